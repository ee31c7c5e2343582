/**
 * Lists a category's entries, each with its weight in brackets, and turns a selection into command
 * 19. That command carries the category id plus the selected entry's id, stored as the area id
 * when showAll is true and as the category id otherwise. showAll also picks menu type 5 or 6. The
 * constructor sets both fields before building the menu and calling refresh, because both read
 * them. The layoutItems override is empty, so the inherited layout runs only through refresh.
 * Command 25 gets the category id attached.
 */
public class CategoryScreen extends ItemListScreen {
	public int categoryId;
	public boolean showAll;

	public CategoryScreen(int category, boolean showAllCategories, ItemList list, weldator app) {
		super(category, list, false, app);
		categoryId = category;
		showAll = showAllCategories;
		createMenu(menu.type);
		refresh();
	}

	/** Does nothing; the layout is done by refresh once the fields are set. */
	public void layoutItems() {

	}

	public void refresh() {
		super.layoutItems();
	}

	public void createMenu(int type) {
		if (showAll) {
			menu = new OptionMenu(type, 5, app);
		}
		else {
			menu = new OptionMenu(type, 6, app);
		}
	}

	public String itemText(int position) {
		return getItems().getTextAt(position) + " (" + getItems().getWeightAt(position) + ")";
	}

	public MenuItem selectCommand() {
		MenuItem target = new MenuItem(19);
		target.putIntProperty(Constants.KEY_ID, getCategoryId());
		if (showAll) {
			target.putIntProperty(Constants.KEY_AREA_ID, getItems().getSelectedId());
		}
		else {
			target.putIntProperty(Constants.KEY_CATEGORY_ID, getItems().getSelectedId());
		}
		return target;
	}

	public MenuItem filterItem(MenuItem item) {
		if (item.getId() == 25) {
			item.putIntProperty(Constants.KEY_ID, categoryId);
		}
		return item;
	}

	public String getName() {
		return "MyCategoryList (" + categoryId + "," + showAll + "): " + getLabel();
	}

	public int getCategoryId() {
		return categoryId;
	}
}
