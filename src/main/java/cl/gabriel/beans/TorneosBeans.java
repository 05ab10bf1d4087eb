/*
 * Describes one tournament: a numeric id and year, three text labels, a logo URL, a decoded logo
 * Bitmap and an int acumulada. The URL and the Bitmap are independent fields. A caller that
 * downloads the logo, for example with Extras.getBitmapFromURL, must store the result through
 * setBitmapLogo itself.
 */
package cl.gabriel.beans;

import android.graphics.Bitmap;

public class TorneosBeans {

    private int id;
    private String glosa;
    private String glosaCorta;
    private String glosaApp;
    private String urlLogo;
    private int anio;
    /**
     * Holds the decoded image itself, so keeping many tournaments in memory keeps all their pixel
     * buffers alive.
     */
    private Bitmap bitmapLogo;
    /**
     * An int rather than a boolean; it is 0 until set.
     */
    private int acumulada;

    /**
     * All fields keep their defaults here: 0 for the ints and null for the strings and the Bitmap.
     */
    public TorneosBeans () {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGlosa() {
        return glosa;
    }

    public void setGlosa(String glosa) {
        this.glosa = glosa;
    }

    public String getGlosaCorta() {
        return glosaCorta;
    }

    public void setGlosaCorta(String glosaCorta) {
        this.glosaCorta = glosaCorta;
    }

    public String getUrlLogo() {
        return urlLogo;
    }

    public void setUrlLogo(String urlLogo) {
        this.urlLogo = urlLogo;
    }

    public int getAnio() {
        return anio;
    }

    public void setAnio(int anio) {
        this.anio = anio;
    }

    public String getGlosaApp() {
        return glosaApp;
    }

    public void setGlosaApp(String glosaApp) {
        this.glosaApp = glosaApp;
    }

    public Bitmap getBitmapLogo() {
        return bitmapLogo;
    }

    public void setBitmapLogo(Bitmap bitmapLogo) {
        this.bitmapLogo = bitmapLogo;
    }

    public int getAcumulada() {
        return acumulada;
    }

    public void setAcumulada(int acumulada) {
        this.acumulada = acumulada;
    }
}
