import java.util.Vector;

/**
 * An ordered list of objects, kept in a Vector.
 */
public class Collection {
	private Vector items;

	public Collection() {
		items = new Vector();
	}

	public Collection(int capacity) {
		items = new Vector(capacity);
	}

	public void add(Object o) {
		items.addElement(o);
	}

	public Object get(int index) {
		return items.elementAt(index);
	}

	public int size() {
		return items.size();
	}

	public void clear() {
		items.removeAllElements();
	}

	/** Compares with equals, so an ItemEntry is found by its id. -1 when absent. */
	public int indexOf(Object o) {
		return items.indexOf(o);
	}

	public void insert(int index, Object o) {
		items.insertElementAt(o, index);
	}

	public void remove(int index) {
		items.removeElementAt(index);
	}

	public Object[] toArray() {
		Object[] array = new Object[items.size()];
		items.copyInto(array);
		return array;
	}

	public String toString() {
		return items.toString();
	}
}
