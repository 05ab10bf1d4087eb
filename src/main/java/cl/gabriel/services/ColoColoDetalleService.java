/*
 * Fetches a JSON object holding an HTML string for a given tag and passes it, wrapped in a
 * ColoColoDetalleBeans, to a CallbackService. The constructor shows the loading indicator,
 * execute(callback, tag) runs the download in doInBackground, and onPostExecute delivers the bean
 * only if the success flag set there is true; on any exception errorService is called instead.
 */
package cl.gabriel.services;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;

import cl.gabriel.beans.ColoColoDetalleBeans;
import cl.gabriel.extras.Extras;
import cl.gabriel.extras.Loading;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.json.JSONObject;

public class ColoColoDetalleService extends AsyncTask<Object, Void, ColoColoDetalleBeans> {

	private Loading loading;
	private CallbackService callbackService;
	private String tag;
	private ColoColoDetalleBeans coloColoBeans;
	/**
	 * Set by doInBackground and read by onPostExecute to choose between delivering the result or
	 * staying silent after errorService has already run.
	 */
	private boolean success;

	public ColoColoDetalleService(Activity activity){
		this.loading = new Loading(activity);
		this.loading.showLoading();
	}

	/**
	 * The tag is lowercased with Locale.ROOT, so the device's locale cannot change the path.
	 */
	@SuppressLint("DefaultLocale")
	@Override
	protected ColoColoDetalleBeans doInBackground(Object... params) {

		// Both casts sit outside the try, so a wrong or missing argument throws here without
		// reaching errorService.
		callbackService =  (CallbackService) params[0];
		tag = (String) params[1];
		System.out.println("tag : "+tag);
		
		try{
			
			// Example: tag "Plantel" ends the path with "/plantel/".
			URL url = new URL(Extras._URL + "servicios/getDataService/1df0b0f0c372fc8fc5d9d3d33448e0f3/"+ tag.toLowerCase(Locale.ROOT) +"/");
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
			JSONObject jobj = new JSONObject(json);

			coloColoBeans = new ColoColoDetalleBeans();
			coloColoBeans.setHtml(jobj.getString("html"));

			success = true;
			
			loading.hideLoading();
			
		}catch(Exception e){
			
			success = false;
			loading.errorLoading();
			callbackService.errorService();
			e.printStackTrace();
			
		}

		return coloColoBeans;
	}


	@Override
	protected void onPostExecute(ColoColoDetalleBeans result) {
		super.onPostExecute(result);
		if(success){
			callbackService.callback(result);
		}
	}

}
