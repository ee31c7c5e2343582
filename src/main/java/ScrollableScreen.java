import javax.microedition.lcdui.Graphics;

/**
 * Superclass for any screen that contains scrollable components.
 */
public abstract class ScrollableScreen extends BasePanel {

	public int scrollOffset;
	public int scrollPosition;
	public int contentWidth;
	/**
	 * Three states: null means nothing is armed, TRUE is armed by the up key at the top edge, and
	 * FALSE is armed by the down key at the bottom edge.
	 */
	private Boolean pendingAction = null;
	public boolean active = false;
	public static int scrollStep = 40;
	public Bounds lastTouch;

	public ScrollableScreen(int topImageIndex, int menuType, weldator app) {
		super(topImageIndex, menuType, app);
		resetScroll();
	}

	public ScrollableScreen(String imagePath, int menuType, weldator app) {
		super(imagePath, menuType, app);
		resetScroll();
	}

	// Common initialization
	public void resetScroll() {
		scrollOffset = 0;
		contentWidth = 208;
		// Up scrolling raises scrollPosition toward getMinScroll() and down scrolling lowers it,
		// so the starting value is the top limit.
		scrollPosition = this.contentTop;
	}

	// Draw screen content
	public abstract void paintContent(Graphics g);

	public MenuItem getItemForKey(int keyCode) {
		MenuItem result = null;
		ListItem item;
		
		// A second select press while an action is armed performs that action instead of choosing
		// the highlighted sub-item.
		if (keyCode == -5 && pendingAction != null) {
			// Use hover label
			if (pendingAction.booleanValue()) {
				// Hover label is right label
				clearPendingAction();
				result = getDefaultItem();
			} else {
				// Hover label is left label
				clearPendingAction();
				result = getFallbackItem();
			}
		} else if (keyCode == -5 && display != null && display.getSelectedIndex() != -1) {
			// Select sub-item
			result = display.chooseSelected();
			
		} else if (keyCode == -1) {
			// Scroll up
			item = display == null ? null : display.getPreviousItem();
			// Moving the selection wins over scrolling only while the neighbouring sub-item lies
			// inside the scroll range.
			if (item != null && item.isWithin(getMinScroll(), getMaxScroll())) {
				// Select previous sub-item
				display.selectPrevious();
				result = new MenuItem(11);
			} else {
				if (pendingAction == null && scrollPosition < getMinScroll()) {
					// Scroll up
					int delta = getMinScroll() - scrollPosition;
					// The step is capped by the distance left, e.g. 100 short of the top: 40, 40,
					// then 20.
					if (scrollStep < delta)
						delta = scrollStep;
					scrollPosition += delta;
					clearPendingAction();
					result = new MenuItem(11);
				} else if (isActive()) {
					// At the edge, the first press only arms the action and shows its label, and a
					// second press in the same direction performs it. A press in the opposite
					// direction disarms it.
					if (pendingAction == null) {
						// Create pending action
						menu.rightLabel = getLabel();
						pendingAction = new Boolean(true);
						result = new MenuItem(11);
					} else if (pendingAction.booleanValue()) {
						// Perform pending action
						clearPendingAction();
						result = getDefaultItem();
					} else {
						// Clear circular pending action
						clearPendingAction();
						result = new MenuItem(11);
					}
				}
			}
		} else if (keyCode == -2) {
			// Scroll down
			item = display == null ? null : display.getNextItem();
			if (item != null && item.isWithin(getMinScroll(), getMaxScroll())) {
				// Select next sub-item
				display.selectNext();
				result = new MenuItem(11);
			} else {
				// This stops at getMaxScroll() - height, e.g. max 350, height 300, position 100:
				// range 50, step 40, giving 60. The next step is 10, giving 50.
				if (pendingAction == null && scrollPosition > getMaxScroll() - this.height) {
					// Scroll down
					int delta = scrollStep;
					int range = this.height - (getMaxScroll() - scrollPosition);
					if (scrollStep > range)
						delta = range;
					scrollPosition -= delta;
					clearPendingAction();
					result = new MenuItem(11);
				} else if (isFocusable()) {
					if (pendingAction == null) {
						// Create pending action
						menu.rightLabel = getHint();
						pendingAction = new Boolean(false);
						result = new MenuItem(11);
					} else if (!pendingAction.booleanValue()) {
						// Perform pending action
						clearPendingAction();
						result = getFallbackItem();
					} else {
						// Clear circular pending action
						clearPendingAction();
						result = new MenuItem(11);
					}
				}
			}
		} else if (contentWidth > getBaseExtent()) {
			if (keyCode == -3) {
				// Scroll right
				int delta = -1 * scrollOffset;
				if (delta > 0) {
					if (scrollStep < delta)
						delta = scrollStep;
					scrollOffset += delta;
					result = new MenuItem(11);
				}
			} else if (keyCode == -4) {
				// Scroll left
				int delta = contentWidth - (-1 * scrollOffset + 208);
				if (delta > 0) {
					if (scrollStep < delta)
						delta = scrollStep;
					scrollOffset -= delta;
					result = new MenuItem(11);
				}
			}
		}

		return result;
	}

