package cl.gabriel.extras;

import android.content.Context;
import android.widget.TableRow;

/**
 * A TableRow that also carries the name and the acumulada value of what it lists, for its click
 * handler to pass on.
 */
public class TableRowCustomer extends TableRow {

    private String nombre;
    private int acumulada;

    public TableRowCustomer(Context context) {
        super(context);
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getAcumulada() {
        return acumulada;
    }

    public void setAcumulada(int acumulada) {
        this.acumulada = acumulada;
    }
}
