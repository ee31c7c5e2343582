import javax.microedition.lcdui.Image;

import org.kxml2.kdom.Element;

/**
 * A venue of one category (its zone). The venue lists hold the summary (id, area, name); the full
 * details are loaded on first showing.
 */
public class Venue {
	public int id;
	public int zone;
	public String name;
	/** The id of the venue's area. */
	public int weight;
	/** Venues that people who liked this one also liked: id, name and category as extra. */
	public ItemList recommendations;

	private String address, area, phone, hours, category, rating, imagePath;
	private Collection reviews = new Collection();
	private boolean loaded;

	public Venue(Element element, int zone, boolean full) {
		this.zone = zone;
		load(element, full);
	}

	/**
	 * Reads the id and area attributes and the children: n name, h address, a area, p phone,
	 * o hours, c category line, r rating, i image, w a review, rc a recommendation (attributes id
	 * and c, the category). The summary form reads only the name.
	 */
	public void load(Element element, boolean full) {
		id = TextUtil.parseIntOrNegative(element.getAttributeValue(null, "id"));
		weight = TextUtil.parseIntOrNegative(element.getAttributeValue(null, "w"));
		for (int i = 0; i < element.getChildCount(); i++) {
			if (element.isText(i)) continue;
			Element child = element.getElement(i);
			String tag = child.getName();
			String text = TextUtil.joinSelected(child);
			if (tag.equals("n")) {
				name = text;
			} else if (!full) {
				continue;
			} else if (tag.equals("h")) {
				address = text;
			} else if (tag.equals("a")) {
				area = text;
			} else if (tag.equals("p")) {
				phone = text;
			} else if (tag.equals("o")) {
				hours = text;
			} else if (tag.equals("c")) {
				category = text;
			} else if (tag.equals("r")) {
				rating = text;
			} else if (tag.equals("i")) {
				imagePath = text;
			} else if (tag.equals("w")) {
				reviews.add(text);
			} else if (tag.equals("rc")) {
				if (recommendations == null) {
					recommendations = new ItemList();
				}
				recommendations.addItem(TextUtil.parseIntOrNegative(child.getAttributeValue(null, "id")), text, null,
						TextUtil.parseIntOrNegative(child.getAttributeValue(null, "c")));
			}
		}
		loaded = full;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getCategoryId() {
		return zone;
	}

	/** Null when the venue has no image. */
	public Image getImage() {
		return imagePath == null ? null : TextUtil.loadImage(imagePath);
	}

	public String getAddress() {
		return address;
	}

	/** The name of the venue's area. */
	public String getLocation() {
		return area;
	}

	public String getHours() {
		return hours;
	}

	/** The category line; the data holds it in the city's one language, whatever the country. */
	public String getCategoryName(int countryNo) {
		return category;
	}

	public String getRating() {
		return rating;
	}

	public String getPhone() {
		return phone;
	}

	public int getReviewCount() {
		return reviews.size();
	}

	public String getReview(int k) {
		return (String) reviews.get(k);
	}
}