	public int getBaseExtent() {
		return 208;
	}

	public int getMinScroll() {
		return this.contentTop;
	}

	public int getMaxScroll() {
		return this.contentBottom;
	}

	/**
	 * A tap hits sub-items only when no drag point is stored. The first tap selects an item and a
	 * second tap on it chooses it. Releasing after a drag only clears the point.
	 */
	public MenuItem getItemFar(int x, int y) {

		// Select or choose the touched sub-item
		if (lastTouch == null && display != null) {
			// Get index of item to hit test
			for (int s = 0; s < display.size(); s++) {
				ListItem item = display.get(s);
				if (item.bounds != null && item.bounds.contains(x, y)) {
					if (display.getSelectedIndex() != s) {
						// Select sub-item
						display.setSelectedIndex(s);
						return new MenuItem(11);
					} else
						// Choose sub-item
						return display.chooseSelected();
				}
			}
		}
		// Clear the last touch point
		lastTouch = null;
		return null;
	}

	/**
	 * The stored point is read back through getWidth/getHeight. Each delta is previous minus
	 * current, so dragging downward scrolls up.
	 */
	public MenuItem getItemNear(int x, int y) {
		// No scrolling while blocked
		if (app.guideCanvas.overlay.isMenuOpen())
			return new MenuItem(11);

		// The first touch only records the point
		if (lastTouch == null) {
			lastTouch = new Bounds(x, y);
			return null;
		} else {
			int deltaX = lastTouch.getWidth() - x;
			int deltaY = lastTouch.getHeight() - y;

			// Scroll up
			if (deltaY < 0) {
				// Drags test contentTop/contentBottom directly, so overriding
				// getMinScroll/getMaxScroll changes only key scrolling.
				if (pendingAction == null && scrollPosition < this.contentTop) {
					// Scroll up
					int delta = -1 * deltaY;
					int range = this.contentTop - scrollPosition;
					if (delta > range)
						delta = range;
					scrollPosition += delta;
					clearPendingAction();
				}
			}

			// Scroll down
			else if (deltaY > 0) {
				if (pendingAction == null && scrollPosition > this.contentBottom - this.height) {
					// Scroll down
					int delta = deltaY;
					int range = this.height - (this.contentBottom - scrollPosition);
					if (deltaY > range)
						delta = range;
					scrollPosition -= delta;
					clearPendingAction();
				}
			}
			
			// Horizontal scrolling
			if (x != 0 && contentWidth > 208) {
				if (deltaX < 0) {
					// Scroll right
					int delta = deltaX * -1;
					int range = -1 * scrollOffset;
					if (range > 0) {
						if (delta > range)
							delta = range;
						scrollOffset += delta;
					}
				} else {
					// Scroll left
					int range = contentWidth - (-1 * scrollOffset + 208);
					if (range > 0) {
						int delta = deltaX;
						if (deltaX > range)
							delta = range;
						scrollOffset -= delta;
					}
				}
			}
			// The point is replaced after every move, so each delta covers only the last movement.
			lastTouch = new Bounds(x, y);
			return new MenuItem(11);
		}
	}

	// Clears the pending action, if any
	private void clearPendingAction() {
		// Only screens that can arm an action touch the label; elsewhere a call leaves the state
		// unchanged.
		if (isFocusable() || isActive()) {
			menu.rightLabel = null;
			pendingAction = null;
		}
	}

}
