/**
 * Item list for a single calendar date, with soft keys leading to the 
 * previous and next dates.
 */
public class CalendarDateScreen extends ItemListScreen {
  public CalendarDate date;
  public int categoryId;

  public CalendarDateScreen (CalendarDate date,  int categoryId, 
      weldator app) {
    
    // No list is passed here. getItems returns app.currentVenue, and every item operation on this
    // screen uses that list. items keeps it so that showing the screen again makes it current.
    super ( "/top2.png", null, true, app );
    items = app.currentVenue;
    
    this.categoryId = categoryId;
    this.date = date;
    header = new TextBlock (this.date.toString(), getWidth(), 2, Constants.FONT_MAIN);
    // Runs the layout now that the header exists, so its height is counted.
    relayout();
  }
  
  public void createMenu ( int type ) {
    menu = new OptionMenu ( type, 8, app );
  }
  
  public void layoutItems () {
    // The super constructor calls this before the date and header are set;
    // the items are laid out by relayout() instead.
  }
  
  public void relayout () {
    super.layoutItems();
  }
  
  public MenuItem selectCommand () {
    System.out.println("calendarDate.selCommand()");
    return new MenuItem(29)
        .putIntProperty(Constants.KEY_SELECTED_ID, getItems().getSelectedId());
  }
  
  public String getLabel () {
    // On the first date there is no label, so the right soft key sets nothing pending.
    if (date.equals(app.cityData.getStartDate())) {
      return null;
    } else {
      return "Go to: " + date.previousDay().toString();
    }
  }
  
  public MenuItem getDefaultItem () {
    return new MenuItem(27)
        .putProperty( Constants.KEY_DATE, date.previousDay() )
        .putIntProperty(Constants.KEY_ID, getCategoryId());
  }
  
  public String getHint () {
    // Likewise, on the last date the left soft key has no hint.
    if (date.equals(app.cityData.getEndDate())) {
      return null;
    } else {
      return "Go to: " + date.nextDay().toString();
    }
  }
  
  public MenuItem getFallbackItem () {
    return new MenuItem(27)
        .putProperty( Constants.KEY_DATE, date.nextDay() )
        .putIntProperty(Constants.KEY_ID, getCategoryId());
  }
  
  public String getName () {
    return "Calendar Date " + date;
  }
  
  public int getCategoryId () {
    return categoryId;
  }
  
  /**
   * Always true, so the left key and a select with a pending label are always handled here.
   */
  public boolean isFocusable () {
    return true;
  }

  /** Lets the left arrow offer the previous date, as the right arrow offers the next. */
  public boolean isActive () {
    return true;
  }
  
  public String getPlaceholder () {
    return app.getPageIndicator();
  }
  
  public ItemList getItems () {
    return app.currentVenue;
  }

}
