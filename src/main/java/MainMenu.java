public class MainMenu extends MenuScreen {
	
	public MainMenu(weldator midlet) {
		super("/topStd.png", midlet.cityData.getCalendarItems(), midlet);
		setCurrentIndex(0);
	}
		
	public void createMenu(int type) {
		menu = new OptionMenu(type, 2, app);
	}
	
	public MenuItem createMainCommand() {
		// Carries the current cell's id and category id as the command's item and category ids.
		return new MenuItem(55, getModel().getIdAt(currentIndex), getModel().getExtraAt(currentIndex));
	}
	
	public int getRowHeight() {
		return 36;
	}
	
	public int getColumns() {
		return 2;
	}

	public int getStartIndex() {
		return 0;
	}
	
	public int getPadding() {
		return 20;
	}
	
	public String getName() {
		return "Main Menu";
	}
}
