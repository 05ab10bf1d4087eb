/*
 * Covers the gallery list, one gallery's grid and the full-screen pager, using the activity and
 * tapRow inherited from WithServer. An opened gallery is awaited until its ScrollView appears,
 * because the grid is built only after its photos have loaded; photos lacking on the server must
 * still leave a window that tears down.
 */
package cl.gabriel.zonaalba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import cl.gabriel.windows.ImagenesDetalleFullWindow;
import cl.gabriel.windows.ImagenesDetalleWindow;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ImagenesTest extends WithServer {

	/**
	 * Row 0 is Entrenamiento en el Monumental and row 1 is Hinchada en el clásico, in list order.
	 */
	private Intent galleryRowIntent(int row) {
		return tapRow(2, 2, row);
	}

	private ImagenesDetalleWindow openGallery(int row) {
		ImagenesDetalleWindow gallery = Robolectric.buildActivity(ImagenesDetalleWindow.class, galleryRowIntent(row)).setup().get();
		Screen.idleUntil(() -> !Screen.views(Screen.content(gallery), ScrollView.class).isEmpty());
		return gallery;
	}

	@Test
	public void galleryRowsOpenTheirGallery() {
		Intent started = galleryRowIntent(1);
		// The section shows both galleries as text, one title each.
		assertEquals(List.of("Entrenamiento en el Monumental", "Hinchada en el clásico"), Screen.texts(Screen.content(activity)));
		assertEquals(ImagenesDetalleWindow.class.getName(), started.getComponent().getClassName());
		// IdGaleria carries the gallery's id from the data, not the row index: row 1 gives 22.
		assertEquals(22, started.getIntExtra("IdGaleria", 0));
		assertEquals("Hinchada en el clásico", started.getStringExtra("NombreGaleria"));
	}

	@Test
	public void galleryShowsItsPhotosTwoToARow() {
		ImagenesDetalleWindow gallery = openGallery(0);
		assertEquals(List.of("Entrenamiento en el Monumental"), Screen.texts(Screen.content(gallery)));

		// The ScrollView's single child is the grid, with one child per row of photos, so three
		// photos make two rows: two photos, then one.
		ViewGroup grid = (ViewGroup) Screen.views(Screen.content(gallery), ScrollView.class).get(0).getChildAt(0);
		assertEquals(2, grid.getChildCount());
		assertEquals(2, ((ViewGroup) grid.getChildAt(0)).getChildCount());
		assertEquals(1, ((ViewGroup) grid.getChildAt(1)).getChildCount());
		List<Integer> colors = new ArrayList<>();
		for (ImageView photo : Screen.views(grid, ImageView.class)) {
			colors.add(Screen.color(photo));
		}
		// foto1, foto2 and foto3 of the server's data, in order.
		assertEquals(List.of(0xff2e7d32, 0xff9e9d24, 0xffff8f00), colors);
	}

	@Test
	public void photoOpensFullScreenAtItself() {
		ImagenesDetalleWindow gallery = openGallery(1);
		// Clicks the third photo; IdFoto is its zero-based position, 2.
		Screen.views(Screen.content(gallery), ImageView.class).get(2).performClick();
		Intent started = shadowOf(gallery).getNextStartedActivity();
		assertEquals(ImagenesDetalleFullWindow.class.getName(), started.getComponent().getClassName());
		assertEquals(2, started.getIntExtra("IdFoto", -1));

		ImagenesDetalleFullWindow full = Robolectric.buildActivity(ImagenesDetalleFullWindow.class, started).setup().get();
		ViewPager pager = (ViewPager) full.findViewById(R.id.pager);
		// Four pages: the full window shows every photo of the gallery just opened, read from
		// ImagenesDetalleWindow.bitArray.
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(2, pager.getCurrentItem());
	}

	@Test
	public void galleryWithAPhotoTheServerLacksClosesCleanly() {
		ActivityController<ImagenesDetalleWindow> gallery = Robolectric.buildActivity(ImagenesDetalleWindow.class, galleryRowIntent(1)).setup();
		Screen.idleUntil(() -> !Screen.views(Screen.content(gallery.get()), ScrollView.class).isEmpty());
		List<ImageView> photos = Screen.views(Screen.content(gallery.get()), ImageView.class);
		assertEquals(4, photos.size());
		// The server lacks the fourth photo, so its ImageView has no drawable; the teardown below
		// must still complete.
		assertNull(photos.get(3).getDrawable());

		gallery.pause().stop().destroy();
		assertTrue(gallery.get().isDestroyed());
	}
}
