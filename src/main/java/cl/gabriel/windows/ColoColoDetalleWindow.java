/*
 * Shows one detail page, chosen by the "Tag" string in the launching intent, as HTML in a WebView,
 * with an optional audio player and an ad banner. onCreate nests the layouts: superMain holds
 * subMain, which holds the scrolling content column, plus a player pinned to the top for "Himno"
 * and a banner pinned to the bottom. subMain's padding keeps the content clear of both overlays
 * and is recomputed when the ad loads. The activity then runs ColoColoDetalleService with itself
 * as the callback, and callback adds the decoded HTML to the column on the UI thread.
 */
package cl.gabriel.windows;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cl.gabriel.beans.ColoColoDetalleBeans;
import cl.gabriel.extras.Extras;
import cl.gabriel.extras.Reproductor;
import cl.gabriel.services.CallbackService;
import cl.gabriel.services.ColoColoDetalleService;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class ColoColoDetalleWindow extends ActionBarActivity implements CallbackService
{
    /**
     * Holds the scrollable content; its padding is the only thing that reserves room for the
     * player and the banner.
     */
    private RelativeLayout subMain;
    private LinearLayout main;
    private Reproductor reproductor;
    private Activity activity;
    private String tag;
    private AdView adView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        RelativeLayout superMain = new RelativeLayout(this);
        setContentView(superMain);

        subMain = new RelativeLayout(this);
        superMain.addView(subMain);

        ScrollView scrollMain = new ScrollView(this);
        subMain.addView(scrollMain);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        this.activity = this;

        this.main = new LinearLayout(this);
        this.main.setOrientation(LinearLayout.VERTICAL);
        scrollMain.addView(this.main);

        // The launching intent must carry a "Tag" extra; ColoColoWindow sets it to the tapped
        // row's name, and the same string becomes the title, decides whether the player is shown
        // and is sent to the service.
        this.tag = getIntent().getExtras().getString("Tag");

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(this.tag);
        actionBar.setDisplayHomeAsUpEnabled(true);

        if (this.tag.equals("Himno"))
        {
            RelativeLayout.LayoutParams paramsReproductor = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            paramsReproductor.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            this.reproductor = new Reproductor(this.activity);
            RelativeLayout reproductorLayout = new RelativeLayout(this.activity);
            reproductorLayout.setLayoutParams(paramsReproductor);
            reproductorLayout.addView(this.reproductor.getReproductor());
            superMain.addView(reproductorLayout);
            // Top padding equals the player's height so the start of the content is not hidden
            // under it.
            subMain.setPadding(0, this.reproductor.getHeight(), 0, 0);
        }

        //PARAM ADVIEW
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Create the adView.
        this.adView = new AdView(this);
        this.adView.setAdSize(AdSize.SMART_BANNER);
        this.adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        this.adView.setLayoutParams(params);
        this.adView.loadAd(adRequest);
        this.adView.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                if (Extras.isTablet(activity))
                {
                    // Banner height is converted from dp to pixels: 90 dp on tablets, 50 dp
                    // otherwise, so 50 dp at a density of 2.0 gives 100 px of bottom padding.
                    int heightBanner = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics());

                    // setPadding replaces all four sides, so the Himno case repeats the player's
                    // height at the top; otherwise the content would slide back under the player.
                    if (tag.equals("Himno"))
                    {
                        subMain.setPadding(0, reproductor.getHeight(), 0, heightBanner);
                    }
                    else
                    {
                        subMain.setPadding(0, 0, 0, heightBanner);
                    }
                }
                else
                {
                    int heightBanner = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());

                    if (tag.equals("Himno"))
                    {
                        subMain.setPadding(0, reproductor.getHeight(), 0, heightBanner);
                    }
                    else
                    {
                        subMain.setPadding(0, 0, 0, heightBanner);
                    }
                }

                super.onAdLoaded();
            }
        });

        superMain.addView(this.adView);
        ColoColoDetalleService coloColoDetalleService = new ColoColoDetalleService(this);
        // Passes this activity as the CallbackService and the tag as the second argument.
        coloColoDetalleService.execute(this, this.tag);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Every menu item, including the home-up arrow enabled above, simply goes back.
        onBackPressed();
        return true;
    }

    @Override
    public void callback(final Object object)
    {
        // Views are built inside runOnUiThread so this works whichever thread invokes the
        // callback.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                ColoColoDetalleBeans coloColoDetalleBeans = (ColoColoDetalleBeans) object;
                
                // The HTML arrives Base64-encoded. new String uses the platform charset, which is
                // UTF-8 on Android.
                String detalle = new String(Base64.decode(coloColoDetalleBeans.getHtml().getBytes(), Base64.DEFAULT));
                System.out.println("detalle : " + detalle);
                // Each call appends a new WebView to the column, so repeated callbacks stack
                // pages.
                WebView web = new WebView(main.getContext());
                // A null base URL and explicit text/html with UTF-8 load the decoded markup
                // directly as the page.
                web.loadDataWithBaseURL(null, detalle, "text/html", "UTF-8", null);
                main.addView(web);
            }
        });
    }

    @Override
    public void errorService()
    {

    }
    
    @Override
    protected void onPause()
    {
        // The player is created only for Himno, hence the null check.
        if (this.reproductor != null)
        {
            this.reproductor.onPause();
        }

        if (this.adView != null)
        {
            this.adView.pause();
        }

        super.onPause();
    }

    @Override
    protected void onResume()
    {
        if (this.adView != null)
        {
            this.adView.resume();
        }

        super.onResume();
    }
    
    @Override
    public void onDestroy()
    {
        if (this.adView != null)
        {
            this.adView.destroy();
        }
        
        super.onDestroy();
    }
}
