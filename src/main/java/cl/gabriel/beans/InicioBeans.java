/*
 * A plain container for three parts: one last-result bean, one next-match bean and an array of
 * news beans. Getters and setters do no checks, so any part may be null. The setter keeps the
 * given array itself and the getter returns that same array, so changes made through either
 * reference are seen by both.
 */
package cl.gabriel.beans;

public class InicioBeans {

    private UltimoResultadoBeans ultimoResultadoBeans;
    private ProximoPartidoBeans proximoPartidoBeans;
    private NoticiaBeans[] noticiaBeans;


    public UltimoResultadoBeans getUltimoResultadoBeans() {
        return ultimoResultadoBeans;
    }

    public void setUltimoResultadoBeans(UltimoResultadoBeans ultimoResultadoBeans) {
        this.ultimoResultadoBeans = ultimoResultadoBeans;
    }

    public ProximoPartidoBeans getProximoPartidoBeans() {
        return proximoPartidoBeans;
    }

    public void setProximoPartidoBeans(ProximoPartidoBeans proximoPartidoBeans) {
        this.proximoPartidoBeans = proximoPartidoBeans;
    }

    public NoticiaBeans[] getNoticiaBeans() {
        return noticiaBeans;
    }

    public void setNoticiaBeans(NoticiaBeans[] noticiaBeans) {
        this.noticiaBeans = noticiaBeans;
    }
}
