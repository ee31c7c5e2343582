/**
 * Pairs a calendar id with its slot in getCalendarEvents' result array.
 */
public class ZoneRequest {
	
	private final DataObject owner;
	
	public int index;
	
	public int id;

	public ZoneRequest(DataObject owner, int index, int id) {
		this.owner = owner;
		this.index = index;
		this.id = id;
	}
}
