/*
 * A scrolling detail screen for one VenueRecord. It draws the title with a red underline under the
 * last line, then the optional date, phone, price and hours lines, then the body text, and stores
 * the total height for scrolling. When app.currentVenue holds more than one item, the header and
 * footer offer previous and next items.
 */
import javax.microedition.lcdui.Graphics;

public class EventItem extends ScrollableScreen {

	public VenueRecord event;
	public TextBlock titleLabel;
	public TextBlock infoLabel;
	
	public EventItem(VenueRecord event, weldator midlet) {
		super(9, 1, midlet);
		
		this.event = event;

		// Width minus 6 leaves a 3-pixel margin on each side, matching the x offset in
		// paintContent.
		this.titleLabel = new TextBlock(event.name, TextUtil.getCategoryIcon(this.event.timestamp), getWidth() - 6, 2, Constants.TITLE_FONT);
		this.infoLabel = new TextBlock(event.info, getWidth() - 6, 0, Constants.BODY_FONT);
		
		menu.title = midlet.getCurrentTitle();
	}
	
	public void createMenu(int type) {
		menu = new OptionMenu(type, 9, app);
	}
	
	public String getName() {
		return "Event";
	}
	
	public void paintContent(Graphics g) {
		int x = scrollOffset;
		int y = scrollPosition;
		
		// title
		x += 3;
		
		int idx = titleLabel.getLineCount() - 1;
		g.setColor(0x990033);
		// The 2-pixel bar starts one pixel below the last title line's baseline and spans that
		// line's text width plus 2.
		g.fillRect(x + titleLabel.textOffset(idx), titleLabel.getBaselineY(y) + 1, titleLabel.lineWidth(idx) + 2, 2);
		g.setColor(0x111111);
		titleLabel.drawRight(x, y, g);
		y += titleLabel.getHeight();
		
		g.setFont(Constants.SMALL_FONT);

		// Each optional field takes one line and is skipped when null; event.phone is also skipped
		// when empty.
		if (event.date != null) {
			g.drawString("Date: " + event.date, x, y, Graphics.LEFT | Graphics.TOP);
			y += g.getFont().getHeight() + 2;
		}
		if (event.phone != null) {
			if (!event.phone.equals("")) {
				g.drawString("Tel: " + event.phone, x, y, Graphics.LEFT | Graphics.TOP);
				y += g.getFont().getHeight() + 2;
			}
		}
		if (event.price != null) {
			g.drawString("Price: " + event.price, x, y, Graphics.LEFT | Graphics.TOP);
			y += g.getFont().getHeight() + 2;
		}
		if (event.hours != null) {
			g.drawString("Hours: " + event.hours, x, y, Graphics.LEFT | Graphics.TOP);
			y += g.getFont().getHeight() + 2;
		}
		
		g.setColor(0x111111);
		this.infoLabel.drawRight(x, y, g);
		
		y += this.infoLabel.getHeight();
		
		// Content height measured from the scroll start, so it does not depend on the current
		// scroll position.
		height = y - scrollPosition;
	}
	
	public String getSubtitle() {
		String phone = event.phone;
		if (phone != null) {
			// A null event.phone is returned unchanged.
			phone = TextUtil.formatPhoneNumber(phone, app.cityData.getCityId());
		}
		return phone;
	}
	
	public boolean isFocusable() {
		return true;
	}

	/** Lets the up key offer the previous event, as the down key offers the next. */
	public boolean isActive() {
		return true;
	}
	
	/**
	 * Null when app.currentVenue holds one item or none.
	 */
	public String getLabel() {
		String label = null;
		if (app.currentVenue.size() > 1) {
			label = "Previous (" + app.getHeaderText() + ")";
		}
		return label;
	}
	
	public MenuItem getDefaultItem() { 
		return new MenuItem(31);
	}
	
	public String getHint() {
		String hint = null;
		if (app.currentVenue.size() > 1) {
			hint = "Next (" + app.getFooterText() + ")";
		}
		return hint;
	}
	
	public MenuItem getFallbackItem() {
		return new MenuItem(30);
	}

	public String getPlaceholder() {
		return app.getPageIndicator();
	}
}
