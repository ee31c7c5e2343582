/**
 * The event types of one calendar day, with their counts. The arrow keys offer the previous and
 * next dates, within the data's dates, as CalendarDateScreen does.
 */
public class DayScreen extends ItemListScreen {
  public CalendarDate date;

  public DayScreen (CalendarDate date, ItemList types, weldator app) {
    super ( "/top2.png", types, true, app );
    this.date = date;
    header = new TextBlock (date.toString(), getWidth(), 2, Constants.FONT_MAIN);
    // Laid out again now that the header exists.
    layoutItems();
  }

  public void createMenu ( int type ) {
    menu = new OptionMenu ( type, 8, app );
  }

  public String itemText (int i) {
    return getItems().getTextAt(i) + " (" + getItems().getWeightAt(i) + ")";
  }

  public MenuItem selectCommand () {
    return new MenuItem(27)
        .putProperty(Constants.KEY_DATE, date)
        .putIntProperty(Constants.KEY_ID, getItems().getSelectedId());
  }

  public String getLabel () {
    if (date.equals(app.cityData.getStartDate())) {
      return null;
    }
    return "Go to: " + date.previousDay().toString();
  }

  public MenuItem getDefaultItem () {
    return new MenuItem(26).putProperty(Constants.KEY_DATE, date.previousDay());
  }

  public String getHint () {
    if (date.equals(app.cityData.getEndDate())) {
      return null;
    }
    return "Go to: " + date.nextDay().toString();
  }

  public MenuItem getFallbackItem () {
    return new MenuItem(26).putProperty(Constants.KEY_DATE, date.nextDay());
  }

  public String getName () {
    return "Calendar Menu " + date;
  }

  public boolean isFocusable () {
    return true;
  }

  public boolean isActive () {
    return true;
  }
}
