/*
 * A menu command identified by an int id, with selected, enabled and highlighted flags and a
 * Hashtable of extra values keyed by Integer constants such as ID_KEY, CATEGORY_KEY, LABEL_KEY and
 * BOUNDS_KEY.
 */
import java.util.Hashtable;

public class MenuItem {

	public int id;
	
	public Hashtable properties = new Hashtable();
	
	public boolean selected = false;
	
	public boolean enabled = false;
	
	public boolean highlighted = false;
	
	public MenuItem(int id) {
		this.id = id;
	}
	
	/**
	 * Stores the item and category ids under ID_KEY and CATEGORY_KEY, read back through getIntProperty.
	 */
	public MenuItem(int id, int itemId, int categoryId) {
		this.id = id;
		properties.put(Constants.ID_KEY, new Integer(itemId));
		properties.put(Constants.CATEGORY_KEY, new Integer(categoryId));
	}
	
	public void setSelected(boolean value) {
		selected = value;
	}
	
	public boolean getSelected() {
		return selected;
	}
	
	public boolean getEnabled() {
		return enabled;
	}
	
	/**
	 * Returns this, so calls can be chained, e.g. new MenuItem(5).setEnabled(true).
	 */
	public MenuItem setEnabled(boolean value) {
		enabled = value;
		return this;
	}
	
	public int getId() {
		return id;
	}
	
	public String getLabel() {
		return (String) properties.get(Constants.LABEL_KEY);
	}
	
	public MenuItem putProperty(Integer key, Object value) {
		properties.put(key, value);
		return this;
	}
	
	public MenuItem putIntProperty(Integer key, int value) {
		properties.put(key, new Integer(value));
		return this;
	}
	
	/**
	 * Returns -1 for a missing key, so a stored -1, such as an "All Areas" id, looks the same as
	 * an absent value.
	 */
	public int getIntProperty(Integer key) {
		Integer value = (Integer) properties.get(key);
		if (value != null) {
			return value.intValue();
		}
		return -1;
	}
	
	public Bounds getBounds() {
		return (Bounds) properties.get(Constants.BOUNDS_KEY);
	}
	
	public Object getProperty(Integer key) {
		return properties.get(key);
	}
	
}
