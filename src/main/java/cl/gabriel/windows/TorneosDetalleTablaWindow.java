/*
 * Shows one tournament's standings as a table inside a root layout that also holds a banner ad at
 * the bottom. The constructor measures the screen width, derives every row, logo and column size
 * from it, builds the empty container and starts the ad load. loadData starts a TorneoTablaService
 * at most once and passes this object as the callback. callback receives an array of
 * TorneoTablaBeans and, on the UI thread, appends a fixed header row followed by a scrollable
 * table with one row per bean. The host must put getView() on screen and forward onPause, onResume
 * and onDestroy so the ad follows the activity lifecycle.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cl.gabriel.beans.TorneoTablaBeans;
import cl.gabriel.extras.Extras;
import cl.gabriel.services.CallbackService;
import cl.gabriel.services.TorneoTablaService;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Handed to TorneoTablaService in loadData through the CallbackService interface; the table is
 * built only when callback runs.
 */
public class TorneosDetalleTablaWindow implements CallbackService {

    /**
     * Vertical container that receives the header and the scrolling table. Once an ad loads, its
     * bottom padding is set to the banner height so the last rows are not hidden behind the
     * banner.
     */
    private LinearLayout main;

    private final Activity activity;

    /**
     * Kept as a field so the lifecycle methods pause, resume and destroy the same banner that the
     * constructor created.
     */
    private AdView adView;

    /**
     * Root view returned by getView; it stacks main and the banner, with the banner aligned to its
     * bottom edge.
     */
    private RelativeLayout superMain;

    /**
     * Tournament id passed unchanged to the service when loadData runs.
     */
    private int idTorneo;

    /**
     * Screen width in pixels, read once in the constructor; every size derives from it and nothing
     * recomputes it later.
     */
    private int width;

    /**
     * Height of every data row, and also the unit for the stat columns, which are each heightRow /
     * 2 wide.
     */
    private final int heightRow;

    /**
     * Null until the first loadData call; being non-null afterwards is what stops later calls from
     * starting another load.
     */
    private TorneoTablaService torneoTablaService;

