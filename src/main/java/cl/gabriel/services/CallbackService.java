package cl.gabriel.services;

/**
 *
 *Interface para realizar el callback de cada servicio
 *
 *En los servicios los métodos se implementaran de manera diferente de acuerdo
 *al tipo del objeto que se desea retornar
 *
 */
public interface CallbackService {
	
	/**
	 * Receives the service's own result type, e.g. ImagenesBeans[]; errorService runs on the
	 * worker thread.
	 */
	public void callback(Object object);
	public void errorService();

}
