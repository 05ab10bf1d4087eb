package cl.gabriel.zonaalba;

import android.support.v7.app.ActionBar;
import android.widget.TableRow;

import cl.gabriel.extras.Extras;
import cl.gabriel.stubs.ClubServer;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README), not part of the test run: the host's part. It starts the club
 * server's replacement, points the app at it, starts the launcher under Robolectric, lets Inicio
 * load and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		ClubServer server = new ClubServer(Paths.get("stubs/server"), 0);
		try {
			Extras._URL = server.url();
			MainActivity activity = Robolectric.setupActivity(MainActivity.class);
			Screen.idleUntil(() -> !Screen.views(Screen.content(activity), TableRow.class).isEmpty());

			ActionBar actionBar = activity.getSupportActionBar();
			StringBuilder tabs = new StringBuilder("Tabs:");
			for (int i = 0; i < actionBar.getTabCount(); i++) {
				tabs.append(i == actionBar.getSelectedNavigationIndex() ? " [" : " ").append(actionBar.getTabAt(i).getText())
						.append(i == actionBar.getSelectedNavigationIndex() ? "]" : "");
			}
			System.out.println(tabs);
			for (String text : Screen.texts(Screen.content(activity))) {
				System.out.println("  " + text);
			}
		} finally {
			server.stop();
		}
	}
}
