/*
 * Loads the list of tournaments in the background, together with each tournament's logo bitmap,
 * and returns them to a CallbackService as TorneosBeans. The constructor shows the loading
 * indicator, and execute needs only the callback because no id is sent. onPostExecute forwards the
 * array when the success flag is true; otherwise errorService has already been called from
 * doInBackground.
 */
package cl.gabriel.services;

import android.app.Activity;
import android.os.AsyncTask;

import cl.gabriel.beans.TorneosBeans;
import cl.gabriel.extras.Extras;
import cl.gabriel.extras.Loading;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class TorneosService extends AsyncTask<Object, Void, TorneosBeans[]>
{
    private CallbackService callbackService;
    private Loading loading;
    private TorneosBeans[] torneosBeans;
    private boolean success;

    public TorneosService(Activity activity)
    {
        this.loading = new Loading(activity);
        this.loading.showLoading();
    }

    @Override
    protected TorneosBeans[] doInBackground(Object... params)
    {
        // Only params[0] is read; unlike the fixture and table services, no tournament id is
        // expected.
        this.callbackService = (CallbackService) params[0];

        try
        {
            URL url = new URL(Extras._URL + "servicios/getDataService/YOUR_API_KEY/torneos/");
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
            JSONArray jsonArray = new JSONArray(sb.toString());
            JSONObject jsonObject;
            this.torneosBeans = new TorneosBeans[jsonArray.length()];

            for (int i = 0; i < jsonArray.length(); i++)
            {
                // Each element wraps its data in a "Torneo" object; id, anio and acumulada go
                // through getInt, so they must be numeric or numeric strings or the whole load
                // fails.
                jsonObject = jsonArray.getJSONObject(i).getJSONObject("Torneo");
                this.torneosBeans[i] = new TorneosBeans();
                this.torneosBeans[i].setId(jsonObject.getInt("id"));
                this.torneosBeans[i].setGlosa(jsonObject.getString("glosa"));
                this.torneosBeans[i].setGlosaCorta(jsonObject.getString("glosa_corta"));
                this.torneosBeans[i].setUrlLogo(jsonObject.getString("url_logo"));
                this.torneosBeans[i].setAnio(jsonObject.getInt("anio"));
                this.torneosBeans[i].setGlosaApp(jsonObject.getString("glosa_app"));
                this.torneosBeans[i].setAcumulada(jsonObject.getInt("acumulada"));
                // The logo URL goes to Extras.getBitmapFromURL inside the loop, so that call runs
                // once per tournament on this worker thread before any result is delivered.
                this.torneosBeans[i].setBitmapLogo(Extras.getBitmapFromURL(jsonObject.getString("url_logo")));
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

        return this.torneosBeans;
    }

    @Override
    protected void onPostExecute(TorneosBeans[] torneosBeans)
    {
        super.onPostExecute(torneosBeans);

        if (this.success)
        {
            this.callbackService.callback(torneosBeans);
        }
    }
}
