import java.io.IOException;
import java.util.Vector;

/**
 * A configuration node holding key/value/extra entries and key/value pairs.
 */
public class ConfigStore extends ConfigBase {
  public String name, label;
  /**
   * Each entry is a String[3] of {key, value, extra}; each pair is a String[2] of {key, value}.
   */
  public Vector entries, pairs;
  public ConfigBase parent;

  // Called after the entries have been read; does nothing here.
  public void onLoaded () {

  }
  
  /**
   * Lookups go to the parent when one is set, otherwise to the base implementation.
   */
  public ConfigStore lookupNode (String tag, String id) {
    if (parent == null) {
      return super.lookupNode(tag, id);
    }
    return parent.lookupNode(tag, id);
  }

  public int entryCount () {
    return entries == null ? 0 : entries.size();
  }
  
  public String entryKey (int i) {
    return ((String[]) entries.elementAt(i)) [0];
  }
  
  public String entryValue (int i) {
    return ((String[]) entries.elementAt(i)) [1];
  }

  public String entryExtra (int i) {
    return ((String[]) entries.elementAt(i)) [2];
  }

  public String findExtra (String key, String value) {
    for (int i = 0; i < entryCount(); i++) {
      if (value.equals(entryValue(i))) {
        // A null key matches any key, and the first match in insertion order wins.
        if (key == null || key.equals(entryKey(i))) {
          return entryExtra(i);
        }
      }
    }
    return null;
  }

  public String getLabel () {
    return label;
  }
  
  public String getName () {
    return name;
  }
  
  public void load (RecordReader rr) throws IOException, LoadException {
    int start = rr.getSectionStart(rr.getSectionCount() - 1);
    for (int i = start; i < rr.getSectionStart(rr.getSectionCount()); i++) {
      addPair(rr.getKey(i), rr.getValue(i));
    }
    for (int i = 0; i < rr.getEntryCount(); i++) {
      putEntry(rr.getEntryName(i), rr.getEntryValue(i), rr.getEntryExtra(i));
    }
    // Runs after pairs and entries are read, and before any children are loaded.
    onLoaded();
    if (rr.atEnd()) {
      rr.nextSection();
    } else {
      rr.nextSection();
      super.load(rr);
      // A node left without children gets one default child.
      if (size() == 0) {
        addDefault(7, "");
      }
    }
    rr.writeHeader(3, getName(), getLabel());
    rr.nextSection();
  }

  // a null extra removes an existing entry
  public void putEntry (String key, String value, String extra) {
    if (entries == null) {
      entries = new Vector();
    }
    if (key == null) {
      // Stored as "" so the equals comparison below never meets a null key.
      key = "";
    }
    // An existing key/value entry is updated in place, not duplicated. With a null extra and no
    // match, an entry with a null extra is added.
    for (int i = entries.size() - 1; i >= 0; i--) {
      String[] a = (String[]) entries.elementAt(i);
      if (a[0].equals(key) && a[1].equals(value)) {
        if (extra == null) {
          entries.removeElementAt(i);
        } else {
          a[2] = extra;
        }
        return;
      }
    }
    entries.addElement(new String[] {key, value, extra});
  }
  
  public void addPair (String key, String value) {
    if (pairs == null) {
      pairs = new Vector();
    }
    // Pairs keep insertion order and may repeat a key.
    pairs.addElement(new String[] {key, value});
  }

  public void setParent (ConfigBase parent) {
    this.parent = parent;
  }
}
