import org.kxml2.kdom.Element;

/**
 * One day of /cal.xml: attribute dt is the date, and each child an event type of that day, with
 * id the type (64 to 71), t and nv the number of its events and v their ids in /calNs.xml.
 */
public class DayEvents {
	public CalendarDate date;
	public VenueRecord[] records;
	private PropertyElement[] events;

	public DayEvents(Element day) {
		date = new CalendarDate(day.getAttributeValue(null, "dt"));
		Collection types = new Collection();
		for (int i = 0; i < day.getChildCount(); i++) {
			if (!day.isText(i)) {
				types.add(day.getElement(i));
			}
		}
		records = new VenueRecord[types.size()];
		events = new PropertyElement[types.size()];
		for (int i = 0; i < records.length; i++) {
			records[i] = new VenueRecord((Element) types.get(i));
			events[i] = new PropertyElement((Element) types.get(i));
		}
	}

	/** The ids of the day's events of the type, in order; type 1 gives all. Null when none. */
	public int[] getIds(int type) {
		Collection ids = new Collection();
		for (int i = 0; i < records.length; i++) {
			if (type == 1 || records[i].id == type) {
				int[] values = events[i].getValues();
				for (int j = 0; j < values.length; j++) {
					ids.add(new Integer(values[j]));
				}
			}
		}
		if (ids.size() == 0) {
			return null;
		}
		int[] result = new int[ids.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = ((Integer) ids.get(i)).intValue();
		}
		return result;
	}
}
