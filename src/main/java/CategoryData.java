import org.kxml2.kdom.Element;

/**
 * A category of /c.xml: attribute id, attribute t (the number of its venues) and its
 * sub-categories, each a PropertyElement whose values are its venue ids.
 */
public class CategoryData {
	private int id;
	private int total;
	private PropertyElement[] values;

	public CategoryData(Element element) {
		id = TextUtil.parseIntOrNegative(element.getAttributeValue(null, "id"));
		total = TextUtil.parseIntOrNegative(element.getAttributeValue(null, "t"));
		Collection subsets = new Collection();
		for (int i = 0; i < element.getChildCount(); i++) {
			if (!element.isText(i)) {
				subsets.add(new PropertyElement(element.getElement(i)));
			}
		}
		values = new PropertyElement[subsets.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = (PropertyElement) subsets.get(i);
		}
	}

	public int getId() {
		return id;
	}

	/** The number of sub-categories. */
	public int getCount() {
		return values.length;
	}

	public int getTotal() {
		return total;
	}

	public PropertyElement[] getValues() {
		return values;
	}

	/** The sub-category with the given id, or null. */
	public PropertyElement getSubset(int itemId) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].itemId == itemId) {
				return values[i];
			}
		}
		return null;
	}
}
