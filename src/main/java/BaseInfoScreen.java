/*
 * Draws a white rounded panel with a drop shadow and a black border over the screen it came from.
 * The panel is sized from its title and body text blocks. Subclasses draw the text through
 * paintContent and supply the command for item 38 through selectCommand. A tap outside the panel
 * becomes command 23, and scrolling runs from 40 down by the panel's height.
 */
import javax.microedition.lcdui.Graphics;

public abstract class BaseInfoScreen extends ScrollableScreen {
	public TextBlock titleField, bodyField;
	public BasePanel parentView;
	public int panelHeight, panelWidth;
	public BaseInfoScreen(String title, String body, BasePanel top, int menuType, weldator parent) {
		super("/topStd.png", menuType, parent);
		this.parentView = top;
		titleField = new TextBlock(title, 178, 2, Constants.FONT_TITLE);
		bodyField = new TextBlock(body, 178, 2, Constants.FONT_BODY);
		// Height is a 10 margin, the title, a 4 gap, then the body; a 20-pixel title and 60-pixel
		// body give 94 before layoutPanel clamps it.
		panelHeight = 10 + titleField.getHeight() + 4 + bodyField.getHeight();
		this.height = panelHeight;
		layoutPanel();
	}

	public BaseInfoScreen(String body, BasePanel top, int menuType, weldator parent) {
		super("/topStd.png", menuType, parent);
		this.parentView = top;
		bodyField = new TextBlock(body, 178, 2, Constants.FONT_LABEL);
		panelHeight = 10 + bodyField.getHeight();
		layoutPanel();
	}

	public void layoutPanel() {
		// Height is kept between 50 and 270 minus the footer; with a footer of 30, a 300-pixel
		// panel becomes 240, and 50 wins if the footer leaves less.
		int maxHeight = 280 - footerHeight - 10;
		if (panelHeight > maxHeight) {
			panelHeight = maxHeight;
		}
		if (panelHeight < 50) {
			panelHeight = 50;
		}
		panelWidth = 178 + 10;
	}

	public void resetScroll() {
		scrollOffset = 15;
		scrollPosition = 35 + 10;
		contentWidth = 178;
	}

	public void paint(Graphics g, String title) {
		app.guideCanvas.overlay.setMenuOpen(false);
		// The parent screen is painted first so the panel is layered on top of it.
		parentView.paint(g, parentView.getImagePath());

		int originX = 10, originY = 10 + 30;
		g.setColor(10027059);
		// Shadow offset by 3, then a black rectangle one pixel larger on each side as the border,
		// then the white panel.
		g.fillRoundRect(originX + 3, originY + 3, panelWidth, panelHeight, 10, 10);

		g.setColor(0);
		g.fillRoundRect(originX - 1, originY - 1, panelWidth + 2, panelHeight + 2, 10, 10);

		g.setColor(16777215);
		g.fillRoundRect(originX, originY, panelWidth, panelHeight, 10, 10);
		if (titleField != null) {
			titleField.setAlign(Graphics.HCENTER);
		}
		bodyField.setAlign(Graphics.HCENTER);
		// 104 is the panel's horizontal centre (10 + 188 / 2), matching the centred alignment.
		paintContent(104, scrollPosition, g);
	}
	public abstract int paintContent(int x, int y, Graphics g);

	public void paintContent(Graphics g) {}

	public MenuItem getItemForKey(int softKey) {
		// Only soft keys -1 and -2 reach the superclass; any other key gives no item.
		if (softKey == -1 || softKey == -2) {
			return super.getItemForKey(softKey);
		}
		return null;
	}

	public MenuItem getItemAt(int x, int y) {
		// The panel is drawn at 10, 10 + 30.
		Bounds panelBounds = new Bounds(10, 10 + 30, panelWidth, panelHeight);
		if (panelBounds.contains(x, y)) {
			return null;
		}
		else {
			// A tap outside the panel goes back to the screen below.
			return new MenuItem(23);
		}
	}

	public MenuItem filterItem(MenuItem item) {
		// Command 38 is replaced by the subclass's own command; other commands pass through
		// unchanged.
		if (item.getId() == 38) {
			return selectCommand();
		}
		else {
			return item;
		}
	}

	public abstract MenuItem selectCommand();

	public int getBaseExtent() {
		return panelWidth;
	}

	public int getMinScroll() {
		return 40;
	}

	public int getMaxScroll() {
		return getMinScroll() + panelHeight;
	}
}
