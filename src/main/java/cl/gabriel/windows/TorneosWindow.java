/*
 * Builds the tournament list screen: a root RelativeLayout that holds a scrolling list area with a
 * banner ad pinned to its bottom. The constructor measures the screen width, derives the row
 * height and starts TorneosService with this object as its callback. When the results arrive,
 * callback builds one tappable row per tournament on the UI thread. Tapping a row opens
 * TorneosDetalleWindow with that tournament's id, accumulated flag and title. The host adds
 * getView to its layout and forwards its pause, resume and destroy calls so the ad follows the
 * activity lifecycle.
 */
package cl.gabriel.windows;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cl.gabriel.beans.TorneosBeans;
import cl.gabriel.extras.Extras;
import cl.gabriel.extras.TableRowCustomer;
import cl.gabriel.services.CallbackService;
import cl.gabriel.services.TorneosService;
import cl.gabriel.zonaalba.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

@SuppressWarnings("deprecation")
public class TorneosWindow implements CallbackService {

	private final Activity activity;
	/**
	 * Row height is 37.5% of the screen width.
	 */
	private final int heightRow;
	private int width;
	private RelativeLayout superMain, main;
	private ScrollView scrollView;
	private AdView adView;

	public TorneosWindow(final Activity activity) {
		this.activity = activity;
		

		DisplayMetrics displaymetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		width = displaymetrics.widthPixels;
		// The cast to int truncates; on a 1080 px wide screen, 1080 * 0.375 = 405 px.
		heightRow = Double.valueOf(width * 0.375).intValue();
		
		superMain = new RelativeLayout(activity);
		
		main = new RelativeLayout(activity);
		superMain.addView(main);
		
		scrollView = new ScrollView(activity);
		main.addView(scrollView);
		
		TorneosService torneosService = new TorneosService(activity);
		// The results arrive later through callback, which posts its UI work with runOnUiThread.
		torneosService.execute(this);
		
		// The ad is aligned to the bottom of superMain, on top of main, so main is padded once the
		// ad has loaded.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		adView = new AdView(activity);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setLayoutParams(params);
		adView.loadAd(adRequest);
		// The bottom padding of main equals the banner height, so the last rows are not hidden
		// under the ad: 90 dp when Extras.isTablet is true and 50 dp otherwise, converted to
		// pixels; for example, 50 dp at density 3.0 gives 150 px.
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (Extras.isTablet(activity)) {
					int heightBanner = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, activity.getResources().getDisplayMetrics());
					main.setPadding(0, 0, 0, heightBanner);
				}
				else {
					int heightBanner = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, activity.getResources().getDisplayMetrics());
					main.setPadding(0, 0, 0, heightBanner);
				}
				super.onAdLoaded();
			}
		});
		superMain.addView(adView);
	}
	
	public RelativeLayout getView() {
		return superMain;
	}

	@Override
	public void callback(final Object object) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// The service result must be a TorneosBeans array; an empty array leaves an empty
				// table. A ScrollView takes a single direct child, so the whole list goes into one
				// TableLayout.
				final TorneosBeans[] torneosBeans = (TorneosBeans[]) object;
				TableLayout tableLayout = new TableLayout(activity);
				scrollView.addView(tableLayout);
				
				for (int i=0; i<torneosBeans.length; i++) {
					final TableRowCustomer tableRow = new TableRowCustomer(activity);
					// The row stores the id, flag and title so that its click listener can pass
					// them on.
					tableRow.setNombre(torneosBeans[i].getGlosa());
					tableRow.setId(torneosBeans[i].getId());
					tableRow.setAcumulada(torneosBeans[i].getAcumulada());
					
					RelativeLayout relativeRow = new RelativeLayout(activity);
					relativeRow.setLayoutParams(new TableRow.LayoutParams(width, heightRow));
					tableRow.addView(relativeRow);
					
					LayoutParams canchaImageLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					canchaImageLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
					canchaImageLayout.addRule(RelativeLayout.CENTER_VERTICAL);
					Bitmap bpCancha  = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg1);
					// Backgrounds alternate: even indexes use bg2 and odd ones keep bg1.
					if (i%2==0) {
						bpCancha = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg2);
					}
					// On a 1080 px screen the image is 1065 by 400 px.
					ImageView canchaImage = Extras.resizeImage(activity, bpCancha, width-15, heightRow-5);
					canchaImage.setLayoutParams(canchaImageLayout);
					relativeRow.addView(canchaImage);
					
					// The translucent title strip matches the image width and is a third of the
					// row height (135 px when heightRow is 405). The bottom margin 5/2 is integer
					// division, so it equals 2.
					LayoutParams backTitleLayout = new LayoutParams(width-15, heightRow/3);
					backTitleLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					backTitleLayout.setMargins(7, 0, 0, 5/2);
					View backTitleView = new View(activity);
					backTitleView.setBackgroundColor(Color.argb(128, 0, 0, 0));
					backTitleView.setLayoutParams(backTitleLayout);
					relativeRow.addView(backTitleView);
					
					// The title uses the same bounds as the strip so that it sits directly on it,
					// with at most two lines.
					LayoutParams nameLayout = new LayoutParams(width-15, heightRow/3);
					nameLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					nameLayout.setMargins(7, 0, 0, 5/2);
					String glosa = torneosBeans[i].getGlosa();
					TextView nameTextView = new TextView(activity);
					nameTextView.setTextColor(Color.WHITE);
					nameTextView.setGravity(Gravity.CENTER_VERTICAL);
					nameTextView.setPadding(10, 0, 0, 0);
					nameTextView.setTextSize(14);
					nameTextView.setText(glosa);
					nameTextView.setMaxLines(2);
					nameTextView.setLayoutParams(nameLayout);
					nameTextView.setTypeface(null, Typeface.BOLD);
					relativeRow.addView(nameTextView);
					
					LayoutParams logoImageLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					logoImageLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					logoImageLayout.addRule(RelativeLayout.CENTER_VERTICAL);
					// Requests a logo box at the right edge, a third of the width minus 20 by the
					// row height minus 20; on a 1080 px screen that is 340 by 385 px.
					ImageView logoImage = Extras.resizeImage(activity, torneosBeans[i].getBitmapLogo(), (width/3)-20, heightRow-20);
					logoImage.setLayoutParams(logoImageLayout);
					logoImage.setPadding(0, 0, 10, 0);
					relativeRow.addView(logoImage);
					
					// A 1 px gray divider along the bottom of each row.
					LayoutParams paramsLinea = new LayoutParams(width, 1);
					paramsLinea.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					View lineaBottom = new View(activity);
					lineaBottom.setBackgroundColor(Color.GRAY);
					lineaBottom.setLayoutParams(paramsLinea);
					relativeRow.addView(lineaBottom);
					
					tableLayout.addView(tableRow);
					
					tableRow.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// These extra keys must match the ones read in
							// TorneosDetalleWindow.onCreate.
							Intent intent = new Intent(activity, TorneosDetalleWindow.class);
							intent.putExtra("IdTorneo", tableRow.getId());
							intent.putExtra("Acumulada", tableRow.getAcumulada());
							intent.putExtra("Glosa", tableRow.getNombre());
							activity.startActivity(intent);
						}
					});
				}
			}
		});
	}


	@Override
	public void errorService() {}
	
	/**
	 * The host activity must call these methods; only the ad reacts, since onStop and onStart do
	 * nothing.
	 */
	public void onPause () {
		if (adView!=null) {
			adView.pause();
		}
	}
	public void onResume () {
		if (adView!=null) {
			adView.resume();
		}
	}
	public void onStop () {}
	public void onStart () {}
	public void onDestroy () {
		if (adView!=null) {
			adView.destroy();
		}
	}

}
