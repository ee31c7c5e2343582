/*
 * Lays the model's entries out as a grid of cells, one cell wide per getWidth() / getColumns(),
 * starting from getStartIndex(). Painting records each cell's bounds, and getItemAt hit-tests taps
 * against them, so taps return null until a paint has run. Arrow keys and taps move currentIndex
 * and return command 11. Fire, or a tap on the cell that is already current, returns
 * createMainCommand() instead.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A grid of the model's icons and names. The arrow keys move the current cell; fire, or a tap on
 * the current cell, runs createMainCommand.
 */
public abstract class MenuScreen extends BasePanel {
	public ItemList model;
	public int currentIndex;
	/** Where each cell was last painted, for taps. */
	private Bounds[] cells;

	public MenuScreen(String imagePath, ItemList model, weldator app) {
		super(imagePath, 1, app);
		this.model = model;
		cells = new Bounds[model.size()];
	}

	public ItemList getModel() {
		return model;
	}

	public void setCurrentIndex(int index) {
		currentIndex = index;
	}

	public abstract MenuItem createMainCommand();

	public abstract int getRowHeight();

	public abstract int getColumns();

	/** The first cell drawn. */
	public abstract int getStartIndex();

	/** The space above the first row. */
	public abstract int getPadding();

	public void paintContent(Graphics g) {
		int cellWidth = getWidth() / getColumns();
		g.setFont(Constants.SMALL_FONT);
		for (int i = getStartIndex(); i < model.size(); i++) {
			// n counts cells from the start index. For example, with 3 columns, a start of 1 and i
			// = 5, n = 4, so the cell is in column 4 % 3 = 1 and row 4 / 3 = 1.
			int n = i - getStartIndex();
			int x = (n % getColumns()) * cellWidth;
			int y = contentTop + getPadding() + (n / getColumns()) * getRowHeight();
			cells[i] = new Bounds(x, y, cellWidth, getRowHeight());
			if (i == currentIndex) {
				g.setColor(0x990033);
				g.fillRoundRect(x + 2, y, cellWidth - 4, getRowHeight() - 2, 8, 8);
			}
			Image icon = model.getImageAt(i);
			if (icon != null) {
				g.drawImage(icon, x + cellWidth / 2, y + 2, Graphics.TOP | Graphics.HCENTER);
			}
			g.setColor(i == currentIndex ? 0xFFFFFF : 0x111111);
			g.drawString(TextBlock.fitLine(model.getTextAt(i), cellWidth - 4, Constants.SMALL_FONT), x + cellWidth / 2,
					y + getRowHeight() - 2 - Constants.SMALL_FONT.getHeight(), Graphics.TOP | Graphics.HCENTER);
		}
	}

	/**
	 * Keys -1 and -2 move a whole row and -3 and -4 move one cell. No column check is made, so -3
	 * from a row's first cell lands on the last cell of the row above.
	 */
	public MenuItem getItemForKey(int keyCode) {
		int index = currentIndex;
		if (keyCode == -5) {
			return createMainCommand();
		} else if (keyCode == -1) {
			index -= getColumns();
		} else if (keyCode == -2) {
			index += getColumns();
		} else if (keyCode == -3) {
			index--;
		} else if (keyCode == -4) {
			index++;
		} else {
			return null;
		}
		// A move before the start index or past the last entry returns null and leaves the current
		// index unchanged.
		if (index < getStartIndex() || index >= model.size()) {
			return null;
		}
		setCurrentIndex(index);
		return new MenuItem(11);
	}

	public MenuItem getItemAt(int x, int y) {
		for (int i = 0; i < cells.length; i++) {
			if (cells[i] != null && cells[i].contains(x, y)) {
				if (i == currentIndex) {
					return createMainCommand();
				}
				setCurrentIndex(i);
				return new MenuItem(11);
			}
		}
		return null;
	}
}
