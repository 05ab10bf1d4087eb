/*
 * Takes its bitmaps from the static array ImagenesDetalleWindow.bitArray rather than from its
 * intent, so that array must already hold the gallery when this starts. The pager asks for each
 * page as it nears the screen and gets a fresh ImageView.
 */
package cl.gabriel.windows;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cl.gabriel.zonaalba.R;

/**
 * Pages full screen through the photos of the gallery last shown by ImagenesDetalleWindow,
 * opening at the index given by the extra IdFoto.
 */
public class ImagenesDetalleFullWindow extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imagenes_full);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return ImagenesDetalleWindow.bitArray.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page's key object is its ImageView itself, so identity decides.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = new ImageView(ImagenesDetalleFullWindow.this);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageView.setImageBitmap(ImagenesDetalleWindow.bitArray[position]);
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Undoes the addView in instantiateItem, so that swiped-away pages do not pile up
				// in the container.
				container.removeView((View) object);
			}
		});
		// IdFoto is a zero-based index into bitArray; Bundle.getInt gives 0 when the extra is
		// absent, which opens the first photo.
		viewPager.setCurrentItem(getIntent().getExtras().getInt("IdFoto"));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item, the Up arrow included, acts as Back.
		onBackPressed();
		return true;
	}
}
