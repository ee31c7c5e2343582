/**
 * Links a result slot index to the id being searched for.
 */
public class ZoneRequest {
	
	private final DataObject owner;
	
	public int index;
	
	public int id;

	public ZoneRequest(DataObject zoneData, int idx, int imageId) {
		owner = zoneData;
		index = idx;
		id = imageId;
	}
}
