/*
 * Assembles the home screen: a vertical LinearLayout that is filled only after InicioService
 * reports back through this CallbackService. The constructor measures the screen, decodes the
 * shared pitch bitmap that InicioUltimoResultado reads, and starts the service with itself as
 * receiver. callback then, on the UI thread, stacks the last-result banner, the next-match banner
 * and a scrolling table with one tappable row per news item. Each row opens NoticiaDetalleWindow
 * with that item's id. errorService and the lifecycle methods do nothing, so a failed load leaves
 * the layout empty.
 */
package cl.gabriel.windows;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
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

import cl.gabriel.beans.InicioBeans;
import cl.gabriel.extras.Extras;
import cl.gabriel.services.CallbackService;
import cl.gabriel.services.InicioService;
import cl.gabriel.zonaalba.R;

public class InicioWindow implements CallbackService {
	
	private Activity activity;
	private LinearLayout main;
	private int width;
	/**
	 * News row height is 75% of the screen width: 810 px on a 1080 px screen.
	 */
	private final int heightRow;
	/**
	 * Static, so the banner classes reach it without a reference to this window; it is reassigned
	 * on each construction.
	 */
	public static Bitmap bitmapCancha = null; 
	
	public InicioWindow(Activity activity) {
		this.activity=activity;
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		
		width = displaymetrics.widthPixels;
		heightRow = Double.valueOf(width*0.75).intValue();
		
		// Decoded before the service starts, so the banner built in callback finds it already set.
		bitmapCancha = BitmapFactory.decodeResource(activity.getResources(), R.drawable.background_cancha);
		
	    InicioService inicioService = new InicioService(activity); 
	    inicioService.execute(this);

        main = new LinearLayout(activity);
        main.setOrientation(LinearLayout.VERTICAL);
		
	}
	
	public LinearLayout getView() {
		return main;
	}

	@Override
	public void errorService() {

	}
	
