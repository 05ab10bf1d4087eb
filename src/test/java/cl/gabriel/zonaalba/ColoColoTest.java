/*
 * Drives the Colo-Colo detail window through the activity field and tapRow inherited from
 * WithServer. Pages are read back as the HTML last loaded into their WebView. The Himno page is
 * exercised through its play and pause buttons and its timer. MediaPlayer runs under Robolectric's
 * shadow, which can load only addresses registered with addMediaInfo, and every player the window
 * creates is recorded in players, in creation order.
 */
package cl.gabriel.zonaalba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cl.gabriel.extras.Extras;
import cl.gabriel.windows.ColoColoDetalleWindow;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ColoColoTest extends WithServer {

	/**
	 * Rows follow the Colo-Colo list: 0 is Plantel and 2 is Himno.
	 */
	private ColoColoDetalleWindow openPage(int row) {
		return Robolectric.buildActivity(ColoColoDetalleWindow.class, tapRow(3, 3, row)).setup().get();
	}

	private static String shownHtml(ColoColoDetalleWindow page) {
		Screen.idleUntil(() -> !Screen.views(Screen.content(page), WebView.class).isEmpty());
		// The page loads asynchronously, so the WebView is awaited first; the data of the last
		// loadDataWithBaseURL call is the HTML after Base64 decoding.
		return shadowOf(Screen.views(Screen.content(page), WebView.class).get(0)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void plantelShowsTheDecodedPage() {
		ColoColoDetalleWindow page = openPage(0);
		assertEquals("Plantel", page.getSupportActionBar().getTitle());
		assertEquals("<h1>Plantel 2026</h1><p>Arqueros, defensas, volantes y delanteros del primer equipo.</p>", shownHtml(page));
		assertTrue(Screen.texts(Screen.content(page)).isEmpty());
	}

	@Test
	public void pageTheServerLacksStaysEmpty() {
		// Estadio is a tag that no row of the list offers; the window must end with no WebView and
		// stay open.
		ColoColoDetalleWindow page = Robolectric.buildActivity(ColoColoDetalleWindow.class,
				new Intent(activity, ColoColoDetalleWindow.class).putExtra("Tag", "Estadio")).setup().get();
		// The latest dialog closing is taken as the end of the load attempt.
		Screen.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(Screen.views(Screen.content(page), WebView.class).isEmpty());
		assertFalse(page.isFinishing());
	}

	/**
	 * Runs main looper tasks one at a time: the player's timer posts itself again at once, so the
	 * looper is never idle while it runs.
	 */
	private static void runTasksUntil(BooleanSupplier condition) {
		// The limit uses the wall clock, because the tests advance the system clock by hand.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("the player did not get there", System.currentTimeMillis() < end);
			if (!shadowOf(Looper.getMainLooper()).isIdle()) {
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
			// Gives the window's other threads room to progress between tasks.
			Thread.yield();
		}
	}

	/**
	 * Filled by the create listener, so index 0 is always the first player the window made.
	 */
	private final List<MediaPlayer> players = new ArrayList<>();

	/**
	 * The anthem's address, which the player can stream once this is called.
	 */
	private String serveAnthem() {
		String anthem = Extras._URL + "files/multimedia/colocolo-himno.mp3";
		// A 200-second track with no preparation delay, so prepare completes at once.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(anthem), new ShadowMediaPlayer.MediaInfo(200000, 0));
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> players.add(mediaPlayer));
		return anthem;
	}

	@Test
	public void himnoPlaysPausesAndKeepsTheTime() {
		String anthem = serveAnthem();

		ColoColoDetalleWindow page = openPage(2);
		assertEquals("<h1>Himno</h1><p>Letra del himno del club.</p>", shownHtml(page));
		List<ImageView> buttons = Screen.views(Screen.content(page), ImageView.class);
		TextView timer = Screen.views(Screen.content(page), TextView.class).get(0);
		assertEquals("00:00", timer.getText().toString());

		// Button 0 plays and button 1 pauses; the asserts check which one is visible after each
		// step.
		buttons.get(0).performClick();
		runTasksUntil(() -> players.get(0).isPlaying());
		ShadowMediaPlayer shadowPlayer = Shadow.extract(players.get(0));
		assertEquals(DataSource.toDataSource(anthem), shadowPlayer.getDataSource());
		assertEquals(View.VISIBLE, buttons.get(1).getVisibility());

		long started = SystemClock.uptimeMillis();
		ShadowSystemClock.advanceBy(Duration.ofSeconds(75));
		// 75 seconds reads as 01:15, two digits each for minutes and seconds. The text changes
		// only when the timer's posted task runs, hence the loop.
		runTasksUntil(() -> SystemClock.uptimeMillis() - started >= 75000 && timer.getText().toString().equals("01:15"));

		buttons.get(1).performClick();
		assertFalse(players.get(0).isPlaying());
		assertEquals(View.VISIBLE, buttons.get(0).getVisibility());
		// With the player paused, 30 more seconds leave the timer at 01:15, so the timer stops
		// with the player.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("01:15", timer.getText().toString());
	}

	@Test
	public void himnoStopsWithTheScreenAndPlaysAgainOnReturn() {
		serveAnthem();
		ActivityController<ColoColoDetalleWindow> himno = Robolectric.buildActivity(ColoColoDetalleWindow.class, tapRow(3, 3, 2)).setup();
		shownHtml(himno.get());
		List<ImageView> buttons = Screen.views(Screen.content(himno.get()), ImageView.class);
		TextView timer = Screen.views(Screen.content(himno.get()), TextView.class).get(0);
		buttons.get(0).performClick();
		runTasksUntil(() -> players.get(0).isPlaying());

		// Pausing the activity stops playback and resets the timer and the buttons to their
		// starting state.
		himno.pause();
		runTasksUntil(() -> shadowOf(Looper.getMainLooper()).isIdle());
		assertEquals("00:00", timer.getText().toString());
		assertEquals(View.VISIBLE, buttons.get(0).getVisibility());

		himno.resume();
		buttons.get(0).performClick();
		// Playing again after resume creates a second MediaPlayer; the first is not reused.
		runTasksUntil(() -> players.size() == 2 && players.get(1).isPlaying());
	}

	@Test
	public void himnoThatCannotBeLoadedCanBeTriedAgain() {
		// The listener is registered without addMediaInfo, so the shadow player cannot load the
		// anthem.
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> players.add(mediaPlayer));
		ColoColoDetalleWindow page = openPage(2);
		shownHtml(page);
		List<ImageView> buttons = Screen.views(Screen.content(page), ImageView.class);
		buttons.get(0).performClick();
		// After the failed load the dialog closes and the play button stays up.
		runTasksUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.VISIBLE, buttons.get(0).getVisibility());
		assertFalse(players.get(0).isPlaying());

		serveAnthem();
		buttons.get(0).performClick();
		// Index 0 again: the retry plays the same MediaPlayer that the failed attempt made.
		runTasksUntil(() -> players.get(0).isPlaying());
	}
}
