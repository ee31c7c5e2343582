/*
 * Fills a venue's fields from a kXML element. The id and t attributes become id and timestamp, and
 * child elements are matched by tag n, d, t, h or p.
 */
import org.kxml2.kdom.Element;

public class VenueRecord {
	public int id;
	public int timestamp;
	public String name;
	public String info;
	public String date;
	public String phone;
	public String price;
	public String hours;

	public VenueRecord(Element entry) {
		parse(entry);
	}

	public void parse(Element config) {
		id = TextUtil.parseIntOrNegative(config.getAttributeValue(null, "id"));
		timestamp = TextUtil.parseIntOrNegative(config.getAttributeValue(null, "t"));
		int count = config.getChildCount();
		for (int childIndex = 0; childIndex < count; childIndex++) {
			// Text nodes between children are skipped, so getElement is only called on element
			// children.
			if (!config.isText(childIndex)) {
				Element element = config.getElement(childIndex);
				parseField(element);
			}
		}
	}

	public void parseField(Element config) {
		String tag = config.getName();
		if (tag.equals("n")) {
			name = TextUtil.joinSelected(config);
		}
		else if (tag.equals("d")) {
			date = TextUtil.joinSelected(config);
		}
		else if (tag.equals("t")) {
			// Phone takes only the first text node, trimmed, instead of joined text.
			phone = config.getText(0).trim();
		}
		else if (tag.equals("h")) {
			hours = TextUtil.joinSelected(config);
		}
		else if (tag.equals("p")) {
			price = TextUtil.joinSelected(config);
		}
	}

	public void parseInfo(Element config) {
		// parse never sets info, so hasInfo stays false until parseInfo is called.
		info = config.getText(0);
	}

	public boolean hasInfo() {
		return info != null;
	}

}
