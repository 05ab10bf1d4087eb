package cl.gabriel.beans;

/**
 * One news item with its body, Base64-encoded HTML as the server sends it.
 */
public class NoticiaDetalleBeans extends NoticiaBeans {

    private String detalle;

    public String getDetalle() {
        return detalle;
    }

    public void setDetalle(String detalle) {
        this.detalle = detalle;
    }
}
