/**
 * Asks before the held command runs: "Send" (21) runs it and "Back" goes back.
 */
public class ConfirmScreen extends MessageScreen {

	public ConfirmScreen(String title, String body, BasePanel top, int menuType, weldator app) {
		super(title, body, top, 21, menuType, app);
	}
}
