import java.io.IOException;
import java.io.Reader;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads a data file through kXML's pull parser.
 */
public class XmlParser implements RecordReader {
	private KXmlParser parser = new KXmlParser();

	public void parse(Reader reader) throws LoadException {
		try {
			parser.setInput(reader);
		} catch (XmlPullParserException e) {
			throw new LoadException(e.getMessage());
		}
	}

	public int getSectionStart(int depth) {
		return parser.getNamespaceCount(depth);
	}

	public int getSectionCount() {
		return parser.getDepth();
	}

	public String getKey(int i) {
		return parser.getNamespacePrefix(i);
	}

	public String getValue(int i) {
		return parser.getNamespaceUri(i);
	}

	public int getEntryCount() {
		return parser.getAttributeCount();
	}

	public String getEntryName(int i) {
		return parser.getAttributeNamespace(i);
	}

	public String getEntryValue(int i) {
		return parser.getAttributeName(i);
	}

	public String getEntryExtra(int i) {
		return parser.getAttributeValue(i);
	}

	public boolean atEnd() throws LoadException {
		try {
			return parser.isEmptyElementTag();
		} catch (XmlPullParserException e) {
			throw new LoadException(e.getMessage());
		}
	}

	public int nextSection() throws IOException, LoadException {
		try {
			return parser.nextToken();
		} catch (XmlPullParserException e) {
			throw new LoadException(e.getMessage());
		}
	}

	public void writeHeader(int type, String namespace, String name) throws IOException, LoadException {
		try {
			parser.require(type, namespace, name);
		} catch (XmlPullParserException e) {
			throw new LoadException(e.getMessage());
		}
	}

	public int getEventType() throws LoadException {
		try {
			return parser.getEventType();
		} catch (XmlPullParserException e) {
			throw new LoadException(e.getMessage());
		}
	}

	public String getNamespace() {
		return parser.getNamespace();
	}

	public String getName() {
		return parser.getName();
	}

	public String getText() {
		return parser.getText();
	}
}
