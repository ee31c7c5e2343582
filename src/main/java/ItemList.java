/*
 * Keeps ItemEntry records in a Collection together with a selection index that next() and
 * previous() move with wraparound. The selection getters read fields of the entry at that index,
 * and nextText/previousText preview the neighbour without moving. createEmptyWith builds a
 * one-entry placeholder list whose emptyMarker makes isEmpty report true. toTabList turns every
 * entry into a tab item.
 */
import javax.microedition.lcdui.Image;

/**
 * A list of ItemEntry objects, which could also be seen as the information 
 * associated with the items of a selectable List.
 * 
 */
public class ItemList {
  /**
   * setSelected and selectById do not range-check selected, so the getters that read at it rely on
   * callers keeping it inside the list.
   */
  public int selected, total;
  public Collection entries;
  public boolean emptyMarker = false;

  public ItemList () {
    clear();
  }

  public ItemList (int capacity) {
    reset(capacity);
  }

  public void clear () {
    total = 0;
    selected = 0;
    entries = new Collection();
  }

  public void reset (int capacity) {
    total = 0;
    selected = 0;
    entries = new Collection(capacity);
  }

  public int indexOf (Object entry) {
    return entries.indexOf(entry);
  }
  
  public int getSelected () {
    return selected;
  }

  public void setSelected (int index) {
    selected = index;
  }
  
  // wraps around to the first item
  public void next () {
    // From the last index the selection wraps to 0: with 3 entries, selected 2 becomes 0. On an
    // empty list it stays 0.
    if (!hasNext()) {
      selected = 0;
    } else {
      selected += 1;
    }
  }

  public String nextText() {
    // This returns the text that next() would select, without changing the selection.
    if (!hasNext()) {
      return getTextAt(0);
    }
    return getTextAt(selected + 1);
  }

  public String previousText() {
    if (!hasPrevious()) {
      return getTextAt(size() - 1);
    }
    return getTextAt(selected - 1);
  }

  public boolean hasNext () {
    return selected < size() - 1;
  }

  // wraps around to the last item
  public void previous () {
   // From index 0 the selection wraps to size() - 1: with 3 entries it becomes 2. On an empty list
   // this gives -1.
   if (!hasPrevious()) {
     selected = size() - 1;
   } else {
     selected -= 1;
   }
  }
  
  public boolean hasPrevious () {
    return selected > 0;
  }

  public int getSelectedId () {
    return getIdAt(selected);
  }

  public int getSelectedExtra () {
    return getExtraAt(selected);
  }

  public String getSelectedLabel () {
    return getLabelAt(selected);
  }

  public boolean isEmpty() {
    // The placeholder list from createEmptyWith has one entry yet counts as empty through
    // emptyMarker.
    return this.size() == 0 || emptyMarker == true;
  }

  // selects the first item with the given id
  public void selectById(int pid) {
    // With duplicate ids the first match wins. If no id matches, the selection is left unchanged.
    int i = 0;
    for (; i < entries.size(); i++) {
      if (getIdAt(i) == pid) {
        this.setSelected(i);
        break;
      }
    }
  }

  public int size () {
    return entries.size();
  }

  public int getIdAt (int index) {
    return getItem(index).id;
  }  

  public Image getImageAt (int index) {
    return getItem(index).image;
  }
  
  public String getTextAt (int index) {
    return getItem(index).text;
  }
  
  public int getExtraAt (int index) {
    return getItem(index).extra;
  }

  public String getLabelAt (int index) {
    return getItem(index).label;
  }

  public int getWeightAt (int index) {
    return getItem(index).weight;
  }

  public ItemEntry getItem (int index) {
    return (ItemEntry) entries.get(index);
  }
  
  public void add (ItemEntry entry) {
    entries.add(entry);
  }
  
  public void insert (int index, ItemEntry entry) {
    // On an empty list the entry is appended whatever index is given.
    if (entries.size() == 0) {
      entries.add(entry);
    } else {
      entries.insert(index, entry);
    }
  }
  
  public void addItem (int id, String text, Image image, int extra) {
    ItemEntry entry2 = new ItemEntry();
    entry2.id = id;
    entry2.text = text;
    entry2.image = image;
    entry2.extra = extra;
    add(entry2);
  }

  public void addItemFull (int pid, String pname, String plabel,
      Image pimage, int pextra, int pweight) {
    ItemEntry pitem = new ItemEntry();
    pitem.id = pid;
    pitem.text = pname;
    pitem.label = plabel;
    pitem.image = pimage;
    pitem.extra = pextra;
    pitem.weight = pweight;
    add(pitem);
  }

  public void copyItemTo (ItemList to, int index) {
    // The entry stays in this list as well and is appended at the end of the other list.
    to.add(getItem(index));
  }

  /** One sub-item per entry, each choosing the entry (57) with its extra as the category. */
  public TabList toTabList () {
    // The capacity is one more than the entry count.
    TabList tabs = new TabList(size() + 1);
    for (int i = 0; i < size(); i++) {
      tabs.add(new ListItem(getTextAt(i), new MenuItem(57, getIdAt(i), getExtraAt(i))));
    }
    return tabs;
  }

  public static ItemList createEmpty () {
    return createEmptyWith(null);
  }
  
  public static ItemList createEmptyWith (Image icon) {
    // The placeholder has id -1, and it gets an image only when an icon is given.
    ItemList list = new ItemList(1);
    ItemEntry item = new ItemEntry();
    item.id = -1;
    item.text = "No items found";
    if (icon != null) {
      item.image = icon;
    }
    list.add(item);
    // size() stays 1, so code that loops over size() still shows the placeholder row, while
    // isEmpty() returns true.
    list.emptyMarker = true;
    return list;
  }
}
