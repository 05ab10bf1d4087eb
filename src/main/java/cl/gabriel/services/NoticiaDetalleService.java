/*
 * Fetches one news item by id and returns it as a NoticiaDetalleBeans with date, title, photo URL,
 * body text, source and the photo downloaded as a bitmap. The constructor shows the loading
 * indicator, execute(callback, newsId) runs the request on the worker thread, and onPostExecute
 * delivers the bean only when success was set; errors are reported through errorLoading and
 * errorService from the catch block.
 */
package cl.gabriel.services;

import android.app.Activity;
import android.os.AsyncTask;

import cl.gabriel.beans.NoticiaDetalleBeans;
import cl.gabriel.extras.Extras;
import cl.gabriel.extras.Loading;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class NoticiaDetalleService extends AsyncTask<Object, Void, NoticiaDetalleBeans> {

	private Loading loading;
	private CallbackService callbackService;
	private int idNoticia;
	private NoticiaDetalleBeans noticiaDetalleBeans;
	private boolean success;

	public NoticiaDetalleService(Activity activity) {
		this.loading = new Loading(activity);
		this.loading.showLoading();
	}

	@Override
	protected NoticiaDetalleBeans doInBackground(Object... params) {

		callbackService = (CallbackService) params[0];
		// Must be an Integer; the cast and unboxing happen before the try, so a wrong type or null
		// throws without calling errorService.
		idNoticia = (Integer) params[1];
		
		try {
			
			// Example: id 305 gives the query "?noticia_id=305".
			URL url = new URL(Extras._URL + "servicios/getDataService/1df0b0f0c372fc8fc5d9d3d33448e0f3/noticiadetalle/json/?noticia_id="+ idNoticia);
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
			
			noticiaDetalleBeans = new NoticiaDetalleBeans();
			// All fields are read from the single "Noticia" object; if any is missing the bean
			// stays partly filled, but success remains false and it is never delivered.
			noticiaDetalleBeans.setFecha(jobj.getJSONObject("Noticia").getString("fecha"));
			noticiaDetalleBeans.setTitulo(jobj.getJSONObject("Noticia").getString("titulo"));
			noticiaDetalleBeans.setFoto(jobj.getJSONObject("Noticia").getString("foto"));
			noticiaDetalleBeans.setDetalle(jobj.getJSONObject("Noticia").getString("detalle"));
			noticiaDetalleBeans.setFuente(jobj.getJSONObject("Noticia").getString("fuente"));
			noticiaDetalleBeans.setBitmapFoto(Extras.getBitmapFromURL(jobj.getJSONObject("Noticia").getString("foto")));
			
			success = true;
			
			loading.hideLoading();
			
		} catch (Exception e) {
			
			success = false;
			loading.errorLoading();
			callbackService.errorService();
			e.printStackTrace();
			
		}

		return noticiaDetalleBeans;
	}

	@Override
	protected void onPostExecute(NoticiaDetalleBeans result) {
		super.onPostExecute(result);
		if(success){
			callbackService.callback(result);
		}
	}

}
