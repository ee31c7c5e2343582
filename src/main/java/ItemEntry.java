import javax.microedition.lcdui.Image;

/**
 * One entry of an ItemList. Two entries are equal when their ids are equal.
 */
public class ItemEntry {
	public int id;
	public String text;
	public String label;
	public Image image;
	public int extra;
	public int groupId;
	public int weight;

	public ItemEntry() {
	}

	public ItemEntry(int id) {
		this.id = id;
	}

	public boolean equals(Object obj) {
		return (obj instanceof ItemEntry) && ((ItemEntry) obj).id == id;
	}

	public int hashCode() {
		return id;
	}
}