    public TorneosDetalleTablaWindow(final Activity activity, int idTorneo){
        this.idTorneo = idTorneo;
        this.activity = activity;

        // Fills the metrics from the default display, so width is the full display width in
        // pixels, not the width of any parent view.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        this.width = displaymetrics.widthPixels;
        // Row height is one eighth of the width, using integer division. For example, width 1080
        // gives heightRow 135.
        heightRow = width / 8;

        // Built empty here and filled only later in callback, so getView can be attached to the
        // screen before any data arrives.
        main = new LinearLayout(activity);
        main.setOrientation(LinearLayout.VERTICAL);

        // main is added before the banner, so the banner is drawn above it where they overlap;
        // RelativeLayout draws children in the order they were added.
        superMain = new RelativeLayout(activity);
        superMain.addView(main);

        // Full-width layout aligned to the parent's bottom, used for the banner.
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // The request carries no targeting options and is used only for the single loadAd call
        // below.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView = new AdView(activity);
        adView.setAdSize(AdSize.SMART_BANNER);
        // The ad unit id must be set before loadAd, which is why it comes before the request is
        // loaded.
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setLayoutParams(params);
        adView.loadAd(adRequest);

        // The listener is attached after loadAd and changes padding only when an ad actually
        // arrives, so without an ad main keeps no bottom padding.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Tablets get 90dp and other devices 50dp, the two heights the smart banner size
                // uses. applyDimension multiplies dp by the screen density and the cast truncates;
                // for example, 50dp at density 2.0 gives 100 pixels.
                if(Extras.isTablet(activity)){
                    int heightBanner = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, activity.getResources().getDisplayMetrics());
                    main.setPadding(0, 0, 0, heightBanner);
                } else {
                    int heightBanner = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, activity.getResources().getDisplayMetrics());
                    main.setPadding(0, 0, 0, heightBanner);
                }
                super.onAdLoaded();
            }
        });
        // Adding the banner last places it on top of main in the RelativeLayout.
        superMain.addView(adView);
    }

    /**
     * Returns the same root built in the constructor on every call; it holds no table rows until
     * callback has run.
     */
    public RelativeLayout getView(){
        return superMain;
    }

    /**
     * Starts the standings request once per window; repeated calls do nothing because the service
     * field is already set. If the request fails, errorService leaves the field set, so calling
     * this again does not retry.
     */
    public void loadData(){
        if(torneoTablaService == null){
            torneoTablaService = new TorneoTablaService(activity);
            // Passes this window as the callback, together with the id stored at construction, so
            // the result comes back through callback.
            torneoTablaService.execute(this, idTorneo);
            // Only a hint to the runtime to collect garbage; the load does not depend on it.
            System.gc();
        }
    }

    /**
     * Expects a TorneoTablaBeans array. Any other type makes the cast throw ClassCastException, a
     * null array throws at the length check, and an empty array produces just the header with no
     * rows.
     */
    @Override
    public void callback(final Object object) {
        // View changes must happen on the UI thread. runOnUiThread runs the block at once when
        // already on that thread and posts it otherwise, so the service may call this from any
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                final TorneoTablaBeans[] torneoTablaBeans = (TorneoTablaBeans[]) object;

                final TableLayout tableLayout = new TableLayout(activity);

                // Only the table goes inside the ScrollView, so the rows scroll while the header
                // added above it stays in place.
                ScrollView scrollView = new ScrollView(activity);
                scrollView.addView(tableLayout);

                // Each call appends a new header and table to main; because loadData starts the
                // service only once, there is only one of each.
                main.addView(createHeadTable());
                main.addView(scrollView);

                // Rows are added in array order, so the ranking on screen follows whatever order
                // the service returned.
                for(int i=0; i<torneoTablaBeans.length; i++){
                    TableRow tableRow = new TableRow(activity);

                    RelativeLayout relativeRow = new RelativeLayout(activity);
                    // Each row is exactly screen width by heightRow; with width 1080 that is 1080
                    // by 135 pixels.
                    relativeRow.setLayoutParams(new TableRow.LayoutParams(width, heightRow));
                    tableRow.addView(relativeRow);

                    //LOGO EQUIPO
                    RelativeLayout.LayoutParams equipoImageLayout = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    equipoImageLayout.addRule(RelativeLayout.CENTER_VERTICAL);
                    // The left margin centres the square logo in a heightRow-wide slot. With width
                    // 1080 the logo is 108 pixels and the margin is (135 - 108) / 2 = 13.
                    equipoImageLayout.setMargins((heightRow - (width / 10)) / 2, 0, 0, 0);

                    // Maps the bean's logo value to a drawable resource id through Extras; the
                    // image is then decoded and scaled to width / 10 on both sides.
                    int logoEquipo = Extras.getLogoEquipo(torneoTablaBeans[i].getLogo());

                    Bitmap bpLogoEquipo = BitmapFactory.decodeResource(activity.getResources(),logoEquipo);
                    ImageView logoEquipoImage = Extras.resizeImage(activity, bpLogoEquipo, width/10, width/10);

                    logoEquipoImage.setLayoutParams(equipoImageLayout);
                    relativeRow.addView(logoEquipoImage);

                    //EQUIPO
                    RelativeLayout.LayoutParams equipoLayout = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The team name is aligned to the left edge and wraps its content, so only the
                    // padding below keeps it clear of the logo.
                    equipoLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    equipoLayout.addRule(RelativeLayout.CENTER_VERTICAL);

                    String equipo = torneoTablaBeans[i].getEquipo();

                    TextView equipoTextView = new TextView(activity);
                    equipoTextView.setTextColor(Color.BLACK);
                    equipoTextView.setGravity(Gravity.CENTER);
                    equipoTextView.setTextSize(12);
                    equipoTextView.setText(equipo);
                    // The left padding pushes the team name past the logo. With width 1080 it is
                    // 135 - (13 / 2) = 135 - 6 = 129 pixels, just right of where the logo ends at
                    // 13 + 108 = 121.
                    equipoTextView.setPadding(heightRow - (((heightRow - (width / 10)) / 2) / 2), 0, 0, 0);
                    equipoTextView.setLayoutParams(equipoLayout);
                    equipoTextView.setTypeface(null, Typeface.BOLD);
                    relativeRow.addView(equipoTextView);

                    //PUNTOS
                    RelativeLayout.LayoutParams puntosLayout = new RelativeLayout.LayoutParams(
                            heightRow / 2,
                            heightRow);
                    // Stat columns are stacked from the right edge. Each is heightRow / 2 wide and
                    // column k has a right margin of (heightRow / 2) * k, so points sit at k = 0
                    // against the edge and the others run leftwards through DIF, GC, GF, PP, PE
                    // and PG to PJ at k = 7.
                    puntosLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    puntosLayout.addRule(RelativeLayout.CENTER_VERTICAL);

                    String puntos = torneoTablaBeans[i].getPuntos();

                    TextView puntosTextView = new TextView(activity);
                    puntosTextView.setTextColor(Color.BLACK);
                    puntosTextView.setGravity(Gravity.CENTER);
                    puntosTextView.setTextSize(12);
                    puntosTextView.setText(puntos);
                    puntosTextView.setLayoutParams(puntosLayout);
                    puntosTextView.setTypeface(null, Typeface.BOLD);
                    relativeRow.addView(puntosTextView);

                    //DIF
                    RelativeLayout.LayoutParams difLayout = new RelativeLayout.LayoutParams(
                            heightRow / 2,
                            heightRow);
                    difLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    difLayout.addRule(RelativeLayout.CENTER_VERTICAL);
                    // DIF is column 1; with width 1080 its right margin is 67 pixels, the width of
                    // the points column.
                    difLayout.setMargins(0, 0, heightRow / 2, 0);

                    String dif = torneoTablaBeans[i].getDif();

                    TextView difTextView = new TextView(activity);
                    difTextView.setTextColor(Color.BLACK);
                    difTextView.setGravity(Gravity.CENTER);
                    difTextView.setTextSize(12);
                    difTextView.setText(dif);
                    difTextView.setLayoutParams(difLayout);
                    difTextView.setTypeface(null, Typeface.NORMAL);
                    relativeRow.addView(difTextView);

                    //GC
                    RelativeLayout.LayoutParams gcLayout = new RelativeLayout.LayoutParams(
                            heightRow / 2,
                            heightRow);
                    gcLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    gcLayout.addRule(RelativeLayout.CENTER_VERTICAL);
                    // The half-row width is divided before it is multiplied, so every margin is an
                    // exact multiple of the column width and the columns meet without gaps. With
                    // width 1080 this margin is 67 * 2 = 134.
                    gcLayout.setMargins(0, 0, (heightRow / 2) * 2, 0);

                    String gc = torneoTablaBeans[i].getGc();

                    TextView gcTextView = new TextView(activity);
                    gcTextView.setTextColor(Color.BLACK);
                    gcTextView.setGravity(Gravity.CENTER);
                    gcTextView.setTextSize(12);
                    gcTextView.setText(gc);
                    gcTextView.setLayoutParams(gcLayout);
                    gcTextView.setTypeface(null, Typeface.NORMAL);
                    relativeRow.addView(gcTextView);

                    //GF
                    RelativeLayout.LayoutParams gfLayout = new RelativeLayout.LayoutParams(
                            heightRow / 2,
                            heightRow);
                    gfLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    gfLayout.addRule(RelativeLayout.CENTER_VERTICAL);
                    gfLayout.setMargins(0, 0, (heightRow / 2) * 3, 0);

                    String gf = torneoTablaBeans[i].getGf();

                    TextView gfTextView = new TextView(activity);
                    gfTextView.setTextColor(Color.BLACK);
                    gfTextView.setGravity(Gravity.CENTER);
                    gfTextView.setTextSize(12);
                    gfTextView.setText(gf);
                    gfTextView.setLayoutParams(gfLayout);
                    gfTextView.setTypeface(null, Typeface.NORMAL);
                    relativeRow.addView(gfTextView);

                    //PP
                    RelativeLayout.LayoutParams ppLayout = new RelativeLayout.LayoutParams(
                            heightRow / 2,
                            heightRow);
                    ppLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    ppLayout.addRule(RelativeLayout.CENTER_VERTICAL);
                    ppLayout.setMargins(0, 0, (heightRow / 2) * 4, 0);

                    String pp = torneoTablaBeans[i].getPp();

                    TextView ppTextView = new TextView(activity);
                    ppTextView.setTextColor(Color.BLACK);
                    ppTextView.setGravity(Gravity.CENTER);
                    ppTextView.setTextSize(12);
                    ppTextView.setText(pp);
                    ppTextView.setLayoutParams(ppLayout);
                    ppTextView.setTypeface(null, Typeface.NORMAL);
                    relativeRow.addView(ppTextView);

                    //PE
                    RelativeLayout.LayoutParams peLayout = new RelativeLayout.LayoutParams(
                            heightRow / 2,
                            heightRow);
                    peLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    peLayout.addRule(RelativeLayout.CENTER_VERTICAL);
                    peLayout.setMargins(0, 0, (heightRow / 2) * 5, 0);

                    String pe = torneoTablaBeans[i].getPe();

                    TextView peTextView = new TextView(activity);
                    peTextView.setTextColor(Color.BLACK);
                    peTextView.setGravity(Gravity.CENTER);
                    peTextView.setTextSize(12);
                    peTextView.setText(pe);
                    peTextView.setLayoutParams(peLayout);
                    peTextView.setTypeface(null, Typeface.NORMAL);
                    relativeRow.addView(peTextView);

                    //PG
                    RelativeLayout.LayoutParams pgLayout = new RelativeLayout.LayoutParams(
                            heightRow / 2,
                            heightRow);
                    pgLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    pgLayout.addRule(RelativeLayout.CENTER_VERTICAL);
                    pgLayout.setMargins(0, 0, (heightRow / 2) * 6, 0);

                    String pg = torneoTablaBeans[i].getPg();

                    TextView pgTextView = new TextView(activity);
                    pgTextView.setTextColor(Color.BLACK);
                    pgTextView.setGravity(Gravity.CENTER);
                    pgTextView.setTextSize(12);
                    pgTextView.setText(pg);
                    pgTextView.setLayoutParams(pgLayout);
                    pgTextView.setTypeface(null, Typeface.NORMAL);
                    relativeRow.addView(pgTextView);

                    //PJ
                    RelativeLayout.LayoutParams pjLayout = new RelativeLayout.LayoutParams(
                            heightRow / 2,
                            heightRow);
                    pjLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    pjLayout.addRule(RelativeLayout.CENTER_VERTICAL);
                    // PJ is the leftmost column at k = 7; with width 1080 the eight columns
                    // together span 8 * 67 = 536 pixels from the right edge.
                    pjLayout.setMargins(0, 0, (heightRow / 2) * 7, 0);

                    String pj = torneoTablaBeans[i].getPj();

                    TextView pjTextView = new TextView(activity);
                    pjTextView.setTextColor(Color.BLACK);
                    pjTextView.setGravity(Gravity.CENTER);
                    pjTextView.setTextSize(12);
                    pjTextView.setText(pj);
                    pjTextView.setLayoutParams(pjLayout);
                    pjTextView.setTypeface(null, Typeface.NORMAL);
                    relativeRow.addView(pjTextView);

                    //LINEA INFERIOR
                    RelativeLayout.LayoutParams paramsLinea = new RelativeLayout.LayoutParams(
                            width,
                            1);
                    // A one-pixel gray line along the row's bottom edge separates consecutive
                    // rows.
                    paramsLinea.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                    View lineaBottom = new View(activity);
                    lineaBottom.setBackgroundColor(Color.GRAY);
                    lineaBottom.setLayoutParams(paramsLinea);
                    relativeRow.addView(lineaBottom);

                    // Only the TableRow is added to the table; the RelativeLayout inside it holds
                    // every cell, each placed by its own rules.
                    tableLayout.addView(tableRow);
                }
            }
        });
    }

    /**
     * Builds the column labels with the same column widths and right margins as the data rows, so
     * each label sits over its column.
     */
    private TableRow createHeadTable(){
        TableRow tableRow = new TableRow(activity);

        RelativeLayout relativeRow = new RelativeLayout(activity);
        relativeRow.setBackgroundColor(Color.BLACK);
        // The header strip is width / 10 high, shorter than a data row: 108 pixels against 135
        // with width 1080.
        relativeRow.setLayoutParams(new TableRow.LayoutParams(width, width / 10));
        tableRow.addView(relativeRow);

        //EQUIPO
        RelativeLayout.LayoutParams equipoLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        equipoLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        equipoLayout.addRule(RelativeLayout.CENTER_VERTICAL);

        String equipo = "EQUIPO";

        TextView equipoTextView = new TextView(activity);
        equipoTextView.setTextColor(Color.WHITE);
        equipoTextView.setGravity(Gravity.CENTER);
        equipoTextView.setTextSize(12);
        equipoTextView.setText(equipo);
        // Uses the same left padding as the team names in data rows, so the label lines up with
        // them even though the header has no logo.
        equipoTextView.setPadding(heightRow - (((heightRow - (width / 10)) / 2) / 2), 0, 0, 0);
        equipoTextView.setLayoutParams(equipoLayout);
        equipoTextView.setTypeface(null, Typeface.BOLD);
        relativeRow.addView(equipoTextView);

        //PUNTOS
        RelativeLayout.LayoutParams puntosLayout = new RelativeLayout.LayoutParams(
                heightRow / 2,
                heightRow);
        puntosLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        puntosLayout.addRule(RelativeLayout.CENTER_VERTICAL);

        String puntos = "PTS";

        TextView puntosTextView = new TextView(activity);
        puntosTextView.setTextColor(Color.WHITE);
        puntosTextView.setGravity(Gravity.CENTER);
        // Stat labels use text size 10, while the team label and all data values use 12.
        puntosTextView.setTextSize(10);
        puntosTextView.setText(puntos);
        puntosTextView.setLayoutParams(puntosLayout);
        puntosTextView.setTypeface(null, Typeface.BOLD);
        relativeRow.addView(puntosTextView);

        //DIF
        RelativeLayout.LayoutParams difLayout = new RelativeLayout.LayoutParams(
                heightRow / 2,
                heightRow);
        difLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        difLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        difLayout.setMargins(0, 0, heightRow / 2, 0);

        String dif = "DIF";

        TextView difTextView = new TextView(activity);
        difTextView.setTextColor(Color.WHITE);
        difTextView.setGravity(Gravity.CENTER);
        difTextView.setTextSize(10);
        difTextView.setText(dif);
        difTextView.setLayoutParams(difLayout);
        difTextView.setTypeface(null, Typeface.NORMAL);
        relativeRow.addView(difTextView);

        //GC
        RelativeLayout.LayoutParams gcLayout = new RelativeLayout.LayoutParams(
                heightRow / 2,
                heightRow);
        gcLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        gcLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        gcLayout.setMargins(0, 0, (heightRow / 2) * 2, 0);

        String gc = "GC";

        TextView gcTextView = new TextView(activity);
        gcTextView.setTextColor(Color.WHITE);
        gcTextView.setGravity(Gravity.CENTER);
        gcTextView.setTextSize(10);
        gcTextView.setText(gc);
        gcTextView.setLayoutParams(gcLayout);
        gcTextView.setTypeface(null, Typeface.NORMAL);
        relativeRow.addView(gcTextView);

        //GF
        RelativeLayout.LayoutParams gfLayout = new RelativeLayout.LayoutParams(
                heightRow / 2,
                heightRow);
        gfLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        gfLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        gfLayout.setMargins(0, 0, (heightRow / 2) * 3, 0);

        String gf = "GF";

        TextView gfTextView = new TextView(activity);
        gfTextView.setTextColor(Color.WHITE);
        gfTextView.setGravity(Gravity.CENTER);
        gfTextView.setTextSize(10);
        gfTextView.setText(gf);
        gfTextView.setLayoutParams(gfLayout);
        gfTextView.setTypeface(null, Typeface.NORMAL);
        relativeRow.addView(gfTextView);

        //PP
        RelativeLayout.LayoutParams ppLayout = new RelativeLayout.LayoutParams(
                heightRow / 2,
                heightRow);
        ppLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ppLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        ppLayout.setMargins(0, 0, (heightRow / 2) * 4, 0);

        String pp = "PP";

        TextView ppTextView = new TextView(activity);
        ppTextView.setTextColor(Color.WHITE);
        ppTextView.setGravity(Gravity.CENTER);
        ppTextView.setTextSize(10);
        ppTextView.setText(pp);
        ppTextView.setLayoutParams(ppLayout);
        ppTextView.setTypeface(null, Typeface.NORMAL);
        relativeRow.addView(ppTextView);

        //PE
        RelativeLayout.LayoutParams peLayout = new RelativeLayout.LayoutParams(
                heightRow / 2,
                heightRow);
        peLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        peLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        peLayout.setMargins(0, 0, (heightRow / 2) * 5, 0);

        String pe = "PE";

        TextView peTextView = new TextView(activity);
        peTextView.setTextColor(Color.WHITE);
        peTextView.setGravity(Gravity.CENTER);
        peTextView.setTextSize(10);
        peTextView.setText(pe);
        peTextView.setLayoutParams(peLayout);
        peTextView.setTypeface(null, Typeface.NORMAL);
        relativeRow.addView(peTextView);

        //PG
        RelativeLayout.LayoutParams pgLayout = new RelativeLayout.LayoutParams(
                heightRow / 2,
                heightRow);
        pgLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        pgLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        pgLayout.setMargins(0, 0, (heightRow / 2) * 6, 0);

        String pg = "PG";

        TextView pgTextView = new TextView(activity);
        pgTextView.setTextColor(Color.WHITE);
        pgTextView.setGravity(Gravity.CENTER);
        pgTextView.setTextSize(10);
        pgTextView.setText(pg);
        pgTextView.setLayoutParams(pgLayout);
        pgTextView.setTypeface(null, Typeface.NORMAL);
        relativeRow.addView(pgTextView);

        //PJ
        RelativeLayout.LayoutParams pjLayout = new RelativeLayout.LayoutParams(
                heightRow / 2,
                heightRow);
        pjLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        pjLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        // The right margins repeat the data-row sequence, from 0 for PTS up to (heightRow / 2) * 7
        // here for PJ.
        pjLayout.setMargins(0, 0, (heightRow / 2) * 7, 0);

        String pj = "PJ";

        TextView pjTextView = new TextView(activity);
        pjTextView.setTextColor(Color.WHITE);
        pjTextView.setGravity(Gravity.CENTER);
        pjTextView.setTextSize(10);
        pjTextView.setText(pj);
        pjTextView.setLayoutParams(pjLayout);
        pjTextView.setTypeface(null, Typeface.NORMAL);
        relativeRow.addView(pjTextView);

        //LINEA INFERIOR
        RelativeLayout.LayoutParams paramsLinea = new RelativeLayout.LayoutParams(
                width,
                1);
        // Same gray separator as on data rows, placed at the header's bottom edge.
        paramsLinea.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        View lineaBottom = new View(activity);
        lineaBottom.setBackgroundColor(Color.GRAY);
        lineaBottom.setLayoutParams(paramsLinea);
        relativeRow.addView(lineaBottom);

        return tableRow;
    }

    /**
     * Does nothing on failure: no message is shown, main stays without a table, and
     * torneoTablaService stays set, so loadData will not start another request.
     */
    @Override
    public void errorService() {

    }

    /**
     * Pauses the banner; the host activity has to call this from its own onPause.
     */
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
    }

    /**
     * Resumes the banner; it pairs with onPause and has to be called from the host's onResume.
     */
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * No work happens on stop or start; only pause, resume and destroy reach the banner.
     */
    public void onStop(){}

    public void onStart(){}

    /**
     * Destroys the banner when the host is destroyed; adView is not cleared or recreated
     * afterwards.
     */
    public void onDestroy(){
        if (adView != null) {
            adView.destroy();
        }
    }
}
