import javax.microedition.lcdui.Graphics;

/**
 * A titled message over the screen beneath. "Ok" and "Accept" run its command, which is Back (1)
 * unless another is given.
 */
public class MessageScreen extends BaseInfoScreen {
	public int command;

	public MessageScreen(String title, String body, BasePanel top, int command, int menuType, weldator app) {
		super(title, body, top, menuType, app);
		this.command = command;
	}

	/** Shown over the screen on top of the stack. */
	public MessageScreen(String title, String body, int command, int menuType, weldator app) {
		this(title, body, app.screenStack.peek(), command, menuType, app);
	}

	public MessageScreen(String title, String body, int command, weldator app) {
		this(title, body, command, 4, app);
	}

	public MessageScreen(String title, String body, weldator app) {
		this(title, body, 1, app);
	}

	public int paintContent(int x, int y, Graphics g) {
		g.setColor(0x111111);
		y += titleField.drawRight(x, y, g) + 4;
		return y + bodyField.draw(x, y, getMinScroll() + 5, getMaxScroll() - 5, -1, g);
	}

	public MenuItem filterItem(MenuItem item) {
		// "Accept" (39) answers the terms as "Ok" does.
		if (item.getId() == 39) {
			return selectCommand();
		}
		return super.filterItem(item);
	}

	public MenuItem selectCommand() {
		return new MenuItem(command);
	}

	public String getName() {
		return "Message: " + titleField.getFirstLine();
	}
}
