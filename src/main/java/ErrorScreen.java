/**
 * An alert without a heading, shown over the top screen of the stack. "Ok" returns to that screen.
 */
public class ErrorScreen extends AlertItem {

	public ErrorScreen(String message, BasePanel top, weldator app) {
		super(null, message, top, app);
	}
}
