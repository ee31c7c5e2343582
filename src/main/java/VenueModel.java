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

	public VenueModel(ConfigStore element) {
		zoneId = TextUtil.parseIntOrNegative(element.findExtra(null, "vt"));
		iconIndex = TextUtil.parseIntOrNegative(element.findExtra(null, "i"));
		for (int i = 0; i < element.size(); i++) {
			if (element.isTextNode(i)) continue;
			ConfigStore child = element.get(i);
			if (child.getLabel().equals("t")) {
				title = TextUtil.joinSelected(child);
			} else if (child.getLabel().equals("b")) {
				body = TextUtil.joinSelected(child);
			} else if (child.getLabel().equals("s")) {
				source = TextUtil.joinSelected(child);
			}
		}
	}
}
