package cl.gabriel.beans;

/**
 * The last match played: the same fields as a fixture row.
 */
public class UltimoResultadoBeans extends TorneoFixtureBeans {
}
