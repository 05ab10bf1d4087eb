/*
 * Builds the next-match banner. The constructor measures the screen and sizes a RelativeLayout to
 * the full width and 27.5% of that width in height, then fills it on the UI thread from a
 * ProximoPartidoBeans. Children lie over a shared pitch bitmap: a heading on top, and two
 * translucent score boxes mirrored about the centre holding the goals in large text. Each team's
 * crest sits outside its box, the team names and the date and time run along the bottom, and a
 * centred badge is chosen by the bean's flag. getView returns the layout at once, and when the
 * constructor runs off the UI thread the children may be added after it is returned.
 */
package cl.gabriel.windows;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cl.gabriel.beans.ProximoPartidoBeans;
import cl.gabriel.extras.Extras;
import cl.gabriel.zonaalba.R;

public class InicioProximoPartido {

	private RelativeLayout main;
	private int width;
	/**
	 * Banner height, from which every child size below is derived; at width 1080 it is 1080 ×
	 * 0.275 = 297 px.
	 */
	private int heightRow;
	
	public InicioProximoPartido(final Activity activity, final ProximoPartidoBeans proximoPartidoBeans) {
		DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        width = displaymetrics.widthPixels;
        heightRow = Double.valueOf(width*0.275).intValue();

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width, heightRow);
		main = new RelativeLayout(activity);
		main.setLayoutParams(params);
		
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params2.addRule (RelativeLayout.CENTER_HORIZONTAL);
				params2.addRule (RelativeLayout.CENTER_VERTICAL);
		        // The background is InicioWindow's static bitmapCancha, read when this block runs
		        // and scaled to width − 20 by the row height. It is added first so every later
		        // child draws over it.
		        ImageView imageCamp = Extras.resizeImage(activity, InicioWindow.bitmapCancha, width - 20, heightRow);
				imageCamp.setLayoutParams(params2);
				
				main.addView(imageCamp);
				
		        // The heading and the date line each take 20% of the row height, 59 px at width
		        // 1080, pinned to the top and bottom respectively.
		        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams ( RelativeLayout.LayoutParams.MATCH_PARENT, Double.valueOf(heightRow*0.2).intValue());
		        params.addRule (RelativeLayout.ALIGN_PARENT_TOP);
		        String titulo = "Próximo Encuentro";
				
				TextView textTitulo = new TextView(activity);
				textTitulo.setTextColor(Color.WHITE);
				textTitulo.setGravity(android.view.Gravity.CENTER);
				textTitulo.setTextSize(13);
				textTitulo.setText(titulo);
				textTitulo.setLayoutParams(params);
				textTitulo.setTypeface(null, Typeface.BOLD);
				
				main.addView(textTitulo);

				// Boxes and crests are 60% of the row height, 178 px at width 1080, and are
				// centred vertically.
				int heightBack = Double.valueOf(heightRow*0.6).intValue();
				
				// Score boxes sit a fourteenth of the width either side of the centre
				RelativeLayout.LayoutParams layoutLocal = new RelativeLayout.LayoutParams( width/7, heightBack);
				layoutLocal.addRule (RelativeLayout.CENTER_VERTICAL);
				// At width 1080 the left box starts at 540 − 77 − 154 = 309 and ends at 463; the
				// right box below starts at 617 and ends at 771.
				layoutLocal.setMargins(width/2 - width/14 - width/7, 0, 0, 0);
				
				View viewLocal = new View(activity);
				viewLocal.setBackgroundColor(Color.argb(128, 0, 0, 0));
				viewLocal.setLayoutParams(layoutLocal);
				main.addView(viewLocal);

				RelativeLayout.LayoutParams layoutVisita = new RelativeLayout.LayoutParams( width/7, heightBack);
				layoutVisita.addRule (RelativeLayout.CENTER_VERTICAL);
				layoutVisita.setMargins(width/2 + width/14, 0, 0, 0);
				
				View viewVisita = new View(activity);
				viewVisita.setBackgroundColor(Color.argb(128, 0, 0, 0));
				viewVisita.setLayoutParams(layoutVisita);
				main.addView(viewVisita);

				// The score text takes the box's width and left margin but the full row height.
				// With centred gravity its digits land on the row's middle, which is also the
				// middle of the vertically centred box, and it is added after the box so it draws
				// on top.
				RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams( width/7, RelativeLayout.LayoutParams.MATCH_PARENT);
				params3.setMargins(width/2 - width/14 - width/7, 0, 0, 0);
				String local = proximoPartidoBeans.getGolesLocal();
				TextView textLocal = new TextView(activity);
				textLocal.setTextColor(Color.WHITE);
				textLocal.setGravity(android.view.Gravity.CENTER);
				textLocal.setTextSize(47);
				textLocal.setText(local);
				textLocal.setLayoutParams(params3);
				textLocal.setTypeface(null, Typeface.BOLD);
				
				main.addView(textLocal);

				RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams( width/7, RelativeLayout.LayoutParams.MATCH_PARENT);
				params6.setMargins(width/2 + width/14, 0, 0, 0);
				String visita = proximoPartidoBeans.getGolesVisita();
				TextView textVisita = new TextView(activity);
				textVisita.setTextColor(Color.WHITE);
				textVisita.setGravity(android.view.Gravity.CENTER);
				textVisita.setTextSize(47);
				textVisita.setText(visita);
				textVisita.setLayoutParams(params6);
				textVisita.setTypeface(null, Typeface.BOLD);
				
				main.addView(textVisita);
				
				RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		        params5.addRule (RelativeLayout.CENTER_VERTICAL);
		        // This keeps the local crest a third of a box width from its box: 540 − 178 − 77 −
		        // 154 − 51 = 80, so the crest spans 80 to 258, 51 px short of 309. getLogoEquipo
		        // turns the bean's crest value into the drawable resource id that decodeResource
		        // needs.
		        params5.setMargins(width/2 - heightBack - width/14 - width/7 - width/7/3, 0, 0, 0);
		        int localEscudo = Extras.getLogoEquipo(proximoPartidoBeans.getLocalEscudo());
		        Bitmap bpLocal = BitmapFactory.decodeResource(activity.getResources(), localEscudo);
		        ImageView imageLocal = Extras.resizeImage(activity, bpLocal, heightBack, heightBack);
		        imageLocal.setLayoutParams(params5);
				
				main.addView(imageLocal);

				RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params4.addRule (RelativeLayout.CENTER_VERTICAL);
		        // This mirrors the local crest: it starts at 540 + 77 + 154 + 51 = 822 and ends at
		        // 1000, leaving the same 80 px at the right edge as at the left.
		        params4.setMargins(width/2 + width/14 + width/7 + width/7/3, 0, 0, 0);
		        int visitaEscudo = Extras.getLogoEquipo(proximoPartidoBeans.getVisitaEscudo());
		        Bitmap bpVisita = BitmapFactory.decodeResource(activity.getResources(), visitaEscudo);
		        ImageView imageVisita = Extras.resizeImage(activity, bpVisita, heightBack, heightBack);
		        imageVisita.setLayoutParams(params4);
		        
				main.addView(imageVisita);
				
		        RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams ( RelativeLayout.LayoutParams.MATCH_PARENT, Double.valueOf(heightRow*0.2).intValue());
		        params7.addRule (RelativeLayout.ALIGN_PARENT_BOTTOM);
		        // Date and hour are joined with a space, wrapped in parentheses, followed by "
		        // hrs." and shown in italics.
		        String fecha = "(" + proximoPartidoBeans.getFecha() + " " + proximoPartidoBeans.getHora() + " hrs.)";
				
				TextView textfecha = new TextView(activity);
				textfecha.setTextColor(Color.WHITE);
				textfecha.setGravity(android.view.Gravity.CENTER);
				textfecha.setTextSize(10);
				textfecha.setText(fecha);
				textfecha.setLayoutParams(params7);
				textfecha.setTypeface(null, Typeface.ITALIC);
				
				main.addView(textfecha);
				
				// Each name label is as wide as the space outside a box less 10 px (540 − 77 − 154
				// − 10 = 299 px) and a quarter of the row high (74 px), sitting on the bottom
				// edge.
				RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams( width/2 - width/14 - width/7 - 10, Double.valueOf(heightRow*0.25).intValue());
		        params8.addRule (RelativeLayout.ALIGN_PARENT_BOTTOM);
		        params8.addRule (RelativeLayout.ALIGN_PARENT_LEFT);
		        // This expression reduces to 10 for any width, so at width 1080 the local name
		        // spans 10 to 309 and ends where the left box begins.
		        int margin = width/2 - (width/2 - width/14 - width/7 - 10) - (width/14 + width/7);
		        params8.setMargins(margin,0,0,0);
				String nameLocal = proximoPartidoBeans.getLocal();
				TextView teamLocalName = new TextView(activity);
				teamLocalName.setTextColor(Color.WHITE);
				teamLocalName.setGravity(android.view.Gravity.CENTER);
				teamLocalName.setTextSize(12);
				teamLocalName.setText(nameLocal);
				teamLocalName.setLayoutParams(params8);
				teamLocalName.setTypeface(null, Typeface.BOLD);
				
				main.addView(teamLocalName);

				RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams( width/2 - width/14 - width/7 - 10, Double.valueOf(heightRow*0.25).intValue());
		        params9.addRule (RelativeLayout.ALIGN_PARENT_BOTTOM);
		        params9.addRule (RelativeLayout.ALIGN_PARENT_LEFT);
		        // The visiting name starts where the right box ends, 771 at width 1080, so its 299
		        // px width stops at 1070, 10 px from the edge like the local one.
		        int margin2 = width/2 + width/14 + width/7;
		        params9.setMargins(margin2,0,0,0);
				String nameVisita = proximoPartidoBeans.getVisita();
				TextView teamVisitaName = new TextView(activity);
				teamVisitaName.setTextColor(Color.WHITE);
				teamVisitaName.setGravity(android.view.Gravity.CENTER);
				teamVisitaName.setTextSize(12);
				teamVisitaName.setText(nameVisita);
				teamVisitaName.setLayoutParams(params9);
				teamVisitaName.setTypeface(null, Typeface.BOLD);
				
				main.addView(teamVisitaName);
				
				RelativeLayout.LayoutParams paramsCDF = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				paramsCDF.addRule (RelativeLayout.CENTER_IN_PARENT);
				
				Bitmap bitmapCDF;
				
				// The bean's flag picks which of two drawables is shown as the badge centred in
				// the banner.
				if ( proximoPartidoBeans.isCdf() ) {
					bitmapCDF = BitmapFactory.decodeResource(activity.getResources(), R.drawable.cdf);
				}
				else {
					bitmapCDF = BitmapFactory.decodeResource(activity.getResources(), R.drawable.no_cdf);
				}
				
				// The badge fills the gap between the two boxes, 154 px at 1080.
				ImageView imageCDF = Extras.resizeImage(activity, bitmapCDF, width/7, width/7);
				imageCDF.setLayoutParams(paramsCDF);
				
				main.addView(imageCDF);
			}
		});
	}

	public RelativeLayout getView() {
		return main;
	}
}
