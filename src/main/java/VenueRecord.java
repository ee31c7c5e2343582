public class VenueRecord {
	public int id;
	public int timestamp;
	public String name;
	public String imageName;
	public String date;
	public String time;
	public String phone;
	public String address;

	public VenueRecord(ConfigStore entry) {
		parse(entry);
	}

	public void parse(ConfigStore config) {
		// A missing or unparsable id or "t" value is left to parseIntOrNegative.
		id = TextUtil.parseIntOrNegative(config.findExtra(null, "id"));
		timestamp = TextUtil.parseIntOrNegative(config.findExtra(null, "t"));
		int count = config.size();
		for (int childIndex = 0; childIndex < count; childIndex++) {
			// Text nodes are skipped, and only element children are fields. Unknown tags are
			// ignored.
			if (!config.isTextNode(childIndex)) {
				ConfigStore element = config.get(childIndex);
				parseField(element);
			}
		}
	}

	public void parseField(ConfigStore config) {
		String tag = config.getLabel();
		if (tag.equals("n")) {
			name = TextUtil.joinSelected(config);
		}
		else if (tag.equals("d")) {
			date = TextUtil.joinSelected(config);
		}
		else if (tag.equals("t")) {
			time = config.getValue(0).trim();
		}
		else if (tag.equals("h")) {
			address = TextUtil.joinSelected(config);
		}
		else if (tag.equals("p")) {
			phone = TextUtil.joinSelected(config);
		}
	}

	public void parseImage(ConfigStore config) {
		// parse never sets this field, only this method does.
		imageName = config.getValue(0);
	}

	public boolean hasImage() {
		return imageName != null;
	}

}
