import org.kxml2.kdom.Element;

public class VenueRecord {
	public int id;
	public int timestamp;
	public String name;
	public String imageName;
	public String date;
	public String time;
	public String phone;
	public String address;

	public VenueRecord(Element entry) {
		parse(entry);
	}

	public void parse(Element config) {
		// A missing or unparsable id or "t" value is left to parseIntOrNegative.
		id = TextUtil.parseIntOrNegative(config.getAttributeValue(null, "id"));
		timestamp = TextUtil.parseIntOrNegative(config.getAttributeValue(null, "t"));
		int count = config.getChildCount();
		for (int childIndex = 0; childIndex < count; childIndex++) {
			// Text nodes are skipped, and only element children are fields. Unknown tags are
			// ignored.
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
			time = config.getText(0).trim();
		}
		else if (tag.equals("h")) {
			address = TextUtil.joinSelected(config);
		}
		else if (tag.equals("p")) {
			phone = TextUtil.joinSelected(config);
		}
	}

	public void parseImage(Element config) {
		// parse never sets this field, only this method does.
		imageName = config.getText(0);
	}

	public boolean hasImage() {
		return imageName != null;
	}

}
