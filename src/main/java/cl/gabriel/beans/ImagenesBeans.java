/*
 * Carries one gallery entry to the screen: the id, the title and a decoded Bitmap can be read
 * back, while the foto and fecha strings are only stored, since they have setters but no getters.
 */
package cl.gabriel.beans;

import android.graphics.Bitmap;

public class ImagenesBeans {

    private int id;
    private String titulo;
    private String foto;
    private String fecha;
    private Bitmap bitmapFoto;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public Bitmap getBitmapFoto() {
        return bitmapFoto;
    }

    public void setBitmapFoto(Bitmap bitmapFoto) {
        this.bitmapFoto = bitmapFoto;
    }
}
