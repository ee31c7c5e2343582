import org.kxml2.kdom.Element;

/**
 * The background article of a category, from an "a" element of /a.xml: attribute vt is the
 * category (-1 the city), i the top image index (-1 also sets the body in the plain font), and the
 * children t, b and s the title, body and source.
 */
public class VenueModel {
	public int zoneId;
	public int iconIndex;
	public String title;
	public String body;
	public String source;

	public VenueModel(Element element) {
		zoneId = TextUtil.parseIntOrNegative(element.getAttributeValue(null, "vt"));
		iconIndex = TextUtil.parseIntOrNegative(element.getAttributeValue(null, "i"));
		for (int i = 0; i < element.getChildCount(); i++) {
			if (element.isText(i)) continue;
			Element child = element.getElement(i);
			if (child.getName().equals("t")) {
				title = TextUtil.joinSelected(child);
			} else if (child.getName().equals("b")) {
				body = TextUtil.joinSelected(child);
			} else if (child.getName().equals("s")) {
				source = TextUtil.joinSelected(child);
			}
		}
	}
}
