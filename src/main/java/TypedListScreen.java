/**
 * Screen showing a list of venues of a given type, with an optional header
 * naming the type.
 */
public class TypedListScreen extends ItemListScreen {

	public int listType;

	public TypedListScreen(int type, weldator app) {
		super(type, null, false, app);
		this.listType = type;
		this.items = app.currentVenue;
		// layoutItems is a no-op, so this call is the only layout. Running it last lets it see the
		// header set above.
		initLayout();
	}

	/**
	 * @param typeName
	 *            The name of the type shown in the header
	 */
	public TypedListScreen(int type, String typeName, weldator app) {
		super(type, null, false, app);
		this.listType = type;
		this.items = app.currentVenue;
		this.header = new TextBlock(typeName, getWidth(), 2, Constants.HEADER_FONT);
		initLayout();
	}

	public void layoutItems() {
		// Do nothing
	}

	public void initLayout() {
		super.layoutItems();
	}

	/**
	 * The menu is rebuilt with a fixed second argument of 3, whatever the screen type.
	 */
	public void createMenu(int menuType) {
		this.menu = new OptionMenu(menuType, 3, app);
	}

	public MenuItem selectCommand() {
		return new MenuItem(57, app.currentVenue
				.getSelectedId(), app.currentVenue.getSelectedExtra());
	}

	public String getName() {
		String s = "MyVenueList type(" + listType + ")";
		if (this.header != null)
			s += "/typeName(" + this.header.getFirstLine() + ")";
		return s;
	}

	public ItemList getItems() {
		return app.currentVenue;
	}

	/**
	 * The list type doubles as the category id.
	 */
	public int getCategoryId() {
		return this.listType;
	}

	public boolean isEnabled() {
		return true;
	}

}
