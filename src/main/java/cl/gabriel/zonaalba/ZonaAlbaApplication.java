package cl.gabriel.zonaalba;

import android.app.Application;

import com.parse.Parse;

/**
 * Sets Parse up once for the whole app, so that ReceiveMessage can show its notifications.
 */
public class ZonaAlbaApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Parse.initialize(this, "YOUR_APPLICATION_ID", "YOUR_CLIENT_KEY");
	}
}
