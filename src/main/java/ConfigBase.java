import java.io.IOException;
import java.util.Vector;

/**
 * A node of a data file with its children in document order: elements (ConfigStore) and texts
 * (String).
 */
public class ConfigBase {
	private Vector children = new Vector();

	/**
	 * Reads the children up to the end tag (or the end of the document), which is left as the
	 * current token. Comments and processing instructions are skipped.
	 */
	public void load(RecordReader rr) throws IOException, LoadException {
		while (true) {
			int type = rr.getEventType();
			if (type == 3 || type == 1) {
				return;
			}
			if (type == 2) {
				ConfigStore child = lookupNode(rr.getNamespace(), rr.getName());
				children.addElement(child);
				// Reads the element through its end tag and moves past it.
				child.load(rr);
			} else {
				// 4 text, 5 CDATA, 6 entity reference, 7 ignorable whitespace.
				if (type >= 4 && type <= 7) {
					addDefault(type, rr.getText());
				}
				rr.nextSection();
			}
		}
	}

	/** Creates the element node for a start tag. */
	public ConfigStore lookupNode(String namespace, String name) {
		ConfigStore node = new ConfigStore();
		node.name = namespace;
		node.label = name;
		return node;
	}

	/** Adds a text child; every text kind of the parser is kept as text. */
	public void addDefault(int type, String text) {
		children.addElement(text);
	}

	public int size() {
		return children.size();
	}

	public boolean isTextNode(int i) {
		return children.elementAt(i) instanceof String;
	}

	/** The element child at i. */
	public ConfigStore get(int i) {
		return (ConfigStore) children.elementAt(i);
	}

	/** The text of child i, or null when it is an element. */
	public String getValue(int i) {
		return isTextNode(i) ? (String) children.elementAt(i) : null;
	}
}
