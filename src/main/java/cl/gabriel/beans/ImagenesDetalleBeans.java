/*
 * Holds one photo of a gallery: its id and file string are only stored, and the Bitmap set on it
 * is all a caller can read back.
 */
package cl.gabriel.beans;

import android.graphics.Bitmap;

public class ImagenesDetalleBeans {

    private int id;
    private String file;
    private Bitmap bitmapFile;

    public void setId(int id) {
        this.id = id;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public Bitmap getBitmapFile() {
        return bitmapFile;
    }

    public void setBitmapFile(Bitmap bitmapFile) {
        this.bitmapFile = bitmapFile;
    }
}
