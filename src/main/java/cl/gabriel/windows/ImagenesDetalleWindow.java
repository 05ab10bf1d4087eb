/*
 * Shows the photos of one gallery as a two-column grid under the gallery name, with a banner ad
 * pinned to the bottom and an interstitial requested on each resume. onCreate reads the gallery id
 * and name from the launching intent, builds the empty layout and the ads, and starts
 * ImagenesDetalleService with this activity as its listener. The service later calls callback with
 * the loaded beans, which builds the title and grid on the UI thread and publishes the bitmaps in
 * the static bitArray. Tapping a photo opens ImagenesDetalleFullWindow with that photo's index.
 * onDestroy recycles the bitmaps and shows the interstitial if it has loaded.
 */
package cl.gabriel.windows;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cl.gabriel.beans.ImagenesDetalleBeans;
import cl.gabriel.extras.Extras;
import cl.gabriel.services.CallbackService;
import cl.gabriel.services.ImagenesDetalleService;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ImagenesDetalleWindow extends ActionBarActivity implements CallbackService {

    /**
     * Vertical column holding the title and the scroll view; bottom padding is added once the
     * banner loads so the grid's end is not hidden under it.
     */
    private LinearLayout main;

    private LinearLayout subMain;

    /**
     * Root view; a RelativeLayout so the banner can be aligned to the bottom on top of main.
     */
    private RelativeLayout superMain;

    /**
     * Set only by callback; stays null until the service responds, which onDestroy checks before
     * recycling.
     */
    private ImagenesDetalleBeans[] imagenesDetalleBeans;

    private int width;

    private Activity activity;

    private String nombreGaleria;

    private int idGaleria;

    /**
     * bitArray is static, so every instance shares it and each callback replaces it; imgArray
     * belongs to this screen. The click handlers read imgArray at click time, not at creation.
     */
    private ImageView imgArray[];

    public static Bitmap bitArray[];

    private InterstitialAd interstitial;

    private AdView adView;

    /**
     * The launching intent must carry extras, since b is dereferenced directly; getInt yields 0 if
     * IdGaleria is absent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //----------------------- ESTRUCTURA MAIN PRINCIPAL ---------------------//

        superMain = new RelativeLayout(this);

        setContentView(superMain);

        main = new LinearLayout(this);

        main.setOrientation(LinearLayout.VERTICAL);

        // main is added before adView, so the banner is drawn over it at the bottom.
        superMain.addView(main);

        //-------------------------------------------------------------------------//

        activity = this;

        DisplayMetrics  displaymetrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        width = displaymetrics.widthPixels;

        Bundle b = this.getIntent().getExtras();

        idGaleria = b.getInt("IdGaleria");

        nombreGaleria = b.getString("NombreGaleria");

        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);

        //------------------------------- BANNER AD -------------------------------//

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.WRAP_CONTENT);

        // Bottom alignment pins the banner over main; the overlap is offset by the padding set in
        // onAdLoaded.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView = new AdView(this);

        adView.setAdSize(AdSize.SMART_BANNER);

        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        adView.setLayoutParams(params);

        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener(){

            @Override
            public void onAdLoaded() {

                // Reserves 90dp of bottom padding on tablets and 50dp otherwise, converted to
                // pixels; e.g. 50dp at density 3.0 gives 150 pixels.
                if (Extras.isTablet(activity)) {

                    int heightBanner = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, ImagenesDetalleWindow.this.getResources().getDisplayMetrics());

                    ImagenesDetalleWindow.this.main.setPadding(0, 0, 0, heightBanner);
                }
                else {

                    int heightBanner = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, ImagenesDetalleWindow.this.getResources().getDisplayMetrics());

                    ImagenesDetalleWindow.this.main.setPadding(0, 0, 0, heightBanner);
                }

                super.onAdLoaded();
            }
        });

        superMain.addView(adView);

        //-------------------------------- IntersTICIAL ------------------------------//

        interstitial = new InterstitialAd(this);

        // Only the unit id is set here; the request is issued in onResume, which also runs right
        // after onCreate.
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");

        ImagenesDetalleService imagenesDetalleService = new ImagenesDetalleService(this);

        // Loading is asynchronous; the grid appears only when the service calls callback, and
        // errorService leaves just the empty column and the banner.
        imagenesDetalleService.execute(this, idGaleria);
    }

    /**
     * Every menu item, including the up arrow enabled in onCreate, acts as Back.
     */
    public boolean onOptionsItemSelected(MenuItem item)
    {
        onBackPressed();
        return true;
    }

    /**
     * May be invoked off the main thread, so all view work is posted through runOnUiThread. object
     * must be an ImagenesDetalleBeans array, otherwise the cast throws ClassCastException inside
     * the Runnable. Each call appends another title and scroll view to main.
     */
    @Override
    public void callback(final Object object) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                TextView nombreTextView = new TextView(ImagenesDetalleWindow.this.main.getContext());

                nombreTextView.setTextColor(Color.WHITE);

                nombreTextView.setBackgroundColor(Color.BLACK);

                nombreTextView.setGravity(Gravity.CENTER_VERTICAL);

                // Title bar height is a tenth of screen width, e.g. 108 pixels at 1080 wide.
                nombreTextView.setLayoutParams(new RelativeLayout.LayoutParams(ImagenesDetalleWindow.this.width, ImagenesDetalleWindow.this.width / 10));

                nombreTextView.setPadding(10, 0, 0, 0);

                nombreTextView.setTextSize(14);

                nombreTextView.setText(nombreGaleria);

                nombreTextView.setTypeface(null, Typeface.BOLD);

                ImagenesDetalleWindow.this.main.addView(nombreTextView);

                ScrollView scrollMain = new ScrollView(ImagenesDetalleWindow.this.main.getContext());

                ImagenesDetalleWindow.this.main.addView(scrollMain);

                ImagenesDetalleWindow.this.subMain = new LinearLayout(ImagenesDetalleWindow.this.main.getContext());

                ImagenesDetalleWindow.this.subMain.setOrientation(LinearLayout.VERTICAL);

                scrollMain.addView(ImagenesDetalleWindow.this.subMain);

                ImagenesDetalleWindow.this.imagenesDetalleBeans = (ImagenesDetalleBeans[]) object;

                // Each tile is half the screen wide and 66% of that tall: at 1080 pixels, 540 by
                // 356 (540*0.66=356.4 truncated).
                final int heightImage = Double.valueOf(ImagenesDetalleWindow.this.width * 0.5 * 0.66).intValue();

                final int widthImage = Double.valueOf(ImagenesDetalleWindow.this.width * 0.5).intValue();

                // r carries over between iterations: it is created on even indices and reused by
                // the following odd one, so photos pair up into rows.
                RelativeLayout r = null;

                // One params object is shared by every row layout.
                final RelativeLayout.LayoutParams galeriaImageLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

                galeriaImageLayout.addRule(RelativeLayout.ALIGN_LEFT);

                bitArray = new Bitmap[ImagenesDetalleWindow.this.imagenesDetalleBeans.length];

                imgArray = new ImageView[ImagenesDetalleWindow.this.imagenesDetalleBeans.length];

                for (int i = 0; i < ImagenesDetalleWindow.this.imagenesDetalleBeans.length; i++) {

                    final int index = i;

                    bitArray[i] = ImagenesDetalleWindow.this.imagenesDetalleBeans[i].getBitmapFile();

                    // An even index starts a new row at the left; an odd index joins the current
                    // row. With five photos the rows hold 0 and 1, 2 and 3, then 4 alone.
                    if (i%2==0){

                        r = new RelativeLayout(ImagenesDetalleWindow.this.subMain.getContext());

                        r.setLayoutParams(galeriaImageLayout);

                        ImagenesDetalleWindow.this.subMain.addView(r);

                        RelativeLayout.LayoutParams layoutPar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

                        layoutPar.addRule(RelativeLayout.ALIGN_LEFT);

                        layoutPar.setMargins(0,0, 0,0);

                        imgArray[i] = Extras.resizeImage(ImagenesDetalleWindow.this.subMain.getContext(),bitArray[i], widthImage,heightImage);

                        imgArray[i].setLayoutParams(layoutPar);

                        // The id stores the photo's index so the click handler can send it as
                        // IdFoto.
                        imgArray[i].setId(i);

                        r.addView(imgArray[i]);

                        // index is a final copy of i, so each listener captures its own position.
                        imgArray[i].setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(ImagenesDetalleWindow.this.subMain.getContext(), ImagenesDetalleFullWindow.class);

                                intent.putExtra( "IdFoto", imgArray[index].getId());

                                ImagenesDetalleWindow.this.subMain.getContext().startActivity(intent);
                            }
                        });

                    }else{

                        RelativeLayout.LayoutParams layoutImpar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

                        layoutImpar.addRule(RelativeLayout.ALIGN_LEFT);

                        // A left margin of one tile width places the odd photo in the right
                        // column.
                        layoutImpar.setMargins(widthImage, 0,0,0);

                        imgArray[i] = Extras.resizeImage(ImagenesDetalleWindow.this.subMain.getContext(),bitArray[i], widthImage,heightImage);

                        imgArray[i].setLayoutParams(layoutImpar);

                        imgArray[i].setId(i);

                        r.addView(imgArray[i]);

                        imgArray[i].setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(ImagenesDetalleWindow.this.subMain.getContext(), ImagenesDetalleFullWindow.class);

                                intent.putExtra( "IdFoto", imgArray[index].getId());

                                ImagenesDetalleWindow.this.subMain.getContext().startActivity(intent);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Failure is ignored: no title or grid is built.
     */
    @Override
    public void errorService() {
    }

    /**
     * Pauses the banner while the screen is hidden; onResume resumes it.
     */
    @Override
    protected void onPause() {

        // For Banner
        if (adView != null)
            adView.pause();

        super.onPause();
    }

    @Override
    protected void onResume() {

        // For Banner
        if (adView != null)
            adView.resume();

        // For Inter
        if (interstitial != null) {

            // A fresh interstitial request is made on every resume, including the first one right
            // after onCreate.
            AdRequest adRequestInter = new AdRequest.Builder().build();

            interstitial.loadAd(adRequestInter);
        }

        super.onResume();
    }

    @Override
    public void onDestroy() {

        //------------------------------- BANNERAD -------------------------------//
        if ( adView != null )
            adView.destroy();

        // Runs only if callback delivered beans; bitArray is indexed in step with the beans as
        // filled in callback.
        if (imagenesDetalleBeans!=null)
            for (int i = 0; i < imagenesDetalleBeans.length; i++) {

                // A photo that could not be fetched has no bitmap to recycle.
                if (imagenesDetalleBeans[i].getBitmapFile() == null)
                    continue;

                imagenesDetalleBeans[i].getBitmapFile().recycle();

                bitArray[i].recycle();
            }

        // The interstitial is shown as the screen closes, and only if a request from onResume has
        // finished loading.
        if (interstitial != null && interstitial.isLoaded())
            interstitial.show();

        super.onDestroy();
    }

    @Override
    public void onStop() {

        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
