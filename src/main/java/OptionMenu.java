/**
 * Holds a menu's type, selected index and labels, plus the entries that the weldator's buildMenu
 * returns (list 1 by default); getItems gives an empty array when that collection is null.
 */
public class OptionMenu
{
  public int type;
  public int selected = 0;
  public String rightLabel;
  public String title;
  private Collection items;


  public OptionMenu(int type, weldator c)
  {
    this.type = type;
    items = c.buildMenu(1);
	}

  public OptionMenu(int type, int menu, weldator c)
  {
    this.type = type;
    items = c.buildMenu(menu);
  }

  public void addItem(String item)
  {
    items.add(item);
  }

  public Object[] getItems()
  {
    if(items == null)
      return new String[]{};

    return items.toArray();
  }

}
