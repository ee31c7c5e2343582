/**
 * Thrown when a data file cannot be parsed.
 */
public class LoadException extends Exception {

	public LoadException(String message) {
		super(message);
	}
}
