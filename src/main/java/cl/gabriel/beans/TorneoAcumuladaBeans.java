/*
 * A plain row of five strings: a team name, a logo value, and pj, cr and puntos. Every value,
 * numeric ones included, is kept as text with no parsing or checks. Sorting or adding rows by
 * points therefore needs the caller to parse the strings first, and an unset field stays null.
 */
package cl.gabriel.beans;

public class TorneoAcumuladaBeans {

    private String equipo;
    private String logo;
    /**
     * pj, cr and puntos are text; "10" sorts before "9" unless converted.
     */
    private String pj;
    private String cr;
    private String puntos;

    public String getEquipo() {
        return equipo;
    }

    public void setEquipo(String equipo) {
        this.equipo = equipo;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPj() {
        return pj;
    }

    public void setPj(String pj) {
        this.pj = pj;
    }

    public String getCr() {
        return cr;
    }

    public void setCr(String cr) {
        this.cr = cr;
    }

    public String getPuntos() {
        return puntos;
    }

    public void setPuntos(String puntos) {
        this.puntos = puntos;
    }
}
