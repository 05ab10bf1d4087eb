package cl.gabriel.zonaalba;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TableRow;

import cl.gabriel.extras.Extras;
import cl.gabriel.stubs.ClubServer;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * Starts the club server's replacement, points the app at it and starts the launcher.
 */
public abstract class WithServer {

	protected ClubServer server;
	protected MainActivity activity;

	@Before
	public void startServerAndApp() throws Exception {
		server = new ClubServer(Paths.get("stubs/server"), 0);
		Extras._URL = server.url();
		activity = Robolectric.setupActivity(MainActivity.class);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Selects a section's tab, waits for its rows and taps one: the intent it starts.
	 */
	protected Intent tapRow(int tab, int rows, int row) {
		activity.getSupportActionBar().setSelectedNavigationItem(tab);
		Screen.idleUntil(() -> Screen.views(Screen.content(activity), TableRow.class).size() == rows);
		Screen.views(Screen.content(activity), TableRow.class).get(row).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}
}
