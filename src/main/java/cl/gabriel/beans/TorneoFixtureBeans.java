/*
 * Carries one match of a list: date, time and place, the two sides with their goals, two image
 * values per side, a tournament label, free detail text and one boolean flag. Every field is a
 * String except cdf, and no setter validates or converts anything. So goals not yet set stay null
 * rather than "0", and a caller must check before showing or parsing them.
 */
package cl.gabriel.beans;

public class TorneoFixtureBeans {

    private String fecha;
    private String hora;
    private String lugar;
    /**
     * Goals are strings, so a match with no score keeps null here, while a played 0-0 holds "0".
     */
    private String golesLocal;
    private String golesVisita;
    private String detalle;
    private String local;
    private String visita;
    /**
     * logoLocal and localEscudo are separate fields for the same side; setting one leaves the
     * other unchanged, and the same holds for the visiting side.
     */
    private String logoLocal;
    private String logoVisita;
    private String torneo;
    private String localEscudo;
    private String visitaEscudo;
    /**
     * A primitive boolean, so it starts false when never set.
     */
    private boolean cdf;

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public String getLugar() {
        return lugar;
    }

    public void setLugar(String lugar) {
        this.lugar = lugar;
    }

    public String getGolesLocal() {
        return golesLocal;
    }

    public void setGolesLocal(String golesLocal) {
        this.golesLocal = golesLocal;
    }

    public String getGolesVisita() {
        return golesVisita;
    }

    public void setGolesVisita(String golesVisita) {
        this.golesVisita = golesVisita;
    }

    public String getDetalle() {
        return detalle;
    }

    public void setDetalle(String detalle) {
        this.detalle = detalle;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public String getVisita() {
        return visita;
    }

    public void setVisita(String visita) {
        this.visita = visita;
    }

    public String getLogoLocal() {
        return logoLocal;
    }

    public void setLogoLocal(String logoLocal) {
        this.logoLocal = logoLocal;
    }

    public String getLogoVisita() {
        return logoVisita;
    }

    public void setLogoVisita(String logoVisita) {
        this.logoVisita = logoVisita;
    }

    public String getTorneo() {
        return torneo;
    }

    public void setTorneo(String torneo) {
        this.torneo = torneo;
    }

    public String getLocalEscudo() {
        return localEscudo;
    }

    public void setLocalEscudo(String localEscudo) {
        this.localEscudo = localEscudo;
    }

    public String getVisitaEscudo() {
        return visitaEscudo;
    }

    public void setVisitaEscudo(String visitaEscudo) {
        this.visitaEscudo = visitaEscudo;
    }

    /**
     * Boolean bean properties use the "is" prefix, so frameworks reading bean properties see this
     * as property cdf.
     */
    public boolean isCdf() {
        return cdf;
    }

    public void setCdf(boolean cdf) {
        this.cdf = cdf;
    }
}
