/*
 * Builds the home-screen data in one request: the last result, the next match and a list of news
 * items, each news item with its photo downloaded as a bitmap. The constructor shows the loading
 * indicator; execute(callback) runs doInBackground on the worker thread, which parses the three
 * sections and only then assembles the InicioBeans, and onPostExecute passes that bean to callback
 * when success is true. Any missing key or network error ends in the catch block, which calls
 * errorService and leaves the bean unset.
 */
package cl.gabriel.services;

import android.app.Activity;
import android.os.AsyncTask;

import cl.gabriel.beans.InicioBeans;
import cl.gabriel.beans.NoticiaBeans;
import cl.gabriel.beans.ProximoPartidoBeans;
import cl.gabriel.beans.UltimoResultadoBeans;
import cl.gabriel.extras.Extras;
import cl.gabriel.extras.Loading;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class InicioService extends AsyncTask<Object, Void, InicioBeans> {

	private Loading loading;
	private CallbackService callbackService;
	private InicioBeans inicioBeans;
	private boolean success;

	public InicioService(Activity activity) {
		this.loading = new Loading(activity);
		this.loading.showLoading();
	}

	@Override
	protected InicioBeans doInBackground(Object... params) {

		callbackService = (CallbackService) params[0];
		try {

			URL url = new URL(Extras._URL
					+ "servicios/getDataService/1df0b0f0c372fc8fc5d9d3d33448e0f3/inicio/");
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			// Only the connect phase is bounded, here at 30 seconds, shorter than the 40 seconds
			// used by the other services.
			connection.setConnectTimeout(30000);
			connection.setDoInput(true);
			connection.connect();

			InputStream is = connection.getInputStream();
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(is, "UTF-8"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;

			while ((line = reader.readLine()) != null) {
				// Each line gets a newline back, so the parsed text differs from the body only in
				// line endings, which JSON parsing ignores.
				sb.append(line + "\n");
			}
			is.close();
			String json = sb.toString();

			JSONObject jobj = new JSONObject(json);
			// UltimoResultado and ProximoEncuentro are read with the same keys, including the
			// goals, which are kept as strings; ProximoEncuentro adds the boolean cdf.
			JSONObject jUltimoResultado = jobj.getJSONObject("UltimoResultado");

			UltimoResultadoBeans ultimoResultadoBeans = new UltimoResultadoBeans();
			ultimoResultadoBeans.setFecha(jUltimoResultado.getString("fecha"));
			ultimoResultadoBeans.setHora(jUltimoResultado.getString("hora"));
			ultimoResultadoBeans.setGolesLocal(jUltimoResultado
					.getString("goles_local"));
			ultimoResultadoBeans.setGolesVisita(jUltimoResultado
					.getString("goles_visita"));
			ultimoResultadoBeans.setDetalle(jUltimoResultado
					.getString("detalle"));
			ultimoResultadoBeans.setLocal(jUltimoResultado.getString("local"));
			ultimoResultadoBeans
					.setVisita(jUltimoResultado.getString("visita"));
			ultimoResultadoBeans
					.setTorneo(jUltimoResultado.getString("torneo"));
			ultimoResultadoBeans.setLocalEscudo(jUltimoResultado
					.getString("local_escudo"));
			ultimoResultadoBeans.setVisitaEscudo(jUltimoResultado
					.getString("visita_escudo"));

			JSONObject jProximoEncuentro = jobj
					.getJSONObject("ProximoEncuentro");

			ProximoPartidoBeans proximoPartidoBeans = new ProximoPartidoBeans();
			proximoPartidoBeans.setFecha(jProximoEncuentro.getString("fecha"));
			proximoPartidoBeans.setHora(jProximoEncuentro.getString("hora"));
			proximoPartidoBeans.setGolesLocal(jProximoEncuentro
					.getString("goles_local"));
			proximoPartidoBeans.setGolesVisita(jProximoEncuentro
					.getString("goles_visita"));
			proximoPartidoBeans
					.setDetalle(jProximoEncuentro.getString("detalle"));
			proximoPartidoBeans.setLocal(jProximoEncuentro.getString("local"));
			proximoPartidoBeans.setVisita(jProximoEncuentro.getString("visita"));
			proximoPartidoBeans
					.setTorneo(jProximoEncuentro.getString("torneo"));
			proximoPartidoBeans.setLocalEscudo(jProximoEncuentro
					.getString("local_escudo"));
			proximoPartidoBeans.setVisitaEscudo(jProximoEncuentro
					.getString("visita_escudo"));
			// getBoolean throws a JSONException if cdf is neither a boolean nor a string reading
			// true or false, sending the whole load to the catch block.
			proximoPartidoBeans.setCdf(jProximoEncuentro
					.getBoolean("cdf"));

			// Each element of Noticias must wrap its fields in a "Noticia" object; an empty array
			// gives an empty news list and still counts as success.
			int sizeNoticias = jobj.getJSONArray("Noticias").length();
			NoticiaBeans[] noticiaBeans = new NoticiaBeans[sizeNoticias];

			for (int i = 0; i < sizeNoticias; i++) {

				JSONObject jNoticia = jobj.getJSONArray("Noticias")
						.getJSONObject(i).getJSONObject("Noticia");

				noticiaBeans[i] = new NoticiaBeans();
				noticiaBeans[i].setId(jNoticia.getInt("id"));
				noticiaBeans[i].setTitulo(jNoticia.getString("titulo"));
				noticiaBeans[i].setFoto(jNoticia.getString("foto"));
				noticiaBeans[i].setFecha(jNoticia.getString("fecha"));
				noticiaBeans[i].setFuente(jNoticia.getString("fuente"));
				noticiaBeans[i].setReferente(jNoticia.getString("referente"));
				noticiaBeans[i].setBitmapFoto(Extras.getBitmapFromURL(jNoticia.getString("foto")));
				
			}

			// The InicioBeans is created only after all three parts parsed, so a failure anywhere
			// earlier leaves the field null.
			inicioBeans = new InicioBeans();
			inicioBeans.setNoticiaBeans(noticiaBeans);
			inicioBeans.setProximoPartidoBeans(proximoPartidoBeans);
			inicioBeans.setUltimoResultadoBeans(ultimoResultadoBeans);

			success = true;
			
			loading.hideLoading();

		} catch (Exception e) {
			
			success = false;
			loading.errorLoading();
			callbackService.errorService();
			e.printStackTrace();
			
		}

		return inicioBeans;
	}

	@Override
	protected void onPostExecute(InicioBeans result) {
		super.onPostExecute(result);
		if(success){
			callbackService.callback(result);
		}
	}

}
