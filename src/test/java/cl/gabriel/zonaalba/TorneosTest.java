/*
 * Robolectric tests of the tournament section, run against the replacement server that WithServer
 * starts. A tournament row in tab 1 is tapped, and the intent it fires is used to build
 * TorneosDetalleWindow by hand, because Robolectric records the started activity instead of
 * launching it. The page helper selects a detail tab and waits until that tab's fragment shows
 * table rows. Only one detail screen exists at a time: openDetail destroys the previous one, and
 * the @After method destroys the last one.
 */
package cl.gabriel.zonaalba;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableRow;

import cl.gabriel.windows.TorneosDetalleWindow;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TorneosTest extends WithServer {

	/**
	 * The detail screen built most recently, or null before the first openDetail call in a test.
	 */
	private ActivityController<TorneosDetalleWindow> detail;

	@After
	public void destroyDetail() {
		// The detail screen keeps its windows in static fields until it is destroyed.
		if (detail != null) {
			detail.destroy();
		}
	}

	/**
	 * Opens the detail screen with the extras that a tournament row sends.
	 */
	private TorneosDetalleWindow openDetail(Intent intent) {
		if (detail != null) {
			detail.destroy();
		}
		// setup() takes the activity through create, start and resume, so its tabs exist once this
		// returns.
		detail = Robolectric.buildActivity(TorneosDetalleWindow.class, intent).setup();
		return detail.get();
	}

	private Intent tournamentRowIntent(int row) {
		// Tab 1 lists the two tournaments: row 0 is Campeonato Nacional 2026 and row 1 is Copa
		// Chile 2026.
		return tapRow(1, 2, row);
	}

	/**
	 * The page at a tab's position once it shows its data.
	 */
	private View page(TorneosDetalleWindow window, int position) {
		window.getSupportActionBar().setSelectedNavigationItem(position);
		// FragmentPagerAdapter tags each fragment with the pager id and the item id, which equals
		// the position under the default getItemId.
		String tag = "android:switcher:" + R.id.pager + ":" + position;
		// The fragment is looked up again on every check, so the wait ends only once the page
		// shows at least one TableRow, that is, after its data has loaded.
		Screen.idleUntil(() -> !Screen.views(window.getSupportFragmentManager().findFragmentByTag(tag).getView(), TableRow.class).isEmpty());
		return window.getSupportFragmentManager().findFragmentByTag(tag).getView();
	}

	private static List<String> rowTexts(View page, int row) {
		// Rows are counted in view-tree order, so row 0 is the header row on pages that have one.
		return Screen.texts(Screen.views(page, TableRow.class).get(row));
	}

	@Test
	public void torneosRowsOpenTheirDetail() {
		Intent started = tournamentRowIntent(0);
		assertEquals(List.of("Campeonato Nacional 2026", "Copa Chile 2026"), Screen.texts(Screen.content(activity)));
		assertEquals(TorneosDetalleWindow.class.getName(), started.getComponent().getClassName());
		assertEquals(1, started.getExtras().getInt("IdTorneo"));
		// This flag is 1 for the Nacional, which is what adds the "T. Acum" tab checked below.
		assertEquals(1, started.getExtras().getInt("Acumulada"));
		assertEquals("Campeonato Nacional 2026", started.getExtras().getString("Glosa"));
	}

	private static List<String> tabTitles(ActionBar actionBar) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < actionBar.getTabCount(); i++) {
			// Each tab uses a custom view, and the texts of that view make up the tab's title.
			titles.addAll(Screen.texts(actionBar.getTabAt(i).getCustomView()));
		}
		return titles;
	}

	@Test
	public void detailTabsFollowAcumulada() {
		TorneosDetalleWindow nacional = openDetail(tournamentRowIntent(0));
		assertEquals(List.of("Tabla", "T. Acum", "Fixture"), tabTitles(nacional.getSupportActionBar()));

		TorneosDetalleWindow copa = openDetail(tournamentRowIntent(1));
		assertEquals(List.of("Tabla", "Fixture"), tabTitles(copa.getSupportActionBar()));
		// The Copa has no accumulated tab, so position 1 is its Fixture page; texts 5 and 6 of a
		// fixture row are the local and visiting teams.
		assertEquals(List.of("Palestino", "Colo-Colo"), rowTexts(page(copa, 1), 0).subList(5, 7));
	}

	@Test
	public void tablaShowsHeaderAndTeams() {
		View tabla = page(openDetail(tournamentRowIntent(0)), 0);
		// The table has one header row plus four teams.
		assertEquals(5, Screen.views(tabla, TableRow.class).size());
		assertEquals(List.of("EQUIPO", "PTS", "DIF", "GC", "GF", "PP", "PE", "PG", "PJ"), rowTexts(tabla, 0));
		// The values follow the header's column order: 3 wins give 9 points, and 7 goals for minus
		// 2 against gives a difference of 5. Everton's single draw gives 1 point, and 1 minus 8
		// gives -7.
		assertEquals(List.of("Colo-Colo", "9", "5", "2", "7", "0", "0", "3", "3"), rowTexts(tabla, 1));
		assertEquals(List.of("Everton", "1", "-7", "8", "1", "2", "1", "0", "3"), rowTexts(tabla, 4));
	}

	@Test
	public void acumuladaLoadsOnceAndShowsItsRows() {
		TorneosDetalleWindow window = openDetail(tournamentRowIntent(0));
		View acumulada = page(window, 1);
		// Counts the dialogs shown so far; leaving the tab and coming back must show no new
		// dialog, so the accumulated table is not loaded a second time.
		int dialogs = ShadowDialog.getShownDialogs().size();
		page(window, 0);
		page(window, 1);
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

		assertEquals(4, Screen.views(acumulada, TableRow.class).size());
		assertEquals(List.of("EQUIPO", "PTS", "CR", "PJ"), rowTexts(acumulada, 0));
		// CR is points per match played: 37 / 20 = 1.85, and 25 / 20 = 1.25.
		assertEquals(List.of("Colo-Colo", "37", "1.85", "20"), rowTexts(acumulada, 1));
		assertEquals(List.of("Huachipato", "25", "1.25", "20"), rowTexts(acumulada, 3));
	}

	private static int imageColor(View row, int image) {
		return Screen.color(Screen.views(row, ImageView.class).get(image));
	}

	@Test
	public void fixtureShowsEachMatchAndScrollsToTheLastPlayed() {
		View fixture = page(openDetail(tournamentRowIntent(0)), 2);
		List<TableRow> rows = Screen.views(fixture, TableRow.class);
		assertEquals(4, rows.size());
		// The two scores come first, then the date and time, the headline, the stadium, and the
		// local and visiting teams.
		assertEquals(List.of("1", "2", "(2026-08-09 20:30 hrs.)", "Remontada alba en el norte",
				"Estadio Municipal de Calama", "Cobreloa", "Colo-Colo"), rowTexts(fixture, 1));
		// A match not yet played shows "-" in place of both scores.
		assertEquals(List.of("-", "-"), rowTexts(fixture, 2).subList(0, 2));

		// Images of a row: field, local crest, visiting crest, CDF badge.
		assertEquals(Screen.COLOCOLO, imageColor(rows.get(0), 1));
		// Row 0 carries the CDF badge and row 1 does not.
		assertEquals(Screen.CDF, imageColor(rows.get(0), 3));
		assertEquals(Screen.COBRELOA, imageColor(rows.get(1), 1));
		assertEquals(Screen.COLOCOLO, imageColor(rows.get(1), 2));
		assertEquals(Screen.NO_CDF, imageColor(rows.get(1), 3));

		ScrollView scrollView = Screen.views(fixture, ScrollView.class).get(0);
		// The scroll happens after layout, so the test waits for it.
		Screen.idleUntil(() -> scrollView.getScrollY() > 0);
		// Row 1 is the last match with scores, so the view scrolls until that row's top edge is at
		// the top of the view.
		assertEquals(rows.get(1).getTop(), scrollView.getScrollY());
	}
}
