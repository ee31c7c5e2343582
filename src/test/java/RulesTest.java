/*
 * Tests DataObject, ItemList, TextUtil, TextBlock and PropertyElement directly on the data of a
 * launched MIDlet, without passing the start screens. The data is loaded once in load, and the
 * expected strings depend on it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;

import org.junit.BeforeClass;
import org.junit.Test;
import org.kxml2.io.KXmlParser;
import org.kxml2.kdom.Document;

/** The rules that browsing rests on: the data's filters and "All" rows, list wrap-around, text. */
public class RulesTest {
	private static DataObject data;

	@BeforeClass
	public static void load() throws Exception {
		data = Guide.launch().cityData;
	}

	/**
	 * Joins getTextAt of each row with ';', like Guide.rows does for a list screen.
	 */
	private static String texts(ItemList list) {
		StringBuffer texts = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			texts.append(list.getTextAt(i)).append(';');
		}
		return texts.toString();
	}

	@Test
	public void filtersKeepTheVenueListsOrderAndAllRowsCountEveryVenue() {
		// Filters keep the order of the whole venue list, and no match gives an empty list rather
		// than null.
		assertEquals("Luigi's Trattoria;Pasta Fresca;", texts(data.getFilteredVenues(0, 1)));
		assertEquals("Pasta Fresca;The Crab Shack;", texts(data.getVenuesByCategory(0, 2)));
		assertEquals("", texts(data.getVenuesByCategory(1, 4)));

		ItemList areas = data.getAreaEntries(1);
		assertEquals("All Areas;Old Town;Harbour;University Quarter;", texts(areas));
		// The All row has id -1, and its weight counts every venue under it: 4 across the three
		// areas.
		assertEquals(-1, areas.getIdAt(0));
		assertEquals(4, areas.getWeightAt(0));
		ItemList subCategories = data.getCategoryEntries(4);
		assertEquals("All Categories;Museums;Churches;Parks & Gardens;Historic Buildings;", texts(subCategories));
		assertEquals(4, subCategories.getWeightAt(0));

		assertEquals("Harbour", data.getAreaName(0, 2));
		assertEquals("Indian", data.getCategoryName(0, 2));
		// An unknown area id gives "--", while getAreaEntries for an unknown index gives null.
		assertEquals("--", data.getAreaName(0, 9));
		assertNull(data.getAreaEntries(7));
	}

	@Test
	public void aListWrapsAroundAtBothEnds() {
		ItemList list = data.getVenueList(1);
		// From row 0, previous wraps to the last row, 3, and next from there wraps back to 0.
		list.setSelected(0);
		assertEquals("Club Neon", list.previousText());
		list.previous();
		assertEquals(3, list.getSelected());
		assertEquals("The Anchor", list.nextText());
		list.next();
		assertEquals(0, list.getSelected());
		// selectById selects the row with that id; an id not in the list leaves the selection
		// where it was.
		list.selectById(13);
		assertEquals(2, list.getSelected());
		list.selectById(99);
		assertEquals(2, list.getSelected());
	}

	@Test
	public void phoneNumbersTakeTheCityCountryCode() {
		// The second argument picks the country code. A leading 0 is replaced, a code given
		// without '+' gets one, and a short number like 112 stays as it is. An argument with no
		// code throws.
		assertEquals("+442079460101", TextUtil.formatPhoneNumber("020 7946 0101", 10));
		assertEquals("+442079460104", TextUtil.formatPhoneNumber("44 20 7946 0104", 10));
		assertEquals("+442079460104", TextUtil.formatPhoneNumber("+44 20 7946 0104", 10));
		assertEquals("+34932123456", TextUtil.formatPhoneNumber("932 123 456", 9));
		assertEquals("+34612345678", TextUtil.formatPhoneNumber("34 612 345 678", 9));
		assertEquals("112", TextUtil.formatPhoneNumber("112", 9));
		try {
			TextUtil.formatPhoneNumber("020 7946 0101", 2);
			fail("no country code for 2");
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void aWordLongerThanALineIsCutWithoutLosingACharacter() throws Exception {
		String link = "www.riverton.example/whatson/calendar/december";
		// The link has no spaces and is wider than 100 pixels, so it must break inside the word.
		// Removing the spaces Guide.text joins with must give back every character.
		TextBlock block = new TextBlock(link, 100, 0, Constants.BODY_FONT);
		assertTrue(block.getLineCount() > 1);
		assertEquals(link, Guide.text(block).replace(" ", ""));
	}

	@Test
	public void anEntryWithoutAValueCountHasNoValues() throws Exception {
		KXmlParser parser = new KXmlParser();
		// An element with no value count gives an empty array, not null.
		parser.setInput(new StringReader("<s id=\"3\"><n>Jazz</n></s>"));
		Document doc = new Document();
		doc.parse(parser);
		assertEquals(0, new PropertyElement(doc.getRootElement()).getValues().length);
	}

	@Test
	public void truncationCutsOnlyWhatIsTooLong() {
		// Text within 20 characters passes unchanged. Longer text is cut at a word end and gets
		// "...": truncateAtWord keeps "v" to reach 20, while truncate stops at 18. Text at the
		// limit and null pass through.
		assertEquals("Harbour Jazz Night", TextUtil.truncateAtWord("Harbour Jazz Night", 20, false));
		assertEquals("Riverton Rovers v...", TextUtil.truncateAtWord("Riverton Rovers v Harbour Town", 20, false));
		assertEquals("Riverton Rovers...", TextUtil.truncate("Riverton Rovers v Harbour Town", 20));
		assertEquals("ab", TextUtil.truncate("ab", 2));
		assertNull(TextUtil.truncate(null, 20));
	}
}
