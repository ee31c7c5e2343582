import javax.microedition.lcdui.Graphics;

/**
 * A selectable line of a screen, running its command when chosen.
 */
public class ListItem {
	public TextBlock label;
	public MenuItem command;
	/** Where the item was last painted; null until then. */
	public Bounds bounds;

	public ListItem(String text, MenuItem command) {
		this.label = new TextBlock(text, 202, 2, Constants.LIST_FONT);
		this.command = command;
	}

	/** Paints the label at x = 3 in the current colour, underlined when selected. */
	public int paint(int y, boolean selected, Graphics g) {
		int height = label.getHeight();
		label.drawRight(3, y, g);
		if (selected) {
			int last = label.getLineCount() - 1;
			g.fillRect(3, label.getBaselineY(y) + 1, label.lineWidth(last) + 2, 2);
		}
		bounds = new Bounds(0, y, 208, height);
		return height;
	}

	/** True when the item was painted wholly between min and max. */
	public boolean isWithin(int min, int max) {
		return bounds != null && bounds.top >= min && bounds.top + bounds.height <= max;
	}
}
