package cl.gabriel.beans;

/**
 * A Colo-Colo page: its HTML, Base64-encoded as the server sends it.
 */
public class ColoColoDetalleBeans {

    private String html;

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }
}
