/*
 * Downloads the image list of one gallery as a JSON array and returns it as ImagenesDetalleBeans,
 * each carrying its id, file URL and the bitmap fetched from that URL. The constructor shows the
 * loading indicator; execute(callback, galleryId) runs the request and the downloads on the worker
 * thread, and onPostExecute hands the array to callback only when success was set, otherwise
 * errorService has already been called from the catch block.
 */
package cl.gabriel.services;

import android.app.Activity;
import android.os.AsyncTask;

import cl.gabriel.beans.ImagenesDetalleBeans;
import cl.gabriel.extras.Extras;
import cl.gabriel.extras.Loading;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;

public class ImagenesDetalleService extends AsyncTask<Object, Void, ImagenesDetalleBeans[]> {

	private Loading loading;
	private CallbackService callbackService;
	private int idGaleria;
	private ImagenesDetalleBeans[] imagenesDetalleBeans;
	private boolean success;

	public ImagenesDetalleService(Activity activity){
		this.loading = new Loading(activity);
		this.loading.showLoading();
	}

	@Override
	protected ImagenesDetalleBeans[] doInBackground(Object... params) {

		callbackService =  (CallbackService) params[0];
		// The id must be an Integer; it is unboxed here, so null throws before the try.
		idGaleria = (Integer) params[1];
		try{

			// Example: id 12 gives the query "?galeria_id=12".
			URL url = new URL(Extras._URL + "servicios/getDataService/1df0b0f0c372fc8fc5d9d3d33448e0f3/galeriadetalle?galeria_id="+ idGaleria);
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

			// An empty JSON array yields a zero-length array that still counts as success.
			imagenesDetalleBeans = new ImagenesDetalleBeans[jArray.length()];
			for(int i = 0; i < jArray.length(); i++){

				imagenesDetalleBeans[i] = new ImagenesDetalleBeans();
				imagenesDetalleBeans[i].setId(jArray.getJSONObject(i).getInt("id"));
				imagenesDetalleBeans[i].setFile(jArray.getJSONObject(i).getString("file"));
				// Each bitmap is fetched one after another inside this loop, so the task lasts as
				// long as all the downloads together.
				imagenesDetalleBeans[i].setBitmapFile(Extras.getBitmapFromURL(jArray.getJSONObject(i).getString("file")));
				
			}

			success = true;
		
			loading.hideLoading();
			
		} catch (Exception e) {
			
			success = false;
			loading.errorLoading();
			callbackService.errorService();
			e.printStackTrace();
			
		}

		return imagenesDetalleBeans;
	}


	@Override
	protected void onPostExecute(ImagenesDetalleBeans[] result) {
		super.onPostExecute(result);
		if(success){
			callbackService.callback(result);
		}
	}

}
