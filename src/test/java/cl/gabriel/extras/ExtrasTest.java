/*
 * Checks two Extras helpers under Robolectric: crest file names map to drawable ids, and resizing
 * a null bitmap yields an ImageView with no drawable.
 */
package cl.gabriel.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cl.gabriel.zonaalba.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExtrasTest {

	@Test
	public void crestNamesMapToTheirDrawables() {
		assertEquals(R.drawable.colocolo, Extras.getLogoEquipo("colocolo.png"));
		// The one name whose drawable is named otherwise.
		assertEquals(R.drawable.sanfelipe, Extras.getLogoEquipo("unionsanfelipe.png"));
		// Matching is by exact, case-sensitive name: the drawable's own name and a capitalised
		// name both give 0.
		assertEquals(0, Extras.getLogoEquipo("sanfelipe.png"));
		assertEquals(0, Extras.getLogoEquipo("ColoColo.png"));
	}

	@Test
	public void missingBitmapGivesAnEmptyImage() {
		assertNull(Extras.resizeImage(RuntimeEnvironment.getApplication(), null, 10, 10).getDrawable());
	}
}
