import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * A TextBox that is used in our application to write a review
 */
public class ReviewTextBox extends TextBox implements CommandListener {
	
	/**
	 * Stored rating text sent along with the review
	 */
	private String text;

	private static final Command sendCommand = new Command("Send", Command.SCREEN, 0);
	private static final Command backCommand = new Command("Back", Command.BACK, 0);
	
	/**
	 * The application that receives the commands of this box
	 */
	public weldator owner;

	public ReviewTextBox(String text, weldator c) {
		// The limit leaves room for "weldator ", the rating text and one separator within 150
		// characters, e.g. 9-character text gives 150-11-9-1 = 129. A limit of 0 or less makes the
		// TextBox constructor throw IllegalArgumentException.
		super("Review Text", "", 150 - "weldator ".length() - text.length() - 1, TextField.ANY);
		this.text = text;
		this.owner = c;
		setCommandListener(this);
		addCommand(sendCommand);
		addCommand(backCommand);
	}

	/**
	 * This overrides TextBox.setText: it replaces only the stored rating text and leaves the
	 * displayed content as it is.
	 */
	public void setText(String text) {
		this.text = text;
	}

	public void commandAction(Command c, Displayable d) {
		if (c == sendCommand) {
			MenuItem item = new MenuItem(56);
			// The command carries the stored rating text.
			item.putProperty(Constants.REVIEW_DATA, text);
			item.setEnabled(true);
			owner.handleCommand(item);
		} else if (c == backCommand) {
			owner.returnToMain();
		}
	}

}