	@Override
	public void callback(final Object object) {
		// Views are only changed on the UI thread, whatever thread the service calls back from.
		activity.runOnUiThread(new Runnable() {		
			@Override
			public void run() {
				
				// The cast relies on InicioService delivering an InicioBeans; any other object
				// throws ClassCastException here.
				InicioBeans inicioBeans = (InicioBeans) object;
				
		 		InicioUltimoResultado inicioUltimoResultado = new InicioUltimoResultado(activity, inicioBeans.getUltimoResultadoBeans());
		 		main.addView(inicioUltimoResultado.getView());
		 		
		 		InicioProximoPartido inicioProximoPartido = new InicioProximoPartido(activity, inicioBeans.getProximoPartidoBeans());
		 		main.addView(inicioProximoPartido.getView());
		 		
		 		// Only the news list scrolls; the two banners above it stay at the top of main.
		 		ScrollView scrollView = new ScrollView(activity);
		 		main.addView(scrollView);
		 		
		 		LinearLayout linearLayout = new LinearLayout(activity);
		 		linearLayout.setOrientation(LinearLayout.VERTICAL);
		 		scrollView.addView(linearLayout);
		 		
		 		final TableLayout tableLayout = new TableLayout(activity);
		 		linearLayout.addView(tableLayout);
		 		
		 		// An empty news array produces no rows, leaving an empty table under the banners.
		 		for(int i=0; i<inicioBeans.getNoticiaBeans().length; i++) {
		 			
		 			final TableRow tableRow = new TableRow(activity);
		 			// The row's view id carries the news id, so the click listener can read it
		 			// back without keeping the bean.
		 			tableRow.setId(inicioBeans.getNoticiaBeans()[i].getId());
		 			
		 			RelativeLayout relativeRow = new RelativeLayout(activity);
		 			relativeRow.setLayoutParams(new TableRow.LayoutParams(width, heightRow));
		 			
		 			tableRow.addView(relativeRow);
		 			
		 			
		 			// Imagen Noticia
		 			RelativeLayout.LayoutParams noticeImageLayout = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		 			noticeImageLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		 			noticeImageLayout.addRule(RelativeLayout.CENTER_VERTICAL);
		 			
		 			// The photo is passed to resizeImage with a box 20 px smaller on each axis,
		 			// 1060 x 790 at 1080 px, and pinned right with 10 px of right padding.
		 			ImageView noticeImage = Extras.resizeImage(activity, inicioBeans.getNoticiaBeans()[i].getBitmapFoto(), width-20, heightRow-20);
					noticeImage.setLayoutParams(noticeImageLayout);
					
					noticeImage.setPadding(0, 0, 10, 0);
					
					relativeRow.addView(noticeImage);
		 			
		 			
		 			// Fondo Titulo Noticia
		 			
		 			RelativeLayout.LayoutParams backTitleLayout = new RelativeLayout.LayoutParams(
		 					width-20, heightRow/4);
		 			// A translucent black band a quarter of the row tall (202 px at 1080) sits 10
		 			// px in from the left and bottom, behind the title.
		 			backTitleLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		 			backTitleLayout.setMargins(10, 0, 0, 10);
		 			
		 	        
		 			View backTitleView = new View(activity);
		 			backTitleView.setBackgroundColor(Color.argb(128, 0, 0, 0));     
		 			backTitleView.setLayoutParams(backTitleLayout);
		 			relativeRow.addView(backTitleView);
		 			
		 			
		 			// Titulo Noticia
		 			RelativeLayout.LayoutParams nameLayout = new RelativeLayout.LayoutParams(
		 					width-20, heightRow/4);
		 			// The title uses the band's exact box so the text sits on it; it is added
		 			// after the band so it draws on top, and it is capped at two lines.
		 			nameLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		 			nameLayout.setMargins(10, 0, 0, 10);
		 			
		 			String name = inicioBeans.getNoticiaBeans()[i].getTitulo();
		 			
		 	        
		 	        TextView nameTextView = new TextView(activity);
		 	        nameTextView.setTextColor(Color.WHITE);
		 	        nameTextView.setGravity(Gravity.CENTER_VERTICAL);
		 	        nameTextView.setPadding(10, 0, 0, 0);
		 	        nameTextView.setTextSize(14);
		 	        nameTextView.setText(name);
		 	        nameTextView.setMaxLines(2);

		 	        nameTextView.setLayoutParams(nameLayout);	
		 	        nameTextView.setTypeface(null, Typeface.BOLD);

		 	        relativeRow.addView(nameTextView);
		 	        
		 	        
		 	        // Fecha Noticia
		 	        RelativeLayout.LayoutParams fechaLayout = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		 	        fechaLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		 	        fechaLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		 	        // The date sits in the bottom-right corner, inset slightly so it falls inside
		 	        // the band.
		 	        fechaLayout.setMargins(0, 0, 15, 11);
		 	        
		 	        String fecha = inicioBeans.getNoticiaBeans()[i].getFecha();
		 	        
		 	        TextView fechaTextView = new TextView(activity);
		 	        fechaTextView.setTextColor(Color.WHITE);
		 	        fechaTextView.setGravity(Gravity.RIGHT);
		 	        fechaTextView.setTextSize(10);
		 	        fechaTextView.setText(fecha);
		 	        fechaTextView.setLayoutParams(fechaLayout);	
		 	        fechaTextView.setTypeface(null, Typeface.ITALIC);

		 	        relativeRow.addView(fechaTextView);
		 	        
		 	        
		 	        // Separador
		 	        RelativeLayout.LayoutParams paramsLinea = new RelativeLayout.LayoutParams(width, 1);
		 	        // A 1 px grey line across the full width at the row's bottom separates
		 	        // consecutive news items.
		 	        paramsLinea.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		 	       
		 	        View lineaBottom = new View(activity);
		 	        lineaBottom.setBackgroundColor(Color.GRAY);
		 	        lineaBottom.setLayoutParams(paramsLinea);
		 	        
		 	        relativeRow.addView(lineaBottom);
		 			
		 			
		 			tableLayout.addView(tableRow);
		 			
		 			
		 			// tableRow is final so the anonymous listener can read its id when tapped; the
		 			// id goes to NoticiaDetalleWindow as the IdNoticia extra.
		 			tableRow.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(activity, NoticiaDetalleWindow.class);
							intent.putExtra("IdNoticia", tableRow.getId());
							activity.startActivity(intent);
							
						}
		 	        	
		 	        });
		 			
		 			
		 		}
			}
		});
	}

	/**
	 * Lifecycle hooks with empty bodies; nothing is paused, released or reloaded here.
	 */
	public void onStart(){
		
	}
	
	public void onStop(){
		
	}
	
	public void onResume(){
		
	}
	
	public void onPause(){
		
	}
	
	public void onDestroy(){
		
	}
	
}
