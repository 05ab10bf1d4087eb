/*
 * Shows a tournament's match list as a scrolling column of match cards, one card per match. The
 * constructor reads the screen width, derives a fixed row height from it, creates an empty
 * ScrollView and decodes two bitmaps that every row shares. loadData starts a TorneoFixtureService
 * with this object as its callback target. callback then receives an array of TorneoFixtureBeans
 * and builds the rows on the UI thread. It then scrolls to the last match that has a local score.
 * The view returned by getView stays empty until callback has run.
 */
package cl.gabriel.windows;

import static android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM;
import static android.widget.RelativeLayout.ALIGN_PARENT_LEFT;
import static android.widget.RelativeLayout.ALIGN_PARENT_RIGHT;
import static android.widget.RelativeLayout.ALIGN_PARENT_TOP;
import static android.widget.RelativeLayout.CENTER_HORIZONTAL;
import static android.widget.RelativeLayout.CENTER_IN_PARENT;
import static android.widget.RelativeLayout.CENTER_VERTICAL;

import android.app.Activity;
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

import cl.gabriel.beans.TorneoFixtureBeans;
import cl.gabriel.extras.Extras;
import cl.gabriel.services.CallbackService;
import cl.gabriel.services.TorneoFixtureService;
import cl.gabriel.zonaalba.R;

public class TorneosDetalleFixtureWindow implements CallbackService {

	/**
	 * Supplies the context for every view, the resources for bitmap decoding and the UI thread
	 * that callback posts to.
	 */
	private final Activity activity;
	private ScrollView scrollView;

	private int width;
	/**
	 * Every row has this fixed height, and the scroll offset in callback multiplies it by a row
	 * index, so all rows must keep the same height.
	 */
	private final int heightRow;

	private TorneoFixtureService torneoFixtureService;
	private int idTorneo;
	/**
	 * Pixel offset of the last row whose local score is not "-". It stays 0 when no match
	 * qualifies, so the list then opens at the top.
	 */
	private int scrollUltimoPartido;

	/**
	 * The field background and the colocolo logo are decoded once here and reused by every row
	 * instead of being decoded per match.
	 */
	private Bitmap bitmapCancha;
	private Bitmap bitmapColoColo;

	public TorneosDetalleFixtureWindow(Activity activity, int idTorneo) {
		this.activity = activity;
		this.idTorneo = idTorneo;

		DisplayMetrics displaymetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		width = displaymetrics.widthPixels;
		// Width times 0.7, truncated; e.g. a width of 1080 gives 756.
		heightRow = Double.valueOf(width * 0.7).intValue();

		scrollView = new ScrollView(activity);

		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 1 decodes at full resolution with no downscaling.
		options.inSampleSize = 1;
		bitmapCancha = BitmapFactory.decodeResource(activity.getResources(), R.drawable.background_cancha, options);
		bitmapColoColo = BitmapFactory.decodeResource(activity.getResources(), R.drawable.colocolo, options);
	}

	/**
	 * Returns the same ScrollView on every call, so the caller can attach it before the data
	 * arrives.
	 */
	public ScrollView getView() {
		return scrollView;
	}

	/**
	 * The lifecycle hooks and errorService are empty, so a service failure leaves the ScrollView
	 * blank.
	 */
	public void onPause() {
	}

	public void onResume() {
	}

	public void onStop() {
	}

	public void onStart() {
	}

	public void onDestroy() {
	}

	/**
	 * The null check means only the first call starts the service; later calls do nothing, so one
	 * window triggers at most one load.
	 */
	public void loadData() {
		if (torneoFixtureService == null) {
			torneoFixtureService = new TorneoFixtureService(activity);
			torneoFixtureService.execute(this, idTorneo);
			// This only requests a garbage collection; the runtime may ignore it.
			System.gc();
		}
	}

