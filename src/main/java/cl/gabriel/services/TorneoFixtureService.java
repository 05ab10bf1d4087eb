/*
 * Downloads one tournament's fixture list off the UI thread and hands it to a CallbackService as
 * an array of TorneoFixtureBeans. The constructor shows a loading indicator at once, so the task
 * should be built just before execute is called with the callback and the tournament id.
 * doInBackground reads the whole JSON body, maps each array element to one bean and records the
 * outcome in the success flag. onPostExecute delivers the array only when that flag is set;
 * failures are reported through errorService from the background step instead.
 */
package cl.gabriel.services;

import android.app.Activity;
import android.os.AsyncTask;

import cl.gabriel.beans.TorneoFixtureBeans;
import cl.gabriel.extras.Extras;
import cl.gabriel.extras.Loading;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;

public class TorneoFixtureService extends AsyncTask<Object, Void, TorneoFixtureBeans[]>
{
    private CallbackService callbackService;
    private Loading loading;
    private int idTorneo;
    /**
     * Filled only after the response parses as a JSON array; if the request fails before that
     * point it stays null, and doInBackground returns that null.
     */
    private TorneoFixtureBeans[] torneoFixtureBeans;
    private boolean success;

    public TorneoFixtureService(Activity activity)
    {
        this.loading = new Loading(activity);
        this.loading.showLoading();
    }

    @Override
    protected TorneoFixtureBeans[] doInBackground(Object... params)
    {
        // params must hold, in order, the CallbackService and an Integer tournament id; these
        // casts run outside the try, so a wrong type or a missing entry throws instead of reaching
        // errorService.
        this.callbackService = (CallbackService) params[0];
        this.idTorneo = (int) params[1];

        try
        {
            URL url = new URL(Extras._URL + "servicios/getDataService/YOUR_API_KEY/torneofixture/json/?torneo_id=" + this.idTorneo);
            HttpURLConnection conexion = (HttpURLConnection) url.openConnection();
            conexion.setConnectTimeout(40000);
            conexion.setDoInput(true);
            conexion.connect();
            InputStream is = conexion.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line = "";

            // readLine strips line endings, so each line is re-joined with a newline; the JSON
            // parser ignores that extra whitespace.
            while ((line = reader.readLine()) != null)
            {
                sb.append(line + "\n");
            }

            is.close();
            JSONArray jsonArray = new JSONArray(sb.toString());
            // One bean per array element; an empty array yields an empty result and still counts
            // as success.
            this.torneoFixtureBeans = new TorneoFixtureBeans[jsonArray.length()];

            for (int i = 0; i < jsonArray.length(); i++)
            {
                this.torneoFixtureBeans[i] = new TorneoFixtureBeans();
                // getString and getBoolean throw when a key is missing, so one incomplete element
                // fails the whole fetch rather than leaving a gap in the array.
                this.torneoFixtureBeans[i].setFecha(jsonArray.getJSONObject(i).getString("fecha"));
                this.torneoFixtureBeans[i].setHora(jsonArray.getJSONObject(i).getString("hora"));
                this.torneoFixtureBeans[i].setLugar(jsonArray.getJSONObject(i).getString("lugar"));
                this.torneoFixtureBeans[i].setGolesLocal(jsonArray.getJSONObject(i).getString("goles_local"));
                this.torneoFixtureBeans[i].setGolesVisita(jsonArray.getJSONObject(i).getString("goles_visita"));
                this.torneoFixtureBeans[i].setDetalle(jsonArray.getJSONObject(i).getString("detalle"));
                this.torneoFixtureBeans[i].setLocal(jsonArray.getJSONObject(i).getString("local"));
                this.torneoFixtureBeans[i].setVisita(jsonArray.getJSONObject(i).getString("visita"));
                this.torneoFixtureBeans[i].setLogoLocal(jsonArray.getJSONObject(i).getString("logo_local"));
                this.torneoFixtureBeans[i].setLogoVisita(jsonArray.getJSONObject(i).getString("logo_visita"));
                this.torneoFixtureBeans[i].setTorneo(jsonArray.getJSONObject(i).getString("torneo"));
                this.torneoFixtureBeans[i].setLocalEscudo(jsonArray.getJSONObject(i).getString("local_escudo"));
                this.torneoFixtureBeans[i].setVisitaEscudo(jsonArray.getJSONObject(i).getString("visita_escudo"));
                this.torneoFixtureBeans[i].setCdf(jsonArray.getJSONObject(i).getBoolean("cdf"));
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

        return this.torneoFixtureBeans;
    }

    @Override
    protected void onPostExecute(TorneoFixtureBeans[] torneoFixtureBeans)
    {
        super.onPostExecute(torneoFixtureBeans);

        // On failure the callback is skipped, because errorService was already called inside
        // doInBackground.
        if (this.success)
        {
            this.callbackService.callback(torneoFixtureBeans);
        }
    }
}
