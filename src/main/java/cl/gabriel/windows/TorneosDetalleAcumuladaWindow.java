/*
 * Builds, for a host Activity, the view of a cumulative tournament table: it is not an Activity
 * itself, so the host takes the tree from getView, calls loadData to fetch the data and forwards
 * onPause, onResume and onDestroy for the banner. The constructor measures the screen, derives the
 * row height and builds a RelativeLayout holding the table column and a bottom-aligned banner ad.
 * loadData starts TorneoAcumuladaService once, and callback then adds a black header row and a
 * scrolled table with one row per team showing logo, name, and the PJ, CR and PTS columns at the
 * right edge.
 */
package cl.gabriel.windows;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cl.gabriel.beans.TorneoAcumuladaBeans;
import cl.gabriel.extras.Extras;
import cl.gabriel.services.CallbackService;
import cl.gabriel.services.TorneoAcumuladaService;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * esta clase es la encargada de mostrar los datos de la tabla acumulada.
 */
public class TorneosDetalleAcumuladaWindow implements CallbackService {

	/**
	 * Host activity used to create every view, read screen metrics and resources, and post the
	 * table building to the UI thread.
	 */
	private final Activity activity;
	/**
	 * Height in pixels of each data row and side of each right-hand square column, fixed at
	 * construction from the screen width.
	 */
	private final int heightRow;
	private int idTorneo, width;
	private LinearLayout main;
	/**
	 * Null until loadData runs; once set it stops loadData from starting the service again.
	 */
	private TorneoAcumuladaService torneoAcumuladaService;
	private RelativeLayout superMain;
	private AdView adView;

