/*
 * Shows one news item in an activity: onCreate builds a root RelativeLayout holding a scrolling
 * vertical column and a bottom-aligned banner ad, reads the news id from the launching intent and
 * starts NoticiaDetalleService with this activity as its callback. When the service answers,
 * callback fills the column with the photo, the bold title, the Base64-decoded HTML body and an
 * italic source line. The lifecycle methods pause, resume and destroy the banner, request an
 * interstitial ad on each resume and show it on destroy if it finished loading.
 */
package cl.gabriel.windows;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cl.gabriel.beans.NoticiaDetalleBeans;
import cl.gabriel.extras.Extras;
import cl.gabriel.services.CallbackService;
import cl.gabriel.services.NoticiaDetalleService;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.UnsupportedEncodingException;

/**
 * esta clase es la encargada de mostrar los detalles de la noticia
 */
public class NoticiaDetalleWindow extends ActionBarActivity implements CallbackService {

	/**
	 * Vertical column inside the scroll view; it stays empty until callback appends the news views
	 * to it.
	 */
	private LinearLayout main;
	private Activity activity;
	/**
	 * Set only in callback; onDestroy reads it to free the photo bitmap.
	 */
	private NoticiaDetalleBeans noticiaDetalleBeans;
	/**
	 * width is the screen width in pixels, read once in onCreate and used to size the photo;
	 * idNoticia is the id passed to the service.
	 */
	private int width, idNoticia;
	private AdView adView;
	
	/**
	 * superMain is the content view and holds subMain and the banner; subMain is the one padded
	 * when the banner loads, so the scroll area ends above the banner.
	 */
	private RelativeLayout superMain, subMain;
	
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		superMain = new RelativeLayout(this);
		setContentView(superMain);
		
		subMain = new RelativeLayout(this);
		superMain.addView(subMain);
		
		ScrollView scrollMain = new ScrollView(this);
		subMain.addView(scrollMain);
		
		activity = this;
		main = new LinearLayout(this);
		main.setOrientation(LinearLayout.VERTICAL);
		scrollMain.addView(main);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		width = displaymetrics.widthPixels;

		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle("Noticias");
		actionBar.setDisplayHomeAsUpEnabled(true);

		// getExtras() must not be null here, so the launching intent has to carry extras; a
		// missing "IdNoticia" key makes getInt return 0.
		idNoticia = getIntent().getExtras().getInt("IdNoticia");

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The banner is aligned to the bottom of superMain and, being added after subMain, is
		// drawn over it.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		AdRequest adRequest = new AdRequest.Builder().build();

		adView = new AdView(activity);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setLayoutParams(params);
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// deja espacio bajo el contenido para que el banner no lo tape
				if(Extras.isTablet(activity)){
					// 90 dp on tablets, 50 dp otherwise, converted to pixels: at density 2.0 that
					// is 180 or 100 px of bottom padding.
					int heightBanner = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics());
					subMain.setPadding(0, 0, 0, heightBanner);
				}else{
					int heightBanner = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
					subMain.setPadding(0, 0, 0, heightBanner);
				}
				
				super.onAdLoaded();
			}
		});

		superMain.addView(adView);
		
		// Only created here; onResume requests an ad for it and onDestroy shows it if that load
		// completed.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
		
		NoticiaDetalleService noticiaDetalleService = new NoticiaDetalleService(this);
		noticiaDetalleService.execute(this, idNoticia);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item, including the Up arrow enabled in onCreate, just goes back.
		onBackPressed();
		return true;
	}

	@Override
	public void callback(Object object) {
		// runOnUiThread makes the view building below run on the UI thread whatever thread the
		// service answers from.
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				noticiaDetalleBeans = (NoticiaDetalleBeans) object;

				// Photo height is three quarters of the screen width: width 1080 gives 810 px.
				int heightImage = Double.valueOf((width * 0.75)).intValue();
				ImageView noticeImage = Extras.resizeImage(activity, noticiaDetalleBeans.getBitmapFoto(), width, heightImage);
				main.addView(noticeImage);

				String titulo = noticiaDetalleBeans.getTitulo();
				TextView nameTextView = new TextView(activity);
				nameTextView.setTextColor(Color.BLACK);
				nameTextView.setPadding(10, 10, 0, 0);
				nameTextView.setTextSize(18);
				nameTextView.setText(titulo);
				nameTextView.setTypeface(null, Typeface.BOLD);
				main.addView(nameTextView);

				String detalle = null;
				try {
					// The body arrives Base64-encoded; the decoded bytes are read as UTF-8 text,
					// which is then parsed as HTML with clickable links.
					detalle = new String(Base64.decode(noticiaDetalleBeans.getDetalle().getBytes(), Base64.DEFAULT), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				TextView detalleTextView = new TextView(activity);
				detalleTextView.setTextColor(Color.BLACK);
				detalleTextView.setPadding(10, 10, 0, 0);
				detalleTextView.setTextSize(14);
				detalleTextView.setText(Html.fromHtml(detalle));
				detalleTextView.setMovementMethod(LinkMovementMethod.getInstance());
				main.addView(detalleTextView);

				String fuente = noticiaDetalleBeans.getFuente();
				TextView fuenteTextView = new TextView(activity);
				fuenteTextView.setTextColor(Color.BLACK);
				fuenteTextView.setGravity(Gravity.RIGHT);
				fuenteTextView.setPadding(0, 0, 10, 10);
				fuenteTextView.setTextSize(12);
				fuenteTextView.setText("fuente: " + fuente);
				fuenteTextView.setTypeface(null, Typeface.ITALIC);
				main.addView(fuenteTextView);				
			}
		});
	}

	@Override
	public void errorService() {
	}

	@Override
	protected void onPause() {
		if (adView != null) {
			adView.pause();
		}

		super.onPause();
	}

	@Override
	protected void onResume() {
		if (adView != null) {
			adView.resume();
		}

		if (interstitial != null) {
			// A new request is built on every resume, so the interstitial is reloaded each time
			// the screen comes back.
			AdRequest adRequestInter = new AdRequest.Builder().build();
			interstitial.loadAd(adRequestInter);
		}
		
		super.onResume();
	}

	@Override
	public void onDestroy() {

		if (adView != null) {
			adView.destroy();
		}

		// The bean is set only in callback. It stays null when no data arrived, and the bitmap is
		// null when the photo could not be fetched; then there is no bitmap to free.
		if (noticiaDetalleBeans != null && noticiaDetalleBeans.getBitmapFoto() != null) {
			noticiaDetalleBeans.getBitmapFoto().recycle();
		}
		
		// The interstitial is shown while this screen is being destroyed, and only if its last
		// request has finished loading.
		if(interstitial != null && interstitial.isLoaded()){
			interstitial.show();
		}
		
		super.onDestroy();
	}
}
