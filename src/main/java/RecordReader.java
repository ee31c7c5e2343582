import java.io.IOException;

/**
 * The pull parser that ConfigBase and ConfigStore read a data file through. The event types are
 * the pull parser's: 0 document start, 1 document end, 2 start tag, 3 end tag, 4 text.
 */
public interface RecordReader {

	/** The number of namespaces declared up to the given depth. */
	int getSectionStart(int depth);

	/** The depth of the current element. */
	int getSectionCount();

	/** The prefix of namespace i. */
	String getKey(int i);

	/** The uri of namespace i. */
	String getValue(int i);

	/** The number of attributes of the current start tag. */
	int getEntryCount();

	/** The namespace of attribute i. */
	String getEntryName(int i);

	/** The name of attribute i. */
	String getEntryValue(int i);

	/** The value of attribute i. */
	String getEntryExtra(int i);

	/** True when the current start tag is an empty element tag. */
	boolean atEnd() throws LoadException;

	/** Moves to the next token. */
	int nextSection() throws IOException, LoadException;

	/** Checks that the current token has the given type, namespace and name. */
	void writeHeader(int type, String namespace, String name) throws IOException, LoadException;

	int getEventType() throws LoadException;

	/** The namespace of the current tag. */
	String getNamespace();

	/** The name of the current tag. */
	String getName();

	/** The text of the current token. */
	String getText();
}
