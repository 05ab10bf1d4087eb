/*
 * Tests the Inicio section and the news detail window: the section's texts in order, the CDF badge
 * on the next match, opening a news row, an unknown news id, and a news photo the server lacks.
 */
package cl.gabriel.zonaalba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cl.gabriel.windows.NoticiaDetalleWindow;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InicioTest extends WithServer {

	@Test
	public void inicioShowsBothMatchesAndTheNews() {
		// Waits until the first news title shows, then reads all texts at once.
		Screen.idleUntil(() -> Screen.texts(Screen.content(activity)).contains("Colo-Colo gana el clásico"));
		List<String> texts = Screen.texts(Screen.content(activity));
		// Order: last result, next match, then a title and date for each news item; an unplayed
		// match shows "-" for both scores and its date in parentheses followed by hrs.
		assertEquals(List.of(
				"Último resultado", "1", "2", "(2026-08-09 20:30 hrs.)", "Cobreloa", "Colo-Colo",
				"Próximo Encuentro", "-", "-", "(2026-08-16 21:00 hrs.)", "Colo-Colo", "Palestino",
				"Colo-Colo gana el clásico", "2026-08-10",
				"Nuevo refuerzo para el segundo semestre", "2026-08-08",
				"Entradas a la venta para la Copa", "2026-08-05"), texts);
		// The next match plays at the CDF: its banner's last image is the yellow CDF badge.
		ViewGroup inicio = Screen.views(Screen.content(activity), LinearLayout.class).get(0);
		// Child 1 of the section layout is the next-match banner; child 0 is the last result.
		List<ImageView> proximo = Screen.views(inicio.getChildAt(1), ImageView.class);
		assertEquals(Screen.CDF, Screen.color(proximo.get(proximo.size() - 1)));
	}

	@Test
	public void newsRowOpensItsDetail() {
		// Row 1 of the news list opens IdNoticia 12, the item's id from the data rather than the
		// row index.
		Intent started = tapRow(0, 3, 1);
		assertEquals(12, started.getIntExtra("IdNoticia", 0));

		NoticiaDetalleWindow detail = Robolectric.buildActivity(NoticiaDetalleWindow.class, started).setup().get();
		// Three texts: the title, the body, and the source after "fuente:".
		Screen.idleUntil(() -> Screen.texts(Screen.content(detail)).size() == 3);
		assertEquals(List.of("Nuevo refuerzo para el segundo semestre",
				"El club confirmó la llegada de un delantero.", "fuente: Prensa Alba"),
				Screen.texts(Screen.content(detail)));
	}

	@Test
	public void unknownNewsLeavesTheDetailEmpty() {
		// 99 matches no news item; the window must end empty and stay open.
		NoticiaDetalleWindow detail = Robolectric.buildActivity(NoticiaDetalleWindow.class,
				new Intent(activity, NoticiaDetalleWindow.class).putExtra("IdNoticia", 99)).setup().get();
		Screen.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(Screen.texts(Screen.content(detail)).isEmpty());
		assertTrue(Screen.views(Screen.content(detail), ImageView.class).isEmpty());
		assertFalse(detail.isFinishing());
	}

	@Test
	public void newsWithAPhotoTheServerLacksClosesCleanly() {
		ActivityController<NoticiaDetalleWindow> detail = Robolectric.buildActivity(NoticiaDetalleWindow.class, tapRow(0, 3, 2)).setup();
		Screen.idleUntil(() -> Screen.texts(Screen.content(detail.get())).size() == 3);
		// The missing photo leaves the ImageView without a drawable, and the teardown must still
		// complete.
		assertNull(Screen.views(Screen.content(detail.get()), ImageView.class).get(0).getDrawable());

		detail.pause().stop().destroy();
		assertTrue(detail.get().isDestroyed());
	}
}
