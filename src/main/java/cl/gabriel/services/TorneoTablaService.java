/*
 * Fetches one tournament's standings table in the background and passes it to a CallbackService as
 * an array of TorneoTablaBeans, one per team row. It runs the same sequence as the fixture
 * service: the constructor shows the loading indicator, execute receives the callback and the
 * tournament id, doInBackground downloads and parses the response, and onPostExecute forwards the
 * result only when the success flag is set.
 */
package cl.gabriel.services;

import android.app.Activity;
import android.os.AsyncTask;

import cl.gabriel.beans.TorneoTablaBeans;
import cl.gabriel.extras.Extras;
import cl.gabriel.extras.Loading;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class TorneoTablaService extends AsyncTask<Object, Void, TorneoTablaBeans[]>
{
    private CallbackService callbackService;
    private Loading loading;
    private int idTorneo;
    private TorneoTablaBeans[] torneoTablaBeans;
    private boolean success;

    public TorneoTablaService(Activity activity)
    {
        this.loading = new Loading(activity);
        this.loading.showLoading();
    }

    @Override
    protected TorneoTablaBeans[] doInBackground(Object... params)
    {
        // Arguments follow the fixture service's order, callback first and Integer tournament id
        // second; a bad cast here throws outside the try.
        this.callbackService = (CallbackService) params[0];
        this.idTorneo = (int) params[1];

        try
        {
            URL url = new URL(Extras._URL + "servicios/getDataService/YOUR_API_KEY/tablaprincipal/?torneo_id=" + this.idTorneo);
            HttpURLConnection conexion = (HttpURLConnection) url.openConnection();
            conexion.setConnectTimeout(40000);
            conexion.setDoInput(true);
            conexion.connect();
            InputStream is = conexion.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line = "";

            while ((line = reader.readLine()) != null)
            {
                sb.append(line + "\n");
            }

            is.close();
            // The response must be a top-level JSON array whose elements each wrap the row in a
            // "Tabla" object, e.g. [{"Tabla":{"equipo":...,"puntos":...}}]; any other shape throws
            // and is routed to errorService.
            JSONArray jsonArray = new JSONArray(sb.toString());
            this.torneoTablaBeans = new TorneoTablaBeans[jsonArray.length()];

            JSONObject jsonObject;

            for (int i = 0; i < jsonArray.length(); i++)
            {
                jsonObject = jsonArray.getJSONObject(i).getJSONObject("Tabla");
                this.torneoTablaBeans[i] = new TorneoTablaBeans();
                this.torneoTablaBeans[i].setEquipo(jsonObject.getString("equipo"));
                this.torneoTablaBeans[i].setLogo(jsonObject.getString("logo"));
                // Every counter, including matches, goals, difference and points, is kept as the
                // string the service sends; nothing is converted to a number here.
                this.torneoTablaBeans[i].setPj(jsonObject.getString("pj"));
                this.torneoTablaBeans[i].setPg(jsonObject.getString("pg"));
                this.torneoTablaBeans[i].setPe(jsonObject.getString("pe"));
                this.torneoTablaBeans[i].setPp(jsonObject.getString("pp"));
                this.torneoTablaBeans[i].setGf(jsonObject.getString("gf"));
                this.torneoTablaBeans[i].setGc(jsonObject.getString("gc"));
                this.torneoTablaBeans[i].setDif(jsonObject.getString("dif"));
                this.torneoTablaBeans[i].setPuntos(jsonObject.getString("puntos"));
            }

            this.success = true;
            this.loading.hideLoading();
        }
        catch (Exception e)
        {
            this.success = false;
            this.loading.errorLoading();
            this.callbackService.errorService();
            e.printStackTrace();
        }

        return this.torneoTablaBeans;
    }

    @Override
    protected void onPostExecute(TorneoTablaBeans[] torneoTablaBeans)
    {
        super.onPostExecute(torneoTablaBeans);

        // On failure the callback is skipped because errorService has already run in the
        // background step.
        if (this.success)
        {
            this.callbackService.callback(torneoTablaBeans);
        }
    }
}
