/*
 * Static helpers shared by other classes: a base server address, a lookup from team image file
 * names to bundled drawable ids, a blocking image download, an ImageView built around a scaled
 * Bitmap, and a screen-size test. Reproductor appends a path to _URL to get its audio address. It
 * also builds its play and pause buttons with resizeImage. None of the helpers keeps state between
 * calls.
 */
package cl.gabriel.extras;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import cl.gabriel.zonaalba.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Extras {

    /**
     * Base address ending in a slash, so callers append relative paths such as
     * "files/multimedia/...". The field is public and not final, so any code can change it at
     * runtime.
     */
    public static String _URL = "http://203.0.113.10/colocoloapp/";

    /**
     * Matches the whole file name, ".png" included, with case-sensitive equals, testing entries
     * top to bottom. "colocolo.png" gives R.drawable.colocolo, while "ColoColo.png" or "colocolo"
     * fall through to 0, which is no valid resource id, so callers should treat 0 as no logo. A
     * null argument throws NullPointerException from equals. "unionsanfelipe.png" maps to a
     * drawable named sanfelipe.
     */
    public static int getLogoEquipo (String stringEquipo) {
        return
                stringEquipo.equals("antofagasta.png") ? R.drawable.antofagasta :
                stringEquipo.equals("audaxitaliano.png") ? R.drawable.audaxitaliano :
                stringEquipo.equals("barnechea.png") ? R.drawable.barnechea :
                stringEquipo.equals("chile.png") ? R.drawable.chile :
                stringEquipo.equals("cobreloa.png") ? R.drawable.cobreloa :
                stringEquipo.equals("cobresal.png") ? R.drawable.cobresal :
                stringEquipo.equals("colocolo.png") ? R.drawable.colocolo :
                stringEquipo.equals("concepcion.png") ? R.drawable.concepcion :
                stringEquipo.equals("copiapo.png") ? R.drawable.copiapo :
                stringEquipo.equals("coquimbo.png") ? R.drawable.coquimbo :
                stringEquipo.equals("curico.png") ? R.drawable.curico :
                stringEquipo.equals("everton.png") ? R.drawable.everton :
                stringEquipo.equals("huachipato.png") ? R.drawable.huachipato :
                stringEquipo.equals("iberia.png") ? R.drawable.iberia :
                stringEquipo.equals("iquique.png") ? R.drawable.iquique :
                stringEquipo.equals("lacalera.png") ? R.drawable.lacalera :
                stringEquipo.equals("laserena.png") ? R.drawable.laserena :
                stringEquipo.equals("linares.png") ? R.drawable.linares :
                stringEquipo.equals("lota.png") ? R.drawable.lota :
                stringEquipo.equals("magallanes.png") ? R.drawable.magallanes :
                stringEquipo.equals("melipilla.png") ? R.drawable.melipilla :
                stringEquipo.equals("nublense.png") ? R.drawable.nublense :
                stringEquipo.equals("ohiggins.png") ? R.drawable.ohiggins :
                stringEquipo.equals("osorno.png") ? R.drawable.osorno :
                stringEquipo.equals("ovalle.png") ? R.drawable.ovalle :
                stringEquipo.equals("palestino.png") ? R.drawable.palestino :
                stringEquipo.equals("puertomontt.png") ? R.drawable.puertomontt :
                stringEquipo.equals("rangers.png") ? R.drawable.rangers :
                stringEquipo.equals("unionsanfelipe.png") ? R.drawable.sanfelipe :
                stringEquipo.equals("sanluis.png") ? R.drawable.sanluis :
                stringEquipo.equals("sanmarcos.png") ? R.drawable.sanmarcos :
                stringEquipo.equals("santiagomorning.png") ? R.drawable.santiagomorning :
                stringEquipo.equals("temuco.png") ? R.drawable.temuco :
                stringEquipo.equals("uc.png") ? R.drawable.uc :
                stringEquipo.equals("udechile.png") ? R.drawable.udechile :
                stringEquipo.equals("udeconce.png") ? R.drawable.udeconce :
                stringEquipo.equals("unionespanola.png") ? R.drawable.unionespanola :
                stringEquipo.equals("wanderers.png") ? R.drawable.wanderers :
                0;

    }

    /**
     * Blocks until the whole image is read, so it must run off the main thread. Android raises
     * NetworkOnMainThreadException there, a runtime exception that the IOException catch does not
     * cover. It returns null when the connection fails or when BitmapFactory cannot decode the
     * stream.
     */
    public static Bitmap getBitmapFromURL(String src) {

        Bitmap myBitmap = null;

        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();

            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();

            myBitmap = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            // Log exception
            e.printStackTrace();
        }

        return myBitmap;
    }

    /**
     * With a null bitmap it returns an empty ImageView, so callers always get a view to add.
     * Otherwise createScaledBitmap stretches to exactly width by height, ignoring aspect ratio,
     * and filter false means no smoothing. CENTER then shows that bitmap at its own pixel size.
     * Reproductor passes width/8 for both sides, so a 1080-pixel-wide screen gives a 135x135
     * button.
     */
    public static ImageView resizeImage (Context context , Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            return imageView;
        }

        ImageView imageView = new ImageView(context);
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        return imageView;
    }


    /**
     * Keeps only the size bits of screenLayout and compares them as numbers. LARGE and XLARGE
     * count as tablets. SMALL, NORMAL and UNDEFINED (0) do not.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


}
