/*
 * Loads the list of galleries from the service and turns each entry into an ImagenesBeans with id,
 * title, photo URL, date and the downloaded photo bitmap. Construction shows the loading
 * indicator, execute(callback) takes only the callback, doInBackground fetches and parses, and
 * onPostExecute calls callback with the array only if success is true; any exception instead
 * triggers errorLoading and errorService from the worker thread.
 */
package cl.gabriel.services;

import android.app.Activity;
import android.os.AsyncTask;

import cl.gabriel.beans.ImagenesBeans;
import cl.gabriel.extras.Extras;
import cl.gabriel.extras.Loading;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImagenesService extends AsyncTask<Object, Void, ImagenesBeans[]> {

	private Loading loading;
	private CallbackService callbackService;
	private ImagenesBeans[] imagenesBeans;
	private boolean success;

	public ImagenesService(Activity activity){
		this.loading = new Loading(activity);
		this.loading.showLoading();
	}

	@Override
	protected ImagenesBeans[] doInBackground(Object... params) {

		callbackService =  (CallbackService) params[0];
		try{

			URL url = new URL(Extras._URL + "servicios/getDataService/6f48e5170213b1a79da8aae7a0336748/galerias/");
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
			// The body must be a top-level JSON array whose elements each wrap their fields in a
			// "Galeria" object, e.g. [{"Galeria":{"id":1,...}}]; any other shape throws a
			// JSONException into the catch.
			JSONArray jArray = new JSONArray(json);

			imagenesBeans =  new ImagenesBeans[jArray.length()];
			JSONObject jobj = null;

			for(int i = 0; i < jArray.length(); i++){

				jobj = jArray.getJSONObject(i).getJSONObject("Galeria");

				imagenesBeans[i] = new ImagenesBeans();
				imagenesBeans[i].setId(jobj.getInt("id"));
				imagenesBeans[i].setTitulo(jobj.getString("titulo"));
				imagenesBeans[i].setFoto(jobj.getString("foto"));
				imagenesBeans[i].setFecha(jobj.getString("fecha"));
				imagenesBeans[i].setBitmapFoto(Extras.getBitmapFromURL(jobj.getString("foto")));

			}

			success = true;
			
			loading.hideLoading();

		}catch (Exception e) {
			
			success = false;
			loading.errorLoading();
			callbackService.errorService();
			e.printStackTrace();
		}

		// On failure this is null, or a partly filled array if an element failed mid-loop;
		// onPostExecute ignores it either way because success is false.
		return imagenesBeans;
	}

	@Override
	protected void onPostExecute(ImagenesBeans[] result) {
		super.onPostExecute(result);
		if(success){
			callbackService.callback(result);
		}
	}

}
