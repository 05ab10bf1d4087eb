/*
 * Checks the five tabs with Inicio selected, that a Colo-Colo row starts its detail window with
 * the row's title as Tag, and that the Contacto buttons start a mail chooser and a web link.
 */
package cl.gabriel.zonaalba;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import cl.gabriel.extras.Extras;
import cl.gabriel.windows.ColoColoDetalleWindow;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The launcher and the sections that need no server; the port it points at is closed.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;

	@Before
	public void start() {
		// Set before the activity starts, so every section built during the test uses this
		// address.
		Extras._URL = "http://127.0.0.1:9/";
		activity = Robolectric.setupActivity(MainActivity.class);
	}

	private View selectTab(int position) {
		activity.getSupportActionBar().setSelectedNavigationItem(position);
		// Content's first child is the frame MainActivity sets as its content view, and that
		// frame's first child is the section on show.
		return ((ViewGroup) Screen.content(activity).getChildAt(0)).getChildAt(0);
	}

	@Test
	public void startShowsTheFiveSectionsWithInicioSelected() {
		ActionBar actionBar = activity.getSupportActionBar();
		String[] titles = {"Inicio", "Torneos", "Imágenes", "Colo-Colo", "Contacto"};
		assertEquals(titles.length, actionBar.getTabCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], actionBar.getTabAt(i).getText());
		}
		// Inicio is selected without any click, because adding the first tab selects it.
		assertEquals(0, actionBar.getSelectedNavigationIndex());
	}

	@Test
	public void coloColoRowOpensItsPage() {
		View section = selectTab(3);
		assertEquals(List.of("Plantel", "Historia", "Himno"), Screen.texts(section));

		// Row 2 is Himno, and its title becomes the Tag extra.
		Screen.views(section, TableRow.class).get(2).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(ColoColoDetalleWindow.class.getName(), started.getComponent().getClassName());
		assertEquals("Himno", started.getStringExtra("Tag"));
	}

	@Test
	public void contactoButtonsMailAndVisitThePartner() {
		// The Contacto view's first child holds the buttons: child 0 sends mail and child 2 opens
		// the partner site.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) selectTab(4)).getChildAt(0);

		buttons.getChildAt(0).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The mail intent travels inside the chooser as EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] {"contacto@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Zona Alba App", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// The body names the SDK level the test runs on, 35.
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("SDK Version: 35"));

		buttons.getChildAt(2).performClick();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://www.partner-site.example"), view.getData());
	}
}