	public void callback(final Object object) {
		// Views may only be touched on the UI thread. runOnUiThread runs the block at once when
		// already on it, and otherwise queues it.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				TorneoFixtureBeans[] torneoFixtureBeans = (TorneoFixtureBeans[]) object;
				TableLayout tableLayout = new TableLayout(activity);
				// A ScrollView accepts a single direct child, so this table must be added only
				// once per window.
				scrollView.addView(tableLayout);

				for (int i = 0; i < torneoFixtureBeans.length; i++) {
					TableRow tableRow = new TableRow(activity);
					RelativeLayout relativeRow = new RelativeLayout(activity);
					// Fixing each row at width by heightRow is what makes heightRow * i the exact
					// top of row i.
					TableRow.LayoutParams params = new TableRow.LayoutParams(width, heightRow);
					relativeRow.setLayoutParams(params);
					tableRow.addView(relativeRow);

					/* ----------CANCHA FONDO---------- */

					LayoutParams paramsImage = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
							android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					paramsImage.addRule(CENTER_HORIZONTAL);
					paramsImage.addRule(CENTER_VERTICAL);

					ImageView image = new ImageView(activity);
					image.setImageBitmap(bitmapCancha);
					image.setLayoutParams(paramsImage);

					relativeRow.addView(image);

					/* ----------CUADRO GOLES LOCAL---------- */

					LayoutParams paramsBackLocal = new LayoutParams(width / 7, heightRow / 3);
					paramsBackLocal.addRule(CENTER_VERTICAL);
					// Places the local score box one box-width left of centre with a gap of
					// width/7 between the two boxes. For width 1080: 540 - 77 - 154 = 309, so the
					// box spans 309 to 463.
					paramsBackLocal.setMargins(((width / 2) - (width / 14)) - (width / 7), 0, 0, 0);

					View viewBackLocal = new View(activity);
					// Black at alpha 128, about half transparent, so the field image shows
					// through.
					viewBackLocal.setBackgroundColor(Color.argb(128, 0, 0, 0));
					viewBackLocal.setLayoutParams(paramsBackLocal);
					relativeRow.addView(viewBackLocal);

					/* ----------CUADRO GOLES VISITA---------- */

					LayoutParams paramsBackVisita = new LayoutParams(width / 7, heightRow / 3);
					paramsBackVisita.addRule(CENTER_VERTICAL);
					// Mirror of the local box: 540 + 77 = 617 for width 1080, spanning 617 to 771,
					// so the gap 463 to 617 is centred on 540.
					paramsBackVisita.setMargins((width / 2) + (width / 14), 0, 0, 0);

					View viewBackVisita = new View(activity);
					viewBackVisita.setBackgroundColor(Color.argb(128, 0, 0, 0));
					viewBackVisita.setLayoutParams(paramsBackVisita);
					relativeRow.addView(viewBackVisita);

					/* ----------TEXT GOLES LOCAL---------- */

					LayoutParams paramsGolesLocal = new LayoutParams(width / 7, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
					// Same left edge and width as the local box. It spans the full row height, and
					// centre gravity puts the digits in the vertical middle, over the centred box.
					paramsGolesLocal.setMargins(((width / 2) - (width / 14)) - (width / 7), 0, 0, 0);
					String golesLocal = torneoFixtureBeans[i].getGolesLocal();

					TextView textGolesLocal = new TextView(activity);
					textGolesLocal.setTextColor(Color.WHITE);
					textGolesLocal.setGravity(Gravity.CENTER);
					textGolesLocal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 67);
					textGolesLocal.setText(golesLocal);
					textGolesLocal.setLayoutParams(paramsGolesLocal);
					textGolesLocal.setTypeface(null, Typeface.BOLD);
					relativeRow.addView(textGolesLocal);

					// "-" marks a match not yet played. Each played row overwrites the offset, so
					// the last played index wins; with rows 0 to 4 played and width 1080, the
					// offset is 4 * 756 = 3024.
					if (!golesLocal.equals("-")) {
						scrollUltimoPartido = heightRow * i;
					}

					/* ----------TEXT GOLES VISITA---------- */

					LayoutParams paramsGolesVisita = new LayoutParams(width / 7, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
					paramsGolesVisita.setMargins((width / 2) + (width / 14), 0, 0, 0);
					String golesVisita = torneoFixtureBeans[i].getGolesVisita();

					TextView textGolesVisita = new TextView(activity);
					textGolesVisita.setTextColor(Color.WHITE);
					textGolesVisita.setGravity(Gravity.CENTER);
					textGolesVisita.setTextSize(TypedValue.COMPLEX_UNIT_SP, 67);
					textGolesVisita.setText(golesVisita);
					textGolesVisita.setLayoutParams(paramsGolesVisita);
					textGolesVisita.setTypeface(null, Typeface.BOLD);
					relativeRow.addView(textGolesVisita);

					/* ----------FECHA HORA---------- */

					LayoutParams paramsFh = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
							android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					paramsFh.addRule(ALIGN_PARENT_TOP);
					String fecha = "(" + torneoFixtureBeans[i].getFecha() + " " + torneoFixtureBeans[i].getHora() + " hrs.)";

					TextView textFh = new TextView(activity);
					textFh.setTextColor(Color.WHITE);
					textFh.setGravity(Gravity.CENTER);
					textFh.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
					textFh.setText(fecha);
					// Integer division happens before the multiply: 756 / 12 = 63, then times 3
					// gives 189 px of top padding.
					textFh.setPadding(0, heightRow / 12 * 3, 0, 0);
					textFh.setLayoutParams(paramsFh);
					textFh.setTypeface(null, Typeface.ITALIC);
					relativeRow.addView(textFh);

					/* ----------DETALLE---------- */

					LayoutParams paramsDetalle = new LayoutParams(heightRow + (Double.valueOf(heightRow * 0.3).intValue()), heightRow / 12 * 3);
					paramsDetalle.addRule(ALIGN_PARENT_BOTTOM);
					paramsDetalle.addRule(CENTER_HORIZONTAL);
					paramsDetalle.setMargins(10, 0, 0, 10);
					String detalle = torneoFixtureBeans[i].getDetalle();

					TextView textDetalle = new TextView(activity);
					textDetalle.setTextColor(Color.WHITE);
					textDetalle.setGravity(Gravity.CENTER);
					textDetalle.setPadding(10, 0, 0, 0);
					textDetalle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					textDetalle.setText(detalle);
					textDetalle.setMaxLines(3);
					textDetalle.setLayoutParams(paramsDetalle);
					textDetalle.setTypeface(null, Typeface.NORMAL);
					relativeRow.addView(textDetalle);

					/* ----------ESTADIO---------- */

					LayoutParams paramsEstadio = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
							android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					paramsEstadio.addRule(ALIGN_PARENT_TOP);
					String lugar = torneoFixtureBeans[i].getLugar();

					TextView textLugar = new TextView(activity);
					textLugar.setTextColor(Color.WHITE);
					textLugar.setGravity(Gravity.CENTER);
					textLugar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					textLugar.setText(lugar);
					// Puts the venue below the date line: 756 / 7 = 108 px of padding.
					textLugar.setPadding(0, heightRow / 7, 0, 0);
					textLugar.setLayoutParams(paramsEstadio);
					textLugar.setTypeface(null, Typeface.BOLD);
					relativeRow.addView(textLugar);

					/* ----------LOGO LOCAL---------- */

					LayoutParams paramsLocal = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
							android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					paramsLocal.addRule(CENTER_VERTICAL);
					// Subtracts the logo size (heightRow / 3, e.g. 252) from the box margin, so
					// the logo's right edge meets the local box: 309 - 252 = 57.
					paramsLocal.setMargins(((width / 2) - (width / 14)) - (width / 7) - (heightRow / 3), 0, 0, 0);
					int logoLocal = Extras.getLogoEquipo(torneoFixtureBeans[i].getLogoLocal());
					Bitmap bplocal;

					// Compares drawable ids, so a team that maps to the colocolo resource reuses
					// the shared bitmap; any other id is decoded fresh for each row.
					if (logoLocal == R.drawable.colocolo) {
						bplocal = bitmapColoColo;
					} else
						bplocal = BitmapFactory.decodeResource(activity.getResources(), logoLocal);

					ImageView imageLocal = Extras.resizeImage(activity, bplocal, heightRow / 3, heightRow / 3);
					imageLocal.setLayoutParams(paramsLocal);
					relativeRow.addView(imageLocal);

					/* ----------LOGO VISITA---------- */

					LayoutParams paramsVisita = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
							android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					paramsVisita.addRule(CENTER_VERTICAL);
					// Starts the visiting logo at the right edge of the visiting box: 617 + 154 =
					// 771.
					paramsVisita.setMargins((width / 2) + (width / 14) + (width / 7), 0, 0, 0);
					int logoVisita = Extras.getLogoEquipo(torneoFixtureBeans[i].getLogoVisita());
					Bitmap bpVisita;

					if (logoVisita == R.drawable.colocolo) {
						bpVisita = bitmapColoColo;
					} else
						bpVisita = BitmapFactory.decodeResource(activity.getResources(), logoVisita);

					ImageView imageVisita = Extras.resizeImage(activity, bpVisita, heightRow / 3, heightRow / 3);
					imageVisita.setLayoutParams(paramsVisita);
					relativeRow.addView(imageVisita);

					/* ----------NOMBRE LOCAL---------- */

					LayoutParams paramsNombreLocal = new LayoutParams((heightRow / 3) + (width / 14),
							android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					paramsNombreLocal.addRule(ALIGN_PARENT_TOP);
					paramsNombreLocal.addRule(ALIGN_PARENT_LEFT);
					paramsNombreLocal.setMargins((((width / 2) - (width / 14)) - (width / 7) - (heightRow / 3)) - (width / 28), 0, 0, 0);
					String nombreLocal = torneoFixtureBeans[i].getLocal();

					TextView textNombreLocal = new TextView(activity);
					textNombreLocal.setTextColor(Color.WHITE);
					textNombreLocal.setGravity(Gravity.CENTER);
					textNombreLocal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					textNombreLocal.setText(nombreLocal);
					// The padding is 756 / 6 * 4 = 504, which pushes the name below the logo
					// inside the top-aligned view.
					textNombreLocal.setPadding(0, heightRow / 6 * 4, 0, 0);
					textNombreLocal.setLayoutParams(paramsNombreLocal);
					textNombreLocal.setTypeface(null, Typeface.BOLD);
					relativeRow.addView(textNombreLocal);

					/* ----------NOMBRE VISITA---------- */

					LayoutParams paramsNombreVisita = new LayoutParams((heightRow / 3) + (width / 14),
							android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					paramsNombreVisita.addRule(ALIGN_PARENT_TOP);
					paramsNombreVisita.addRule(ALIGN_PARENT_RIGHT);
					// Uses the local name's inset as a right margin with the right edge aligned,
					// so the visiting name mirrors the local one.
					paramsNombreVisita.setMargins(0, 0, (((width / 2) - (width / 14)) - (width / 7) - (heightRow / 3)) - (width / 28), 0);
					String nombreVisita = torneoFixtureBeans[i].getVisita();

					TextView textNombreVisita = new TextView(activity);
					textNombreVisita.setTextColor(Color.WHITE);
					textNombreVisita.setGravity(Gravity.CENTER);
					textNombreVisita.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					textNombreVisita.setText(nombreVisita);
					textNombreVisita.setPadding(0, heightRow / 6 * 4, 0, 0);
					textNombreVisita.setLayoutParams(paramsNombreVisita);
					textNombreVisita.setTypeface(null, Typeface.BOLD);
					relativeRow.addView(textNombreVisita);

					/* ----------CDF/NO CDF---------- */

					LayoutParams paramsCDF = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
							android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					paramsCDF.addRule(CENTER_IN_PARENT);

					Bitmap bpCDF;
					// The flag picks between two drawables, and both are decoded again for every
					// row.
					if (torneoFixtureBeans[i].isCdf()) {
						bpCDF = BitmapFactory.decodeResource(activity.getResources(), R.drawable.cdf);
					} else {
						bpCDF = BitmapFactory.decodeResource(activity.getResources(), R.drawable.no_cdf);
					}

					// width / 7 is integer division, e.g. 1080 / 7 = 154.
					ImageView imageCDF = Extras.resizeImage(activity, bpCDF, width / 7, width / 7);
					imageCDF.setLayoutParams(paramsCDF);
					// Shifts the centred badge down by 756 / 6 * 3 = 378 px, below the gap between
					// the score boxes.
					imageCDF.setPadding(0, heightRow / 6 * 3, 0, 0);
					relativeRow.addView(imageCDF);

					// A one-pixel grey line along the row bottom separates consecutive matches.
					LayoutParams paramsLinea = new LayoutParams(width, 1);
					paramsLinea.addRule(ALIGN_PARENT_BOTTOM);

					View viewLinea = new View(activity);
					viewLinea.setBackgroundColor(Color.GRAY);
					viewLinea.setLayoutParams(paramsLinea);
					relativeRow.addView(viewLinea);

					tableLayout.addView(tableRow);
				}

				// post queues the scroll behind the pending layout pass. The rows then have
				// measured heights when scrollTo runs, so the offset is not clamped against empty
				// content.
				scrollView.post(new Runnable() {
					public void run() {
						scrollView.scrollTo(0, scrollUltimoPartido);
					}
				});
			}
		});
	}

	public void errorService() {
	}
}
