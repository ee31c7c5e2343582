/*
 * Loads the guide's bundled XML resources and serves them as ItemList models and cached objects.
 * The constructor runs loadConfig, which reads /config.xml, then /c.xml for categories and /d.xml
 * for area lists, and /cal.xml only when a "cal" element was seen. Each stage catches its own
 * exceptions, so a failed resource leaves its fields empty or null and the later stages still run.
 * Venues load lazily: getVenueList parses "/<zone>ns.xml" and registers each Venue through
 * cacheVenue, which getVenue needs before it fills a venue from "/<zone>.xml". Calendar records
 * come from /calNs.xml, with their text from /calTxt.xml, and are matched by id.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import org.kxml2.io.KXmlParser;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParserException;

public class DataObject {

	/**
	 * Zone id to a Hashtable keyed by venue id holding Venue objects; cacheZone stores the zone's
	 * VenueModel in the same table under key 0.
	 */
	private Hashtable venuesByZone;
	
	/**
	 * Keyed by strings: "<zone>" for a full venue list, "<category>c<item>" for getFilteredVenues
	 * and "<category>d<type>" for getVenuesByCategory, e.g. "2c5" and "2d1".
	 */
	private Hashtable listCache;

	private Hashtable categoryLists;

	/**
	 * Area id to its ItemList, each with an "All Areas" entry at index 0 after loadConfig
	 * finishes.
	 */
	private Hashtable areaLists;

	/**
	 * One entry per category in /c.xml, plus the calendar category 9 when the config has a "cal"
	 * element; MainMenu shows this list.
	 */
	private ItemList calendarItems;
	
	/**
	 * When false, the filtered lists are rebuilt on every call; full zone lists from loadVenueList
	 * are cached either way.
	 */
	public boolean cacheEnabled = true;
	
	/**
	 * Category id to CategoryData, built from /c.xml; stays null if that file fails before the
	 * table is created.
	 */
	private Hashtable categoryData;

	private Collection audioEntries;

	private int cityId;
	
	public String cityName;

	public String tubeName;
	public int tubeX;
	public int tubeY;
	
	public int mapX;
	public int mapY;
	
	private CalendarDate startDate;
	private CalendarDate endDate;
	/**
	 * From the config's "bd" element; getEffectiveEnd counts from it when the calendar gave no end
	 * date.
	 */
	private CalendarDate baseTime;
	
	public boolean demoMode = false;
	public int regionId = 0;
	public int countryNo = 2;
	
	private GridLayout mapLayer;

	public int venueCount;
	public int totalVenueCount;

	private Hashtable calEventCache;
	
	/**
	 * Keyed by DayEvents.date; stays null unless loadCalendar runs, which needs a "cal" element in
	 * the config.
	 */
	private Hashtable dayEvents;
	
	public DataObject() {
		venuesByZone = new Hashtable();
		listCache = new Hashtable();
		categoryLists = new Hashtable();

		loadConfig();
		
		System.out.println("done: new DataObject");
	}

	/**
	 * /c.xml must be read before /d.xml, because the area table is sized from categoryData;
	 * includeEvents, set only by a "cal" element in /config.xml, both adds the calendar entry to
	 * calendarItems and triggers loadCalendar at the end.
	 */
	private void loadConfig() {
		String configPath = "/config.xml";

		boolean includeEvents = false;
		try {
			Element config = loadXml(configPath).getRootElement();
			int count = config.getChildCount();
			for (int i = 0; i < count; ++i) {
				if (config.isText(i)) continue;
				Element element = config.getElement(i);

				if (element.getName().equals("ct")) {
					cityId = TextUtil.parseIntOrNegative(element.getAttributeValue(null, "cid"));
					// The element's first child must be its text; an element with no children
					// throws, and the catch below abandons the rest of /config.xml.
					cityName = element.getText(0);
				} else if (element.getName().equals("map")) {
					mapX = TextUtil.parseIntOrNegative(element.getAttributeValue(null, "x"));
					mapY = TextUtil.parseIntOrNegative(element.getAttributeValue(null, "y"));
				} else if (element.getName().equals("ntv")) {
					venueCount = TextUtil.parseIntOrNegative(element.getAttributeValue(null,"nv"));
					totalVenueCount = TextUtil.parseIntOrNegative(element.getAttributeValue(null,"tv"));
				} else if (element.getName().equals("tube")) {
					loadTube(element);
				} else if (element.getName().equals("u")) {
					regionId = TextUtil.parseIntOrNegative(element.getText(0));
				} else if (element.getName().equals("l")) {
					countryNo = TextUtil.parseIntOrNegative(element.getText(0));
				} else if (element.getName().equals("a")) {
					// Created only when at least one "a" element exists, which is what
					// hasAudio() reports.
					if (audioEntries == null) {
						audioEntries = new Collection();
					}
					AudioEntry audio = new AudioEntry();
					audio.setMimeType(TextUtil.parseIntOrNegative(element.getAttributeValue(null, "t")));
					
					int m = element.getChildCount();
					for (int j = 0; j < m; ++j) {
						if (element.isText(j)) continue;
						Element node = element.getElement(j);
						if (node.getName().equals("d")) {
							audio.path = TextUtil.joinSelected(node);
						} else if (node.getName().equals("f")) {
							audio.title = TextUtil.joinSelected(node);
						} else if (node.getName().equals("n")) {
							audio.name = TextUtil.joinSelected(node);
						}
					}
					audioEntries.add(audio);
				} else if (element.getName().equals("bd")) {
					baseTime = new CalendarDate(element.getText(0));
				} else if (element.getName().equals("cal")) {
					includeEvents = true;
				} else if (element.getName().equals("demo")) {
					demoMode = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String typePath = "/c.xml";
		try {
			Element config = loadXml(typePath).getRootElement();

			// The "num" attribute sizes both the table and calendarItems, with one extra slot for
			// the calendar entry: num 9 with events gives an ItemList of 10.
			int denominator = TextUtil.parseIntOrNegative(config.getAttributeValue(null, "num"));
			categoryData = new Hashtable(denominator);

			int count = config.getChildCount();
			
			int n = includeEvents ? (denominator + 1) : denominator;
			calendarItems = new ItemList(n);
			
			int j = 0;			
			for (int i = 0; i < count; ++i) {
				if (config.isText(i)) continue;

				Element element = config.getElement(i);
				CategoryData category = new CategoryData(element);

				int categoryId = category.getId();
				categoryData.put(new Integer(categoryId), category);
				// getTypeName throws for ids outside 0 to 9, and the catch then stops the loop;
				// that category is already in categoryData but not in calendarItems.
				calendarItems.addItem(j++, getTypeName(categoryId), getCategoryImage(categoryId), categoryId);
			}
			if (includeEvents) {
				// 9 is the calendar category
				calendarItems.addItem(j++, getTypeName(9), getCategoryImage(9), 9);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		
		String areaPath = "/d.xml";
		// categoryData stays null when /c.xml failed.
		int n = (categoryData != null) ? categoryData.size() : 0;
		areaLists = new Hashtable(n);
		try {
			Element config = loadXml(areaPath).getRootElement();

			// Capacity given to each area list created below.
			int num = TextUtil.parseIntOrNegative(config.getAttributeValue(null, "num"));
			int count = config.getChildCount();
			for (int i = 0; i < count; ++i) {
				if (config.isText(i)) continue; 

				Element element = config.getElement(i);

				int id = TextUtil.parseIntOrNegative(element.getAttributeValue(null, "id"));
				String text = TextUtil.joinSelected(element);
				int m = element.getAttributeCount();
				// Attribute 0 is skipped as the "id" attribute; for each other attribute only the
				// second character of its name is read as the area id, and its value is the
				// weight. An attribute "a3" with value "12" adds this entry to area list 3 with
				// weight 12.
				for (int j = 1; j < m; ++j) {
					int areaId = TextUtil.parseIntOrNegative(String.valueOf(element.getAttributeName(j).charAt(1)));

					ItemList list = (ItemList) areaLists.get(new Integer(areaId));
					if (list == null) {
						list = new ItemList(num);
					}
					
					ItemEntry entry = new ItemEntry();
					entry.id = id;
					entry.text = text;
					entry.groupId = areaId;
					// A non-numeric weight throws here, and the catch skips the rest of /d.xml,
					// including the "All Areas" entries.
					entry.weight = Integer.parseInt(element.getAttributeValue(j));
					list.add(entry);

					// Putting an existing list back changes nothing, but a list created above must
					// be stored here.
					areaLists.put(new Integer(areaId), list);
				}
			}

			// add an "All Areas" entry to each area list
			Enumeration e = areaLists.keys();
			while (e.hasMoreElements()) {
				Integer key = (Integer) e.nextElement();
				ItemList list = (ItemList) areaLists.get(key);
				
				// The sum is taken before the "All Areas" entry is inserted, so it is not counted:
				// weights 4 and 7 give an "All Areas" weight of 11.
				int sum = 0;
				for (int i = 0; i < list.size(); ++i) {
					sum += list.getWeightAt(i);
				}

				ItemEntry entry = new ItemEntry();
				entry.id = -1;
				entry.text = "All Areas";
				entry.groupId = key.intValue();
				entry.weight = sum;
				
				list.insert(0, entry);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (includeEvents) {
			loadCalendar();
		}
	}
	
	/**
	 * Returns the model cached under key 0 of the zone's table, otherwise parses /a.xml. Any
	 * exception, including cacheZone failing on a null model when no element matches, yields null.
	 */
	public VenueModel getZone(int zoneId) {
		VenueModel zone = null;
		try {
			Hashtable list = (Hashtable) venuesByZone.get(new Integer(zoneId));
			if (list != null) {
				zone = (VenueModel) list.get(new Integer(0));
			}
			if (zone == null) {
				zone = loadZone(zoneId);
			}
		} catch (Exception e) {
		}
		return zone;
	}

	/**
	 * Scans every element; if several "a" elements carry the same vt, the last one wins.
	 */
	private VenueModel loadZone(int zoneId) throws Exception {
		String zonePath = "/a.xml";

		VenueModel zone = null;

		Element config = loadXml(zonePath).getRootElement();
		int count = config.getChildCount();
		for (int i = 0; i < count; ++i) {
			if (config.isText(i)) continue; 

			Element element = config.getElement(i);
			if (element.getName().equals("a")) {
				int vt = TextUtil.parseIntOrNegative(element.getAttributeValue(null, "vt"));
				if (vt == zoneId) {
					zone = new VenueModel(element);					
				}
			}
		}
		
		cacheZone(zone);

		return zone;
	}

	/**
	 * Creates the zone's table if it is missing and replaces any earlier model stored under key 0.
	 */
	public void cacheZone(VenueModel zone) {
		Integer key = new Integer(zone.zoneId);

		Hashtable list = (Hashtable) venuesByZone.get(key);
		if (list == null) {
			list = new Hashtable();
		}
		list.put(new Integer(0), zone);
		venuesByZone.put(key, list);
	}
	
	/**
	 * Throws NullPointerException when venueId is not in the zone's list even after loading it.
	 */
	public Venue getVenue(int venueId, int zoneId) 
		throws Exception 
	{
		Hashtable list = (Hashtable) venuesByZone.get(new Integer(zoneId));
		// Loading the venue list fills the zone table through cacheVenue. getZone may have made
		// the table with only the model in it.
		if (list == null || list.get(new Integer(venueId)) == null) {
			getVenueList(zoneId);
			list = (Hashtable) venuesByZone.get(new Integer(zoneId));
		}
		Venue venue = (Venue) list.get(new Integer(venueId));
		
		// Venues built from "/<zone>ns.xml" are partial; the first request reads the full element
		// from "/<zone>.xml", e.g. "/3ns.xml" then "/3.xml" for zone 3.
		if (!venue.isLoaded()) {
			String venuePath = "/" + zoneId + ".xml";
			Element venues = loadXml(venuePath).getRootElement();
			int count = venues.getChildCount();
			for (int i = 0; i < count; ++i) {
				if (venues.isText(i)) continue;
				
				Element element = venues.getElement(i);
				// The loop has no break, so a later element with the same id loads over the
				// earlier one.
				if (TextUtil.parseIntOrNegative(element.getAttributeValue(null, "id")) == venueId) {
					venue.load(element, true);
				}
			}
		}
		
		return venue;
	}
	
	/**
	 * Replaces any venue of the same id in its zone's table and creates the table on first use.
	 */
	public void cacheVenue(Venue venue) {
		Integer key = new Integer(venue.zone);
		
		Hashtable list = (Hashtable) venuesByZone.get(key);
		if (list == null) {
			list = new Hashtable();
		}
		list.put(new Integer(venue.id), venue);
		
		venuesByZone.put(key, list);
	}
	
	/**
	 * The cache key is the zone number as a decimal string.
	 */
	public ItemList getVenueList(int zone) {
		ItemList list = (ItemList) listCache.get("" + zone);
		if (list == null) {
			list = loadVenueList(zone);
		}
		return list;
	}

	public ItemList getFilteredVenues(int category, int item) {
		ItemList list = (ItemList) listCache.get("" + category + "c" + item);
		
		if (list == null) {
			// The category number is passed as the zone to getVenueList.
			ItemList venues = getVenueList(category);
			list = new ItemList();

			CategoryData categoryObj = (CategoryData) categoryData.get(new Integer(category));
			list.reset(categoryObj.getCount());

			// Venue ids that belong to the item; the venue list's order is kept, and an id listed
			// twice in the subset is copied twice.
			int[] linkedVenues = categoryObj.getSubset(item).getValues();
			for (int i = 0; i < venues.size(); ++i) {
				int venueId = venues.getIdAt(i);
				for (int j = 0; j < linkedVenues.length; ++j) {
					if (venueId == linkedVenues[j]) {
						venues.copyItemTo(list, i);
					}
				}
			}

			if (cacheEnabled) {
				listCache.put("" + category + "c" + item, list);
			}
		}

		return list;
	}
	
	public ItemList getVenuesByCategory(int category, int type) {
		ItemList list = (ItemList) listCache.get("" + category + "d" + type);
		
		if (list == null) {
			ItemList venues = getVenueList(category);
			list = new ItemList();
			
			list.clear();
	
			for (int i = 0; i < venues.size(); ++i) {
				// Keeps only entries whose weight equals type.
				if (venues.getWeightAt(i) == type) {
					venues.copyItemTo(list, i);
				}
			}
			
			if (cacheEnabled) {
				listCache.put("" + category + "d" + type, list);
			}
		}

		return list;
	}
	
	/**
	 * On any parse failure the empty list is cached under the zone key, so later calls do not
	 * retry; venues registered by cacheVenue before the failure stay registered.
	 */
	private ItemList loadVenueList(int zone) {
		ItemList list = ItemList.createEmpty();
		try {
			Element venues = loadXml("/" + zone + "ns.xml").getRootElement();
			
			int count = venues.getChildCount();
			int num = TextUtil.parseIntOrNegative(venues.getAttributeValue(null, "num"));
			list = new ItemList(num);
			
			for (int i = 0; i < count; i++) {
				if (venues.isText(i)) continue;
				
				Element element = venues.getElement(i);
				Venue venue = new Venue(element, zone, false);

				cacheVenue(venue);

				ItemEntry entry = new ItemEntry();
				entry.id = venue.id;
				entry.text = venue.name;
				entry.extra = venue.zone;
				entry.groupId = venue.zone;
				entry.weight = venue.weight;
				list.add(entry);
			}
		} catch (Exception e) {
			list = ItemList.createEmpty();
		}

		listCache.put("" + zone, list);
		
		return list;
	}

	public ItemList getCategoryEntries(int categoryId) {
		ItemList list = (ItemList) categoryLists.get(new Integer(categoryId));
		if (list == null) {
			CategoryData data = (CategoryData) categoryData.get(new Integer(categoryId));
			
			PropertyElement[] tmpValues = data.getValues();
			if (tmpValues != null) {
				// One extra slot for the "All Categories" entry inserted at index 0.
				list = new ItemList(tmpValues.length + 1);
				for (int i = 0; i < tmpValues.length; ++i) {
					PropertyElement element = tmpValues[i];
					
					ItemEntry entry = new ItemEntry();
					entry.id = element.itemId;
					entry.text = element.displayName;
					entry.groupId = categoryId;
					entry.weight = element.valueCount;
					
					list.add(entry);
				}
			} else {
				list = new ItemList(1);
			}
			{
				ItemEntry entry = new ItemEntry();
				entry.id = -1;
				entry.text = "All Categories";
				entry.groupId = categoryId;
				entry.weight = data.getTotal();
	
				list.insert(0, entry);
			}
		}
		return list;
	}
	
	/**
	 * Returns "--" when no entry in the category list matches type.
	 */
	public String getCategoryName(int category, int type) {
		String label = "--";
		
		ItemList list = getCategoryEntries(category);
		int index = list.indexOf(new ItemEntry(type));
		if (index != -1) {
			label = list.getTextAt(index);
		}
		return label;
	}

	public ItemList getAreaEntries(int locationId) {
		// Null for an area id not found in /d.xml.
		return (ItemList) areaLists.get(new Integer(locationId));
	}

	/**
	 * Returns "--" when the area list is missing or has no entry matching venue.
	 */
	public String getAreaName(int location, int venue) {
		String label = "--";
		
		ItemList list = (ItemList) areaLists.get(new Integer(location));
		int idx = -1;
		if (list != null) {
			idx = list.indexOf(new ItemEntry(venue));
		}
		if (idx != -1) {
			label = list.getTextAt(idx);
		}
		return label;
	}

	/**
	 * "st" and "ed" children set the date range, and every other child becomes a DayEvents; if
	 * parsing fails part-way, the entries read so far stay in dayEvents.
	 */
	private void loadCalendar() {
		String calendarPath = "/cal.xml";

		try {
			Element calendar = loadXml(calendarPath).getRootElement();
			
			int count = calendar.getChildCount();
			dayEvents = new Hashtable();
			for (int i = 0; i < count; i++) {
				if (calendar.isText(i)) continue;
				
				Element day = calendar.getElement(i);
				if (day.getName().equals("st")) {
					startDate = new CalendarDate(day.getText(0));
				} else if (day.getName().equals("ed")) {
					endDate = new CalendarDate(day.getText(0));
				} else {
					DayEvents entry = new DayEvents(day);
					dayEvents.put(entry.date, entry);
				}
			}
		} catch (Exception e) {
			System.err.println("initCal() An exception occurred: " + e);
			e.printStackTrace();
		}
	}

	public CalendarDate getStartDate() {
		return startDate;
	}

	public CalendarDate getEndDate() {
		return endDate;
	}
	
	public CalendarDate getEffectiveEnd() {
		// Throws NullPointerException when neither "ed" nor the config's "bd" was present.
		return (endDate != null) ? endDate : baseTime.withDaysAdded(true, 21);
	}

	/**
	 * Returns null outside the start and end range or for a date with no entry; an exception, such
	 * as when the calendar was never loaded, is printed and also yields null.
	 */
	public ItemList getDayEvents(CalendarDate date) {
		ItemList itemList = null;
		try {
			if (date.isOnOrAfter(getStartDate()) && date.isOnOrBefore(getEndDate())) {
				DayEvents entry = (DayEvents) dayEvents.get(date);
				if (entry == null) return null;

				itemList = new ItemList(entry.records.length);

				int sum = 0;
				for (int i = 0; i < entry.records.length; ++i) {
					VenueRecord record = entry.records[i];

					itemList.addItemFull(record.id, TextUtil.getCategoryName(record.id), null, TextUtil.getCategoryIcon(record.id), record.id, record.timestamp);
					// Each record's timestamp field is summed into the weight of the leading entry
					// with id 1: values 2 and 5 give 7.
					sum += record.timestamp;
				}

				ItemEntry all = new ItemEntry();
				all.id = 1;
				all.text = TextUtil.getCategoryName(1);
				all.image = TextUtil.getCategoryIcon(1);
				all.groupId = 1;
				all.weight = sum;
				itemList.insert(0, all);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return itemList;
	}
	
	public ItemList getDayEventsForCategory(CalendarDate date, int categoryId) {
		ItemList eventList = null;
		try {
			// A date with no entry throws here, and the catch returns null.
			DayEvents entry = (DayEvents) dayEvents.get(date);
			int[] ids = entry.getIds(categoryId);
			
			VenueRecord[] records = getCalendarEvents(ids, false);
			if (records != null) {
				eventList = new ItemList(ids.length);
				for (int i = 0; i < records.length; ++i) {
					VenueRecord record = records[i];
					
					eventList.addItemFull(record.id, record.name, record.date, TextUtil.getCategoryIcon(record.timestamp), record.timestamp, -1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return eventList;
	}
	
	public VenueRecord getCalendarEvent(int id, boolean extendedData) {
		// The slot is null when the id is in neither the cache nor /calNs.xml.
		return getCalendarEvents(new int[] {id}, extendedData)[0];
	}

	/**
	 * The result array is in the same order as ids. Cached records fill their slots first, and the
	 * rest are found in one scan of /calNs.xml that stops once every request is matched. Ids that
	 * are not found leave null slots, and an exception returns the array as filled so far.
	 */
	public VenueRecord[] getCalendarEvents(int[] ids, boolean extendedData) {
		if (ids == null) return null;

		VenueRecord[] events = new VenueRecord[ids.length];
		
		try {
			Collection requests = new Collection(ids.length);

			if (calEventCache == null) {
				calEventCache = new Hashtable();
			}

			for (int i = 0; i < ids.length; ++i) {
				int id = ids[i];
				VenueRecord event = (VenueRecord) calEventCache.get(new Integer(id));
				if (event != null) {
					events[i] = event;
				} else {
					requests.add(new ZoneRequest(this, i, id));
				}
			}

			if (requests.size() > 0) {
				Element place = loadXml("/calNs.xml").getRootElement();
				int m = place.getChildCount();
				for (int i = 0; (requests.size() > 0) && (i < m); i++) {
					if (place.isText(i)) continue;
					
					Element element = place.getElement(i);
					int id = TextUtil.parseIntOrNegative(element.getAttributeValue(null, "id"));
					for (int j = 0; j < requests.size(); ++j) {
						ZoneRequest request = (ZoneRequest) requests.get(j);
						// Each element satisfies only the first pending request with its id, so a
						// duplicate id in ids stays null unless the file repeats the element.
						if (request.id == id) {
							events[request.index] = new VenueRecord(element);
							requests.remove(j);
							break;
						}
					}
				}
			}

			// A second pass over /calTxt.xml adds the text to records that lack it.
			if (extendedData) {
				requests.clear();
				for (int i = 0; i < events.length; ++i) {
					VenueRecord record = events[i];
					// A slot stays null for an id that was not found.
					if (record != null && !record.hasInfo()) {
						requests.add(new ZoneRequest(this, i, record.id));
					}
				}
				if (requests.size() > 0) {
					Element res = loadXml("/calTxt.xml").getRootElement();
					int m = res.getChildCount();
					for (int i = 0; (requests.size() > 0) && (i < m); i++) {
						if (res.isText(i)) continue;
						
						Element element = res.getElement(i);
						int id = TextUtil.parseIntOrNegative(element.getAttributeValue(null, "id"));
						for (int j = 0; j < requests.size(); ++j) {
							ZoneRequest request = (ZoneRequest) requests.get(j);
							if (request.id == id) {
								VenueRecord record = events[request.index];
								record.parseInfo(element);
								events[request.index] = record;
								requests.remove(j);
								break;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return events;
	}

	/**
	 * Element x and y give the grid size and c is passed to GridLayout; each child becomes a cell
	 * whose image path comes from its element name, e.g. "t1" gives "/t1.png".
	 */
	private void loadTube(Element tube) {
		tubeX = TextUtil.parseIntOrNegative(tube.getAttributeValue(null, "x"));
		tubeY = TextUtil.parseIntOrNegative(tube.getAttributeValue(null, "y"));
		int nb = TextUtil.parseIntOrNegative(tube.getAttributeValue(null, "c"));
		tubeName = tube.getAttributeValue(null, "n");
		
		mapLayer = new GridLayout(tubeX, tubeY, nb);
		
		int m = tube.getChildCount();
		for (int i = 0; i < m; ++i) {
			if (tube.isText(i)) continue; 
			
			Element map = tube.getElement(i);
			int w = TextUtil.parseIntOrNegative(map.getAttributeValue(null, "w"));
			int h = TextUtil.parseIntOrNegative(map.getAttributeValue(null, "h"));
			String src = "/" + map.getName() + ".png";
			
			mapLayer.addCell(w, h, src);
		}
	}
	
	public GridLayout getMapLayer() {
		return mapLayer;
	}

	public ItemList getCalendarItems() {
		return calendarItems;
	}
	
	public int getCityId() {
		return cityId;
	}

	public boolean hasAudio() {
		return audioEntries != null;
	}
	
	public AudioEntry getAudioEntry(int i) {
		return ((AudioEntry) audioEntries.get(i));
	}

	public ItemList getAudioList() {
		ItemList list = ItemList.createEmpty();
		if (audioEntries != null) {
			list = new ItemList(audioEntries.size());
			for (int i = 0; i < audioEntries.size(); ++i) {
				AudioEntry audio = ((AudioEntry) audioEntries.get(i));
				
				ItemEntry entry = new ItemEntry();
				// The id is the index into audioEntries, matching getAudioEntry(i).
				entry.id = i;
				entry.text = audio.name + " (" + audio.path + ")";
				list.add(entry);
			}
		}
		return list;
	}
	
	public Image getCategoryImage(int type) {
		// Category 3 loads "/cat3.png".
		return TextUtil.loadImage("/cat"+type+".png");
	}

	public String getTypeName(int type) {
		String prefix;
		
		switch (type) {
		case 0:
			prefix = "Restaurants";
			break;
		case 1:
			prefix = "Bars & Clubs";
			break;
		case 2:
			prefix = "Entertainment";
			break;
		case 3:
			prefix = "Shopping";
			break;
		case 4:
			prefix = "Points of Interest";
			break;
		case 5:
			prefix = "Caf\u00e9s";
			break;
		case 6:
			prefix = "Services";
			break;
		case 7:
			prefix = "Accommodation";
			break;
		case 8:
			prefix = "Body & Mind";
			break;
		case 9:
			prefix = "Calendar";
			break;
		default:
			throw new RuntimeException("getName - Type not recognised (" + type + ")");
		}

		return prefix;
	}


	/**
	 * getResourceAsStream returns null for a missing resource, and the reader then throws
	 * NullPointerException, which becomes an IOException; the reader uses the platform default
	 * encoding.
	 */
	private Document loadXml(String path) throws XmlPullParserException, IOException {
		Document doc = null;
		try {
			KXmlParser parser = new KXmlParser();
			InputStream stream = this.getClass().getResourceAsStream(path);
			Reader reader = new InputStreamReader(stream);
			try {
				parser.setInput(reader);
				doc = new Document();
				doc.parse(parser);
			} finally {
				// Closing the reader closes the stream under it.
				reader.close();
			}
		} catch (NullPointerException e) {
			throw new IOException("No xml data found");
		}
		return doc;
	}
}
