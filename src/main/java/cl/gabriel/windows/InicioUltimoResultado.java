/*
 * Builds a fixed-height score banner for the most recent match from an UltimoResultadoBeans. The
 * banner holds a pitch background, a title, both goal counts on translucent boxes, both team
 * shields, both team names and a date and time line. The constructor measures the screen width,
 * derives the row height from it and creates the empty RelativeLayout at once. It then adds every
 * child inside a runOnUiThread block that reads those same fields. The pitch image comes from the
 * static InicioWindow.bitmapCancha, so that bitmap must already be decoded before this constructor
 * runs.
 */
package cl.gabriel.windows;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cl.gabriel.beans.UltimoResultadoBeans;
import cl.gabriel.extras.Extras;

public class InicioUltimoResultado {

	private RelativeLayout main;
	/**
	 * Full screen width in pixels; every horizontal size and margin below is a fraction of it.
	 */
	private int width;
	/**
	 * Banner height is 27.5% of the width, truncated: on a 1080 px screen, 1080*0.275 = 297.4,
	 * giving 297.
	 */
	private int heightRow;
	
	public InicioUltimoResultado(final Activity activity,
			final UltimoResultadoBeans ultimoResultadoBeans) {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		width = displaymetrics.widthPixels;
		
		heightRow = Double.valueOf(width*0.275).intValue();
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width, heightRow);

		main = new RelativeLayout(activity);
		main.setLayoutParams(params);
		
		// Activity.runOnUiThread runs this block at once when already on the UI thread, as it is
		// when called from InicioWindow.callback, so the children exist before getView is read;
		// called from another thread, they are added later.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// Cancha
				RelativeLayout.LayoutParams canchaImageLayout = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				canchaImageLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
				canchaImageLayout.addRule(RelativeLayout.CENTER_VERTICAL);

				ImageView canchaImage = Extras.resizeImage(activity,
						InicioWindow.bitmapCancha, width - 20, heightRow);
				canchaImage.setLayoutParams(canchaImageLayout);
				// Added first, so every later child, drawn after it in RelativeLayout order, sits
				// on top of the pitch.
				main.addView(canchaImage);

