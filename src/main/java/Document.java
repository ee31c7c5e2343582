import java.io.IOException;

/**
 * A whole data file: the prolog's texts and its root element.
 */
public class Document extends ConfigBase {

	public void load(RecordReader rr) throws IOException, LoadException {
		rr.writeHeader(0, null, null);
		rr.nextSection();
		super.load(rr);
		if (rr.getEventType() != 1) {
			throw new LoadException("Document end expected");
		}
	}

	/** The root element; throws when the document has none. */
	public ConfigStore getRoot() {
		for (int i = 0; i < size(); i++) {
			if (!isTextNode(i)) {
				return get(i);
			}
		}
		throw new RuntimeException("Document has no root element");
	}
}
