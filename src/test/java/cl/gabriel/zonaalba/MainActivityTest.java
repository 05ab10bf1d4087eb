package cl.gabriel.zonaalba;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.ActionBar;

import cl.gabriel.extras.Extras;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void pointAtClosedPort() {
		Extras._URL = "http://127.0.0.1:9/";
	}

	@Test
	public void startShowsTheFiveSectionsWithInicioSelected() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ActionBar actionBar = activity.getSupportActionBar();
		String[] titles = {"Inicio", "Torneos", "Imágenes", "Colo-Colo", "Contacto"};
		assertEquals(titles.length, actionBar.getTabCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], actionBar.getTabAt(i).getText());
		}
		assertEquals(0, actionBar.getSelectedNavigationIndex());
	}
}
