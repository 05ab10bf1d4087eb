package cl.gabriel.beans;

/**
 * The next match: the same fields as a fixture row, cdf included.
 */
public class ProximoPartidoBeans extends TorneoFixtureBeans {
}