				// Titulo
				RelativeLayout.LayoutParams titleLayout = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, Double.valueOf(heightRow*0.2)
								.intValue());
				titleLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);

				String titulo = "Último resultado";

				TextView tituloTextView = new TextView(activity);
				tituloTextView.setTextColor(Color.WHITE);
				tituloTextView.setGravity(Gravity.CENTER);
				tituloTextView.setTextSize(13);
				tituloTextView.setText(titulo);
				tituloTextView.setLayoutParams(titleLayout);
				tituloTextView.setTypeface(null, Typeface.BOLD);

				main.addView(tituloTextView);

				// Fondo Local
				int heightBack = Double.valueOf(heightRow*0.6).intValue();

				// Both boxes are width/7 wide and heightBack (60% of the row) tall, placed
				// symmetrically with a width/7 gap around the centre: at 1080 px, heightBack =
				// 178, the local box spans 309 to 463 and the visiting box 617 to 771, leaving 154
				// px around x = 540.
				RelativeLayout.LayoutParams backLocalLayout = new RelativeLayout.LayoutParams(
						width / 7, heightBack);
				backLocalLayout.addRule(RelativeLayout.CENTER_VERTICAL);
				backLocalLayout.setMargins(width / 2 - width / 14 - width / 7, 0, 0, 0);

				View backLocalView = new View(activity);
				backLocalView.setBackgroundColor(Color.argb(128, 0, 0, 0));
				backLocalView.setLayoutParams(backLocalLayout);
				main.addView(backLocalView);

				// Fondo Visita
				RelativeLayout.LayoutParams backVisitaLayout = new RelativeLayout.LayoutParams(
						width / 7, heightBack);
				backVisitaLayout.addRule(RelativeLayout.CENTER_VERTICAL);
				backVisitaLayout.setMargins(width / 2 + width / 14, 0, 0, 0);

				View backVisitaView = new View(activity);
				backVisitaView.setBackgroundColor(Color.argb(128, 0, 0, 0));
				backVisitaView.setLayoutParams(backVisitaLayout);
				main.addView(backVisitaView);

				// Resultados Local
		        RelativeLayout.LayoutParams textLocalLayout = new RelativeLayout.LayoutParams(width/7, LayoutParams.MATCH_PARENT);
		        // Same left margin and width as the local box, so the goals sit over it;
		        // MATCH_PARENT height with centre gravity centres the number vertically in the
		        // whole row.
		        textLocalLayout.setMargins(width/2-(width/14)-width/7, 0, 0, 0);
		        
		        String local = ultimoResultadoBeans.getGolesLocal();
		        
		        TextView localTextView = new TextView(activity);
		        localTextView.setTextColor(Color.WHITE);
		        localTextView.setGravity(Gravity.CENTER);
		        localTextView.setTextSize(47);
		        localTextView.setText(local);
		        localTextView.setLayoutParams(textLocalLayout);
		        localTextView.setTypeface(null, Typeface.BOLD);
		        
		        main.addView(localTextView);
		        
		        // Resultados Visita
		        RelativeLayout.LayoutParams textVisitaLayout = new RelativeLayout.LayoutParams(width/7, LayoutParams.MATCH_PARENT);
		        textVisitaLayout.setMargins(width/2+(width/14), 0, 0, 0);
		        
		        String visita = ultimoResultadoBeans.getGolesVisita();
		        
		        TextView visitaTextView = new TextView(activity);
		        visitaTextView.setTextColor(Color.WHITE);
		        visitaTextView.setGravity(Gravity.CENTER);
		        visitaTextView.setTextSize(47);
		        visitaTextView.setText(visita);
		        visitaTextView.setLayoutParams(textVisitaLayout);
		        visitaTextView.setTypeface(null, Typeface.BOLD);
		        
		        main.addView(visitaTextView);

				// Escudo Local
				RelativeLayout.LayoutParams localImageLayout = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// The left margin puts the shield a further (width/7)/3 before the local box: at
				// 1080 px, 540 - 178 - 77 - 154 - 51 = 80, so a heightBack-wide shield ends at
				// 258, 51 px short of the box at 309.
				localImageLayout.addRule(RelativeLayout.CENTER_VERTICAL);
				localImageLayout.setMargins(width / 2 - heightBack - width / 14 - width / 7 -(width/7)/3,
						0, 0, 0);

				// The bean's shield key is turned into a drawable resource id by
				// Extras.getLogoEquipo, then decoded and passed to Extras.resizeImage with
				// heightBack for both sides.
				int logoLocal = Extras.getLogoEquipo(ultimoResultadoBeans.getLocalEscudo());
				Bitmap bpLocal = BitmapFactory.decodeResource(activity.getResources(),
								logoLocal);
				ImageView localImage = Extras.resizeImage(activity, bpLocal, heightBack, heightBack);
				localImage.setLayoutParams(localImageLayout);

				main.addView(localImage);

				// Escudo Visita
				RelativeLayout.LayoutParams visitaImageLayout = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				visitaImageLayout.addRule(RelativeLayout.CENTER_VERTICAL);
				// Mirror of the local shield: it starts (width/7)/3 after the visiting box ends,
				// at 771 + 51 = 822 px on a 1080 px screen.
				visitaImageLayout.setMargins(width / 2 + width / 14 + width / 7 + (width/7)/3,
						0, 0, 0);

				int logoVisita = Extras.getLogoEquipo(ultimoResultadoBeans.getVisitaEscudo());

				Bitmap bpVisita = BitmapFactory.decodeResource(activity.getResources(),
								logoVisita);
				ImageView visitaImage = Extras.resizeImage(activity, bpVisita, heightBack, heightBack);
				visitaImage.setLayoutParams(visitaImageLayout);

				main.addView(visitaImage);

				// Fecha
				RelativeLayout.LayoutParams fechaLayout = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, Double.valueOf(heightRow*0.2)
								.intValue());
				// Bottom strip of the same 20% height as the title, so the title and the date
				// frame the scores above and below.
				fechaLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

				String fecha = "(" + ultimoResultadoBeans.getFecha() + " "
						+ ultimoResultadoBeans.getHora() + " hrs.)";

				TextView fechaTextView = new TextView(activity);
				fechaTextView.setTextColor(Color.WHITE);
				fechaTextView.setGravity(Gravity.CENTER);
				fechaTextView.setTextSize(10);
				fechaTextView.setText(fecha);
				fechaTextView.setLayoutParams(fechaLayout);
				fechaTextView.setTypeface(null, Typeface.ITALIC);

				main.addView(fechaTextView);

				// Nombre Equipo Local
				RelativeLayout.LayoutParams nameLocalLayout = new RelativeLayout.LayoutParams(width/2-width/14-width/7-10,
						Double.valueOf(heightRow*0.25).intValue());
				// The name box is width/2 - width/14 - width/7 - 10 wide, 299 px at 1080; its left
				// margin 540 - 299 - 231 = 10 makes it end exactly where the local box begins, at
				// 309.
				nameLocalLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				nameLocalLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				nameLocalLayout.setMargins((width/2)-(width/2-width/14-width/7-10)-(width/14+width/7), 0, 0, 0);

				String nameLocal = ultimoResultadoBeans.getLocal();
				
				TextView nameLocalTextView = new TextView(activity);
				nameLocalTextView.setTextColor(Color.WHITE);
				nameLocalTextView.setGravity(Gravity.CENTER);
				nameLocalTextView.setTextSize(12);
				nameLocalTextView.setText(nameLocal);
				nameLocalTextView.setLayoutParams(nameLocalLayout);
				nameLocalTextView.setTypeface(null, Typeface.BOLD);

				main.addView(nameLocalTextView);
				
				// Nombre Equipo Visita
				RelativeLayout.LayoutParams nameVisitaLayout = new RelativeLayout.LayoutParams(width/2-width/14-width/7-10,
						Double.valueOf(heightRow*0.25).intValue());
				nameVisitaLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				nameVisitaLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				// Starts at the right edge of the visiting box (771 at 1080 px) and, with the same
				// 299 px width, ends at 1070, mirroring the 10 px edge on the local side.
				nameVisitaLayout.setMargins(width/2+width/14+width/7, 0, 0, 0);

				String nameVisita = ultimoResultadoBeans.getVisita();
				
				TextView nameVisitaTextView = new TextView(activity);
				nameVisitaTextView.setTextColor(Color.WHITE);
				nameVisitaTextView.setGravity(Gravity.CENTER);
				nameVisitaTextView.setTextSize(12);
				nameVisitaTextView.setText(nameVisita);
				nameVisitaTextView.setLayoutParams(nameVisitaLayout);
				nameVisitaTextView.setTypeface(null, Typeface.BOLD);

				main.addView(nameVisitaTextView);
			}
		});
		
	}

	/**
	 * Returns the layout created in the constructor; its children may still be pending if the
	 * constructor ran off the UI thread.
	 */
	public RelativeLayout getView() {
		return main;
	}

}
