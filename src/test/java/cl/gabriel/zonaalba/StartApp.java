package cl.gabriel.zonaalba;

import android.support.v7.app.ActionBar;
import android.widget.TableRow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README), not part of the test run: the host's part. It starts the club
 * server's replacement, points the app at it, starts the launcher under Robolectric, lets Inicio
 * load and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends WithServer {

	@Test
	public void start() {
		Screen.idleUntil(() -> !Screen.views(Screen.content(activity), TableRow.class).isEmpty());

		ActionBar actionBar = activity.getSupportActionBar();
		StringBuilder tabs = new StringBuilder("Tabs:");
		for (int i = 0; i < actionBar.getTabCount(); i++) {
			boolean selected = i == actionBar.getSelectedNavigationIndex();
			tabs.append(selected ? " [" : " ").append(actionBar.getTabAt(i).getText()).append(selected ? "]" : "");
		}
		System.out.println(tabs);
		for (String text : Screen.texts(Screen.content(activity))) {
			System.out.println("  " + text);
		}
	}
}
