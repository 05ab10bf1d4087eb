/*
 * Builds a contact screen as a plain object rather than an Activity. The constructor measures the
 * display once and lays out two hand-drawn buttons, each with an image stacked over it, plus a
 * credits column, all inside a ScrollView that callers take from getView. Clicks use the Activity
 * passed in to open an email chooser prefilled with device details, or a browser. Every size and
 * offset is derived from the screen width read in the constructor. The lifecycle methods at the
 * end are empty hooks.
 */
package cl.gabriel.windows;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cl.gabriel.extras.Extras;
import cl.gabriel.zonaalba.R;

public class ContactoWindow {

    /**
     * Display size in pixels, read once in the constructor; width drives every margin and size,
     * and both values are also written into the email body.
     */
    private int width;
    private int height;
    private Activity activity;
    private ScrollView scrollView;
    /**
     * Button size as fractions of screen width: height 35% and width 90%, so a 1080-pixel-wide
     * screen gives 378 by 972 pixels.
     */
    private int buttonHeight;
    private int buttonWidth;
    /**
     * Device details are read when the object is created and are appended to the email text by the
     * mail button.
     */
    private int SDKVersion = android.os.Build.VERSION.SDK_INT;
    private String MANUFACTURER = android.os.Build.MANUFACTURER;
    private String MODEL = android.os.Build.MODEL;

    /**
     * The Activity must already have a window, since its WindowManager is queried for display
     * metrics; every view is created on this Activity's context.
     */
    public ContactoWindow(Activity activity) {

        this.activity = activity;

        DisplayMetrics displaymetrics = new DisplayMetrics();

        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        width = displaymetrics.widthPixels;

        height = displaymetrics.heightPixels;

        // intValue truncates toward zero, so fractional pixels are dropped rather than rounded.
        buttonHeight = Double.valueOf(width * 0.35).intValue();

        buttonWidth = Double.valueOf(width * 0.9).intValue();

        /*********************** MAIN LAYOUT ******************/

        scrollView = new ScrollView(activity);

        // A RelativeLayout lets each image overlap its button by giving both the same size and
        // margins; later children are drawn above earlier ones, so each image sits on top of its
        // button.
        RelativeLayout relativeRow = new RelativeLayout(activity);

        relativeRow.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        scrollView.addView(relativeRow);

        /************************* BOTON SUGERENCIA BUG **********************/

        View btnMail = createButton(activity);

        RelativeLayout.LayoutParams btnLayout = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);

        // A left and top margin of 5% of width centres the 90%-wide button, leaving 5% on each
        // side.
        btnLayout.setMargins(Double.valueOf(width * 0.05).intValue(), Double.valueOf(width * 0.05).intValue(), 0, 0);

        btnMail.setLayoutParams(btnLayout);

        relativeRow.addView(btnMail);

        //IMAGEN BUG//

