/*
 * Builds a scrollable list of image galleries. The constructor measures the screen, creates an
 * empty ScrollView for getView to hand out, and starts an ImagenesService with this object as its
 * callback. When the service answers, callback fills a TableLayout on the UI thread with one
 * fixed-height row per ImagenesBeans: a photo under a translucent title strip, a camera icon and a
 * bottom rule. Tapping a row opens ImagenesDetalleWindow with that row's id and title.
 */
package cl.gabriel.windows;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cl.gabriel.beans.ImagenesBeans;
import cl.gabriel.extras.Extras;
import cl.gabriel.extras.TableRowCustomer;
import cl.gabriel.services.CallbackService;
import cl.gabriel.services.ImagenesService;
import cl.gabriel.zonaalba.R;

public class ImagenesWindow implements CallbackService {
	
	private Activity activity;
	private ScrollView scrollView;
	private int width;
	/**
	 * Row height is three quarters of the screen width, so on a 1080 px wide screen it is 810 px.
	 */
	private final int heightRow;
	
	public ImagenesWindow(Activity activity) {
		this.activity = activity;
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        width = displaymetrics.widthPixels;
        heightRow = Double.valueOf(width*0.75).intValue();

		// The scroll view must exist before the service starts, because callback adds its table to
		// this field.
		scrollView = new ScrollView(activity);
		
		ImagenesService imagenesService = new ImagenesService(activity);
		imagenesService.execute(this);
	}
	
	public ScrollView getView() {
		return scrollView;
	}

	@Override
	public void callback(final Object object) {
		// Android views may only be changed on the UI thread, so the whole build is posted there
		// whatever thread the service calls back on.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// object must be an ImagenesBeans[] or the cast throws ClassCastException; an
				// empty array leaves an empty table in the scroll view.
				ImagenesBeans[] imagenBeans = (ImagenesBeans[]) object;
				
				TableLayout tableLayout = new TableLayout(activity);
				// A ScrollView hosts a single direct child, so results can be delivered only once
				// per instance; a second call would throw here.
				scrollView.addView(tableLayout);
				
				for ( int i = 0; i < imagenBeans.length; i++ ) {
					final TableRowCustomer tableRow = new TableRowCustomer(activity);
					// The gallery id is stored as the row's view id and the title on the row
					// itself, and the click listener below reads both back from the row.
					tableRow.setId(imagenBeans[i].getId());
					tableRow.setNombre(imagenBeans[i].getTitulo());
					
					RelativeLayout relativeRow = new RelativeLayout(activity);
					// Each row holds one RelativeLayout of width × heightRow. Later children draw
					// over earlier ones, so the add order sets the stacking: photo, strip, title,
					// camera, rule.
					relativeRow.setLayoutParams(new TableRow.LayoutParams(width, heightRow));
					tableRow.addView(relativeRow);

					RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					params2.addRule (RelativeLayout.ALIGN_PARENT_RIGHT);
					params2.addRule (RelativeLayout.CENTER_VERTICAL);
			        // The photo is requested 20 px smaller than the row each way (1060 × 790 at
			        // width 1080) and is right-aligned with 10 px of right padding.
			        ImageView imageGaleria = Extras.resizeImage(activity, imagenBeans[i].getBitmapFoto(), width - 20, heightRow - 20);
			        imageGaleria.setLayoutParams(params2);
			        		
			        imageGaleria.setPadding(0,0,10,0);
					
					relativeRow.addView(imageGaleria);
					
					// Semi-transparent strip behind the title
					RelativeLayout.LayoutParams layoutBottom = new RelativeLayout.LayoutParams(width - 20, heightRow/4);
					layoutBottom.addRule (RelativeLayout.ALIGN_PARENT_BOTTOM);
					layoutBottom.setMargins(10, 0, 0, 10);
					
					View viewBottom = new View(activity);
					viewBottom.setBackgroundColor(Color.argb(128, 0, 0, 0));
					viewBottom.setLayoutParams(layoutBottom);
					relativeRow.addView(viewBottom);

					// The title uses the strip's size and margins so the text sits exactly over
					// it: 1060 × 202 px, 10 px in from the left and bottom at width 1080.
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams ( width - 20, heightRow/4);
			        params.addRule (RelativeLayout.ALIGN_PARENT_BOTTOM);
			        params.setMargins(10, 0, 0, 10);
			        String titulo = imagenBeans[i].getTitulo();
					
					TextView textTitulo = new TextView(activity);
					textTitulo.setTextColor(Color.WHITE);
					textTitulo.setGravity(android.view.Gravity.CENTER_VERTICAL);
					textTitulo.setPadding(10, 0, 0, 0);
					textTitulo.setTextSize(14);
					textTitulo.setText(titulo);
					textTitulo.setMaxLines(2);
					textTitulo.setLayoutParams(params);
					textTitulo.setTypeface(null, Typeface.BOLD);
					
					relativeRow.addView(textTitulo);

					RelativeLayout.LayoutParams layoutCamera = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					layoutCamera.addRule (RelativeLayout.ALIGN_PARENT_RIGHT);
					layoutCamera.addRule (RelativeLayout.ALIGN_PARENT_BOTTOM);
					// The camera icon is sized from a quarter row, 202 px at width 1080: the
					// margin is 20 + 10 = 30 px from the right and bottom, and the side is 161 px.
					int margin = Double.valueOf((heightRow/4)*0.1).intValue();
					layoutCamera.setMargins(0, 0, margin+10, margin+10);
					int sizeCamera = Double.valueOf((heightRow/4)*0.8).intValue();
					Bitmap bpcamera = BitmapFactory.decodeResource(activity.getResources(), R.drawable.camara_blanca);
			        ImageView imageCamera = Extras.resizeImage(activity, bpcamera, sizeCamera, sizeCamera);
			        imageCamera.setLayoutParams(layoutCamera);
					
					relativeRow.addView(imageCamera);
					
					// A one-pixel grey line across the full width at the bottom of each row
					// separates the rows.
					RelativeLayout.LayoutParams paramsLinea = new RelativeLayout.LayoutParams(width, 1);
			        paramsLinea.addRule (RelativeLayout.ALIGN_PARENT_BOTTOM);
			        
					View linea = new View(activity);
					linea.setBackgroundColor(Color.GRAY);
					linea.setLayoutParams(paramsLinea);
					relativeRow.addView(linea);			
					
					tableLayout.addView(tableRow);
					
					// tableRow is final so this listener can capture it; the detail screen
					// receives the id as "IdGaleria" and the title as "NombreGaleria".
					tableRow.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(activity,ImagenesDetalleWindow.class);
							intent.putExtra("IdGaleria", tableRow.getId());
							intent.putExtra("NombreGaleria", tableRow.getNombre());
							activity.startActivity(intent);
						}
					});
				}
			}
		});
	}

	@Override
	public void errorService() {
		
	}
	
	/**
	 * These lifecycle hooks hold no work.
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
}
