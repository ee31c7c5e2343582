/**
 * The selectable sub-items of a screen. No item is selected at first.
 */
public class TabList {
	private Collection items;
	private int selected = -1;

	public TabList(int capacity) {
		items = new Collection(capacity);
	}

	public void add(ListItem item) {
		items.add(item);
	}

	public ListItem get(int index) {
		return (ListItem) items.get(index);
	}

	public int size() {
		return items.size();
	}

	/** -1 when no item is selected. */
	public int getSelectedIndex() {
		return selected;
	}

	public void setSelectedIndex(int index) {
		selected = index;
	}

	/** The command of the selected item. */
	public MenuItem chooseSelected() {
		return get(selected).command;
	}

	/** The item above the selected one, or null at the top or without a selection. */
	public ListItem getPreviousItem() {
		return selected > 0 ? get(selected - 1) : null;
	}

	/** The item below the selected one (the first without a selection), or null at the bottom. */
	public ListItem getNextItem() {
		return selected < size() - 1 ? get(selected + 1) : null;
	}

	public void selectPrevious() {
		if (selected > 0) {
			selected--;
		}
	}

	public void selectNext() {
		if (selected < size() - 1) {
			selected++;
		}
	}
}