        RelativeLayout.LayoutParams layoutImgMail = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);

        // Same size and margins as the button added before it, so the image view covers exactly
        // the button's area.
        layoutImgMail.setMargins(Double.valueOf(width * 0.05).intValue(), Double.valueOf(width * 0.05).intValue(), 0, 0);

        int widthContacto = Double.valueOf(buttonWidth * 0.9).intValue();

        // The image is scaled to 90% of button width and a fixed fraction of that in height; on a
        // 1080-pixel screen, 972*0.9=874.8 truncates to 874 and 874*0.21875=191.19 truncates to
        // 191.
        int heightContacto = Double.valueOf(widthContacto * 0.21875).intValue();

        Bitmap bitmapImgMail = BitmapFactory.decodeResource(activity.getResources(), R.drawable.mail);

        ImageView imageImgMail = Extras.resizeImage(activity, bitmapImgMail, widthContacto, heightContacto);

        imageImgMail.setLayoutParams(layoutImgMail);

        relativeRow.addView(imageImgMail);

        btnMail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Leading blank lines and a rule leave room for the user's own text above the
                // device report, which ends up as lines such as "FullScreen: 1080X1920" followed
                // by SDK version, manufacturer and model.
                String devices = "\n\n\n\n_________________________";

                devices += "\nFullScreen: "+width+"X"+height;

                devices += "\nSDK Version: "+SDKVersion;

                devices += "\nMANUFACTURER: "+ MANUFACTURER;

                devices += "\nMODEL: "+ MODEL;

                enviarMail(devices);
            }
        });

        /************************* BOTON PUBLICIDAD **********************/

        View btnPubli = createButton(activity);

        RelativeLayout.LayoutParams layoutPubli = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);

        // Top margin is one button height plus 10% of width: the first button's 5% margin and
        // height, then another 5% gap; on 1080 pixels that is 378+108=486.
        layoutPubli.setMargins(Double.valueOf(width * 0.05).intValue(), buttonHeight + Double.valueOf(width * 0.1).intValue(),0, 0);

        btnPubli.setLayoutParams(layoutPubli);

        relativeRow.addView(btnPubli);

        RelativeLayout.LayoutParams layoutImgPubl = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);

        layoutImgPubl.setMargins(Double.valueOf(width * 0.05).intValue(), buttonHeight +Double.valueOf(width * 0.1).intValue(),0, 0);

        Bitmap bitmapImgPubl = BitmapFactory.decodeResource(activity.getResources(), R.drawable.logo_chauchas_app);

        // Image height is 75% of button height and width is that height divided by 0.385; with
        // buttonHeight 378 that is 283 tall (283.5 truncated) and 736 wide (283.5/0.385=736.4
        // truncated).
        ImageView imageImgPubl = Extras.resizeImage(activity, bitmapImgPubl, Double.valueOf(buttonHeight * 0.75 / 0.385).intValue(), Double.valueOf(buttonHeight * 0.75).intValue());

        imageImgPubl.setLayoutParams(layoutImgPubl);

        relativeRow.addView(imageImgPubl);

        btnPubli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the external page through whatever app handles ACTION_VIEW for that URL.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.partner-site.example"));

                activity.startActivity(browserIntent);
            }
        });

        /************************* Créditos **********************/

        RelativeLayout.LayoutParams layoutDev = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout viewCreditos = new LinearLayout(activity);

        viewCreditos.setOrientation(LinearLayout.VERTICAL);

        // The credits column has no layout rules; top padding pushes its text below both buttons
        // instead: two button heights plus 15% of width, covering the 5% and 10% margins and a
        // final 5% gap. With 1080 pixels: 756+162=918, i.e. 54 pixels below the second button's
        // bottom at 864.
        viewCreditos.setPadding(0, (buttonHeight * 2) + Double.valueOf(width * 0.15).intValue(),0, 0);

        viewCreditos.setLayoutParams(params);

        relativeRow.addView(viewCreditos);

        // Four centred grey labels follow in order, alternating a small italic heading with a
        // larger bold-italic name.
        TextView textDev2 = new TextView(activity);

        textDev2.setTextColor(Color.rgb(71,71,71));

        textDev2.setGravity(Gravity.CENTER_HORIZONTAL);

        textDev2.setTextSize(10);

        textDev2.setText("Desarrollado por");

        textDev2.setLayoutParams(layoutDev);

        textDev2.setTypeface(null, Typeface.ITALIC);

        viewCreditos.addView(textDev2);

        TextView textP = new TextView(activity);

        textP.setTextColor(Color.rgb(71,71,71));

        textP.setGravity(Gravity.CENTER_HORIZONTAL);

        textP.setTextSize(12);

        textP.setText("Pedro Soto @EstudioMovil");

        textP.setLayoutParams(layoutDev);

        textP.setTypeface(null, Typeface.BOLD_ITALIC);

        viewCreditos.addView(textP);

        TextView textDev = new TextView(activity);

        textDev.setTextColor(Color.rgb(71,71,71));

        textDev.setGravity(Gravity.CENTER_HORIZONTAL);

        textDev.setTextSize(10);

        textDev.setText("Fuente de Datos");

        textDev.setLayoutParams(layoutDev);

        textDev.setTypeface(null, Typeface.ITALIC);

        viewCreditos.addView(textDev);

        TextView textP2 = new TextView(activity);

        textP2.setTextColor(Color.rgb(71,71,71));

        textP2.setGravity(Gravity.CENTER_HORIZONTAL);

        textP2.setTextSize(12);

        textP2.setText("Luis Rojas @fuentedatos");

        textP2.setLayoutParams(layoutDev);

        textP2.setTypeface(null, Typeface.BOLD_ITALIC);

        viewCreditos.addView(textP2);
    }

    public ScrollView getView() {

        return scrollView;
    }

    /**
     * Builds an ACTION_SEND intent to a fixed address and subject with the given body; the
     * message/rfc822 type steers the chooser toward email apps, and createChooser makes the user
     * pick one on every send.
     */
    private void enviarMail(String message){

        String subject = "Zona Alba App";

        String to = "contacto@mail.example";

        Intent emailActivity = new Intent(Intent.ACTION_SEND);

        emailActivity.putExtra(Intent.EXTRA_EMAIL, new String[]{ to });

        emailActivity.putExtra(Intent.EXTRA_SUBJECT, subject);

        emailActivity.putExtra(Intent.EXTRA_TEXT, message);

        emailActivity.setType("message/rfc822");

        activity.startActivity(Intent.createChooser(emailActivity, "Select your Email Provider :"));
    }

    /**
     * Returns a bare View whose draw override paints the button face; it has no size of its own,
     * so callers must set layout params. Every draw allocates new Paint and Shader objects.
     */
    public View createButton(final Activity activity) {

        View btn = new View(activity) {

            @Override
            public void draw(Canvas canvas) {

                Rect rect = new Rect(0, 0, getWidth(), getHeight());

                RectF rectF = new RectF(rect);

                // Corner radius is 10% of the view's actual height, e.g. 37.8 pixels for a
                // 378-pixel button.
                float roundPx = Double.valueOf(getHeight() * 0.1).floatValue();

                Paint paint = new Paint();

                int colorStart = Color.rgb(230, 230, 230);
                int colorStartCenter = Color.rgb(235, 235, 235);
                int colorCenterBanner = Color.rgb(240, 240, 240);
                int colorBetweenBanners = Color.rgb(245, 245, 245);
                int colorLine = Color.rgb(250, 250, 250);


                // Eleven evenly spaced stops fade from light grey to white at the midpoint and
                // back; the gradient spans buttonHeight pixels rather than the view's own height,
                // and CLAMP repeats the edge colour beyond that span.
                Shader shader = new LinearGradient(0, 0, 0, buttonHeight,
                        new int[]{colorStart, colorStartCenter, colorCenterBanner, colorBetweenBanners, colorLine, Color.WHITE, colorLine, colorBetweenBanners, colorCenterBanner, colorStartCenter, colorStart},
                        new float[]{0F, 0.1F, 0.2F, 0.3F, 0.4F, 0.5F, 0.6F, 0.7F, 0.8F, 0.9F, 1F}, Shader.TileMode.CLAMP);

                paint.setShader(shader);

                canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

                Paint paintBorder = new Paint();

                // The border is stroked over the fill on the same rounded rectangle; a 2-pixel
                // stroke is centred on the edge, so half of it lies outside the view bounds.
                paintBorder.setStyle(Paint.Style.STROKE);

                paintBorder.setStrokeWidth(2);

                paintBorder.setColor(Color.GRAY);

                canvas.drawRoundRect(rectF, roundPx, roundPx, paintBorder);

                // super.draw runs last, so anything the base View draws goes over the custom fill.
                super.draw(canvas);
            }
        };

        return btn;
    }

    /**
     * Empty lifecycle hooks; a host may call them in step with its own lifecycle without any
     * effect.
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
