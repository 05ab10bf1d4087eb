package cl.gabriel.zonaalba;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: what a screen shows, and waiting for the services' real threads.
 */
final class Screen {

	/** The colours of the placeholder drawables that the tests tell apart. */
	static final int CDF = 0xfffbc02d;
	static final int NO_CDF = 0xff616161;
	static final int COLOCOLO = 0xff212121;
	static final int COBRELOA = 0xffff6f00;

	private Screen() {
	}

	/**
	 * What the activity shows below its action bar.
	 */
	static ViewGroup content(Activity activity) {
		return (ViewGroup) activity.findViewById(android.R.id.content);
	}

	static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> found = new ArrayList<>();
		collect(root, type, found);
		return found;
	}

	private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), type, found);
			}
		}
	}

	/**
	 * The trimmed texts of every TextView under root, in layout order.
	 */
	static List<String> texts(View root) {
		List<String> texts = new ArrayList<>();
		for (TextView textView : views(root, TextView.class)) {
			texts.add(textView.getText().toString().trim());
		}
		return texts;
	}

	/**
	 * The colour at the middle of the image that an ImageView shows.
	 */
	static int color(ImageView imageView) {
		Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	/**
	 * Runs the main looper until the condition holds, for at most 20 seconds.
	 */
	static void idleUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("the screen did not show what was awaited");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