	public TorneosDetalleAcumuladaWindow(Activity activity, int idTorneo) {
		this.activity = activity;
		this.idTorneo = idTorneo;

		DisplayMetrics displaymetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		width = displaymetrics.widthPixels;

		// Integer division: width 1080 gives heightRow 135, and width 1085 gives 135 as well.
		heightRow = width / 8;

		main = new LinearLayout(activity);
		main.setOrientation(LinearLayout.VERTICAL);

		superMain = new RelativeLayout(activity);
		// main is added before the banner, so the banner is drawn on top of it.
		superMain.addView(main);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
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
				// deja espacio bajo la tabla para que el banner no la tape
				if(Extras.isTablet(activity)){
					// Converted from dp to pixels, e.g. 50 dp at density 3.0 gives 150 px.
					int heightBanner = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, activity.getResources().getDisplayMetrics());
					main.setPadding(0, 0, 0, heightBanner);
				}else{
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
	
	public void loadData(){
		// Repeated calls do nothing once the service exists, so the table is requested only once
		// per instance.
		if(torneoAcumuladaService == null){
			torneoAcumuladaService = new TorneoAcumuladaService(activity);
			torneoAcumuladaService.execute(this, idTorneo);
			System.gc();
		}
	}

	@Override
	public void callback(Object object) {
		// Views are built on the UI thread through runOnUiThread whatever thread the service
		// answers from.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// Each call appends a new header and table below whatever main already holds; an
				// empty array leaves only the header.
				TorneoAcumuladaBeans[] torneoAcumuladaBeans = (TorneoAcumuladaBeans[]) object;
				TableLayout tableLayout = new TableLayout(activity);
				ScrollView scrollView = new ScrollView(activity);
				scrollView.addView(tableLayout);

				// The header sits outside the scroll view, so it stays fixed while the rows
				// scroll.
				main.addView(createHeadTable());
				main.addView(scrollView);

				for (int i = 0; i < torneoAcumuladaBeans.length; i++) {
					TableRow tableRow = new TableRow(activity);

					RelativeLayout relativeRow = new RelativeLayout(activity);
					// Every data row is the full screen width and heightRow tall: width 1080 gives
					// 1080 by 135 px.
					relativeRow.setLayoutParams(new TableRow.LayoutParams(width, heightRow));

					tableRow.addView(relativeRow);

					RelativeLayout.LayoutParams equipoImageLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					equipoImageLayout.addRule(RelativeLayout.CENTER_VERTICAL);
					// The logo is width/10 square and centered in a heightRow-wide left slot:
					// width 1080 gives a 108 px logo and a left margin of (135 - 108) / 2 = 13 px.
					equipoImageLayout.setMargins((heightRow - (width / 10)) / 2, 0, 0, 0);
					// The bean's logo value is mapped through Extras.getLogoEquipo to a resource
					// id, which is decoded into a fresh bitmap for each row.
					int logoEquipo = Extras.getLogoEquipo(torneoAcumuladaBeans[i].getLogo());
					Bitmap bpLogoEquipo = BitmapFactory.decodeResource(activity.getResources(), logoEquipo);
					ImageView logoEquipoImage = Extras.resizeImage(activity, bpLogoEquipo, width / 10, width / 10);

					logoEquipoImage.setLayoutParams(equipoImageLayout);
					relativeRow.addView(logoEquipoImage);

					RelativeLayout.LayoutParams equipoLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					equipoLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					equipoLayout.addRule(RelativeLayout.CENTER_VERTICAL);

					String equipo = torneoAcumuladaBeans[i].getEquipo();
					TextView equipoTextView = new TextView(activity);
					equipoTextView.setTextColor(Color.BLACK);
					equipoTextView.setGravity(Gravity.CENTER);
					equipoTextView.setTextSize(12);
					equipoTextView.setText(equipo);
					// Left padding puts the name past the logo slot: width 1080 gives 135 - (27 /
					// 2 / 2) = 135 - 6 = 129 px.
					equipoTextView.setPadding(heightRow - ((heightRow - (width / 10)) / 2 / 2), 0, 0, 0);
					equipoTextView.setLayoutParams(equipoLayout);
					equipoTextView.setTypeface(null, Typeface.BOLD);
					relativeRow.addView(equipoTextView);

					// PTS is a heightRow square flush with the right edge; CR and PJ use the same
					// square with right margins that step it leftwards.
					RelativeLayout.LayoutParams puntosLayout = new RelativeLayout.LayoutParams(heightRow, heightRow);
					puntosLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					puntosLayout.addRule(RelativeLayout.CENTER_VERTICAL);

					String puntos = torneoAcumuladaBeans[i].getPuntos();
					TextView puntosTextView = new TextView(activity);
					puntosTextView.setTextColor(Color.BLACK);
					puntosTextView.setGravity(Gravity.CENTER);
					puntosTextView.setTextSize(12);
					puntosTextView.setText(puntos);
					puntosTextView.setLayoutParams(puntosLayout);
					puntosTextView.setTypeface(null, Typeface.BOLD);
					relativeRow.addView(puntosTextView);

					RelativeLayout.LayoutParams crLayout = new RelativeLayout.LayoutParams(heightRow, heightRow);
					crLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					crLayout.addRule(RelativeLayout.CENTER_VERTICAL);
					// (heightRow / 2) * 2 moves CR one column left of PTS: heightRow 135 gives a
					// 134 px margin, so with an odd heightRow the two squares overlap by 1 px.
					crLayout.setMargins(0, 0, ((heightRow / 2) * 2), 0);

					String cr = torneoAcumuladaBeans[i].getCr();
					TextView crTextView = new TextView(activity);
					crTextView.setTextColor(Color.BLACK);
					crTextView.setGravity(Gravity.CENTER);
					crTextView.setTextSize(12);
					crTextView.setText(cr);
					crTextView.setLayoutParams(crLayout);
					crTextView.setTypeface(null, Typeface.NORMAL);
					relativeRow.addView(crTextView);

					RelativeLayout.LayoutParams pjLayout = new RelativeLayout.LayoutParams(heightRow, heightRow);
					pjLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					pjLayout.addRule(RelativeLayout.CENTER_VERTICAL);
					// (heightRow / 2) * 4 places PJ two columns left of PTS: heightRow 135 gives a
					// 268 px margin.
					pjLayout.setMargins(0, 0, ((heightRow / 2) * 4), 0);

					String pj = torneoAcumuladaBeans[i].getPj();
					TextView pjTextView = new TextView(activity);
					pjTextView.setTextColor(Color.BLACK);
					pjTextView.setGravity(Gravity.CENTER);
					pjTextView.setTextSize(12);
					pjTextView.setText(pj);
					pjTextView.setLayoutParams(pjLayout);
					pjTextView.setTypeface(null, Typeface.NORMAL);
					relativeRow.addView(pjTextView);

					// A 1 px gray line along the bottom of each row separates consecutive rows.
					RelativeLayout.LayoutParams paramsLinea = new RelativeLayout.LayoutParams(width, 1);
					paramsLinea.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

					View lineaBottom = new View(activity);
					lineaBottom.setBackgroundColor(Color.GRAY);
					lineaBottom.setLayoutParams(paramsLinea);
					relativeRow.addView(lineaBottom);

					// Rows are added in array order, so the table lists teams in the order the
					// service returned them.
					tableLayout.addView(tableRow);

				}
			}
		});
	}

	/**
	 * Builds the fixed header with the same column positions as the data rows, in white on black,
	 * with smaller 10 sp labels for the right-hand columns.
	 */
	private TableRow createHeadTable() {
		TableRow tableRow = new TableRow(activity);

		RelativeLayout relativeRow = new RelativeLayout(activity);
		relativeRow.setBackgroundColor(Color.BLACK);
		// The header is width/10 tall, shorter than a data row: width 1080 gives 108 px against
		// 135, while its labels still use heightRow squares centered vertically.
		relativeRow.setLayoutParams(new TableRow.LayoutParams(width, width / 10));

		tableRow.addView(relativeRow);

		RelativeLayout.LayoutParams equipoLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		equipoLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		equipoLayout.addRule(RelativeLayout.CENTER_VERTICAL);

		String equipo = "EQUIPO";
		TextView equipoTextView = new TextView(activity);
		equipoTextView.setTextColor(Color.WHITE);
		equipoTextView.setGravity(Gravity.CENTER);
		equipoTextView.setTextSize(12);
		equipoTextView.setText(equipo);
		// Same left padding as the team names in the data rows, so EQUIPO lines up above them.
		equipoTextView.setPadding(heightRow - ((heightRow - (width / 10)) / 2 / 2), 0, 0, 0);
		equipoTextView.setLayoutParams(equipoLayout);
		equipoTextView.setTypeface(null, Typeface.BOLD);
		relativeRow.addView(equipoTextView);

		RelativeLayout.LayoutParams puntosLayout = new RelativeLayout.LayoutParams(heightRow, heightRow);
		puntosLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		puntosLayout.addRule(RelativeLayout.CENTER_VERTICAL);

		String puntos = "PTS";
		TextView puntosTextView = new TextView(activity);
		puntosTextView.setTextColor(Color.WHITE);
		puntosTextView.setGravity(Gravity.CENTER);
		puntosTextView.setTextSize(10);
		puntosTextView.setText(puntos);
		puntosTextView.setLayoutParams(puntosLayout);
		puntosTextView.setTypeface(null, Typeface.BOLD);

		relativeRow.addView(puntosTextView);

		RelativeLayout.LayoutParams gcLayout = new RelativeLayout.LayoutParams(heightRow, heightRow);
		gcLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		gcLayout.addRule(RelativeLayout.CENTER_VERTICAL);
		// Same margin as the CR column of the data rows, so this label sits above those values.
		gcLayout.setMargins(0, 0, ((heightRow / 2) * 2), 0);

		String gc = "CR";
		TextView gcTextView = new TextView(activity);
		gcTextView.setTextColor(Color.WHITE);
		gcTextView.setGravity(Gravity.CENTER);
		gcTextView.setTextSize(10);
		gcTextView.setText(gc);
		gcTextView.setLayoutParams(gcLayout);
		gcTextView.setTypeface(null, Typeface.NORMAL);
		relativeRow.addView(gcTextView);

		RelativeLayout.LayoutParams ppLayout = new RelativeLayout.LayoutParams(heightRow, heightRow);
		ppLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ppLayout.addRule(RelativeLayout.CENTER_VERTICAL);
		ppLayout.setMargins(0, 0, ((heightRow / 2) * 4), 0);

		String pp = "PJ";
		TextView ppTextView = new TextView(activity);
		ppTextView.setTextColor(Color.WHITE);
		ppTextView.setGravity(Gravity.CENTER);
		ppTextView.setTextSize(10);
		ppTextView.setText(pp);
		ppTextView.setLayoutParams(ppLayout);
		ppTextView.setTypeface(null, Typeface.NORMAL);
		relativeRow.addView(ppTextView);

		RelativeLayout.LayoutParams paramsLinea = new RelativeLayout.LayoutParams(width, 1);
		paramsLinea.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		View lineaBottom = new View(activity);
		lineaBottom.setBackgroundColor(Color.GRAY);
		lineaBottom.setLayoutParams(paramsLinea);
		relativeRow.addView(lineaBottom);

		return tableRow;
	}

	@Override
	public void errorService() {
	}

	/**
	 * onStop and onStart do nothing; onPause, onResume and onDestroy reach the banner only when
	 * the host calls them, since this class is not itself part of the Activity lifecycle.
	 */
	public void onStop() {
	}

	public void onStart() {
	}

	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
	}

	public void onResume() {
		if (adView != null) {
			adView.resume();
		}
	}

	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
	}	
}
