/*
 * Loads the accumulated standings table for one tournament and returns one TorneoAcumuladaBeans
 * per row, in the order the server sends them. The constructor shows the loading indicator;
 * execute(callback, tournamentId) runs doInBackground on the worker thread, and onPostExecute
 * passes the array to callback only when success is true, while any exception instead runs
 * errorLoading and errorService.
 */
package cl.gabriel.services;

import android.app.Activity;
import android.os.AsyncTask;

import cl.gabriel.beans.TorneoAcumuladaBeans;
import cl.gabriel.extras.Extras;
import cl.gabriel.extras.Loading;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;

public class TorneoAcumuladaService extends AsyncTask<Object, Void, TorneoAcumuladaBeans[]> {

	private CallbackService callbackService;
	private Loading loading;
	private int idTorneo;
	private TorneoAcumuladaBeans[] torneoAcumuladaBeans;
	private boolean success;

	public TorneoAcumuladaService(Activity activity) {
		this.loading = new Loading(activity);
		this.loading.showLoading();
	}

	@Override
	protected TorneoAcumuladaBeans[] doInBackground(Object... params) {

		callbackService =  (CallbackService) params[0];
		// Unboxed Integer cast outside the try; a null or non-Integer argument throws before any
		// request is made.
		idTorneo = (Integer) params[1];

		try{

			// Example: id 7 gives the query "?torneo_id=7".
			URL url = new URL(Extras._URL + "servicios/getDataService/1df0b0f0c372fc8fc5d9d3d33448e0f3/tablaacumulada/?torneo_id="+ idTorneo);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(40000);
			conn.setDoInput(true);
			conn.connect();

			InputStream is = conn.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;

			while ((line = reader.readLine()) != null){
				sb.append(line + "\n");
			}
			is.close();

			String json = sb.toString();
			JSONArray jArray = new JSONArray(json);

			// Each element must wrap its row in a "TablaAcumulada" object; an empty array gives a
			// zero-length result that still counts as success.
			torneoAcumuladaBeans = new TorneoAcumuladaBeans[jArray.length()];

			for(int i = 0; i < jArray.length(); i++){

				torneoAcumuladaBeans[i] = new TorneoAcumuladaBeans();
				torneoAcumuladaBeans[i].setEquipo(jArray.getJSONObject(i).getJSONObject("TablaAcumulada").getString("equipo"));
				torneoAcumuladaBeans[i].setLogo(jArray.getJSONObject(i).getJSONObject("TablaAcumulada").getString("logo"));
				// Played games, cr and points are kept as strings, and the logo stays a URL, with
				// no bitmap download here.
				torneoAcumuladaBeans[i].setPj(jArray.getJSONObject(i).getJSONObject("TablaAcumulada").getString("pj"));
				torneoAcumuladaBeans[i].setCr(jArray.getJSONObject(i).getJSONObject("TablaAcumulada").getString("cr"));
				torneoAcumuladaBeans[i].setPuntos(jArray.getJSONObject(i).getJSONObject("TablaAcumulada").getString("puntos"));

			}

			success = true;
			
			loading.hideLoading();
			
		}catch (Exception e) {
			
			success = false;
			loading.errorLoading();
			callbackService.errorService();
			e.printStackTrace();
			
		}

		return torneoAcumuladaBeans;
	}


	@Override
	protected void onPostExecute(TorneoAcumuladaBeans[] result) {
		super.onPostExecute(result);
		if(success){
			callbackService.callback(result);
		}
	}

}
