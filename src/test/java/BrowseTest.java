/*
 * Drives the running guide by commands, key codes, menu names and row picks, and checks screens by
 * their names, rows and text against the bundled sample city.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** Category views, venue lists, venue pages, recommendations, background info and calls. */
public class BrowseTest {

	/**
	 * Guide.start runs once for the whole class, so app state carries over between tests. Most
	 * tests therefore open their own starting screen first, by command 16 or Guide.openList.
	 */
	@BeforeClass
	public static void start() throws Exception {
		Guide.start();
	}

	@Test
	public void aCategoryShowsItsAreasOrItsSubCategoriesWithCounts() {
		Guide.app.handleCommand(new MenuItem(16));
		((MenuScreen) Guide.screen()).setCurrentIndex(0);
		// Fire (-5) runs the main command of cell 0, which was made current just before.
		Guide.key(-5);
		// Each row is its text with its count in brackets, and each row ends in ";". The counts
		// add up, for example 2 + 2 + 1 = 5 for All Areas.
		assertEquals("All Areas (5);Old Town (2);Harbour (2);University Quarter (1);", Guide.rows((ItemListScreen) Guide.screen()));
		Guide.menu("View by Category");
		assertEquals("All Categories (5);Italian (2);Indian (2);Seafood (1);", Guide.rows((ItemListScreen) Guide.screen()));
		Guide.menu("View by Area");
		assertEquals("All Areas (5);Old Town (2);Harbour (2);University Quarter (1);", Guide.rows((ItemListScreen) Guide.screen()));
	}

	@Test
	public void anAreaOpensItsVenuesUnderItsNameAndAllOpensTheWholeList() throws Exception {
		Guide.openList(0, 2);
		TypedListScreen list = (TypedListScreen) Guide.screen();
		assertEquals("Harbour", list.header.getFirstLine());
		assertEquals("Pasta Fresca;The Crab Shack;", Guide.rows(list));
		// Key -7 goes back to the area view, where row 0, All Areas, opens the whole list of 5
		// venues.
		Guide.key(-7);
		Guide.pick(0);
		assertEquals("MyVenueList type(0)", Guide.name());
		assertEquals(5, Guide.app.currentVenue.size());
	}

	@Test
	public void aVenuePageWalksTheListAndScrollsToItsLastItem() throws Exception {
		Guide.openList(0, 0);
		Guide.pick(0);
		VenueScreen page = (VenueScreen) Guide.screen();
		assertEquals("Venue: Luigi's Trattoria", page.getName());
		// Previous from the first venue names the last one, so the walk wraps around the list.
		assertEquals("Previous (The Crab Shack)", page.getLabel());
		assertEquals("Next (Pasta Fresca)", page.getHint());
		assertEquals("1/5", page.getPlaceholder());

		ListItem write = page.display.get(page.display.size() - 1);
		Guide.paint();
		// Paint runs after every key because isWithin reads the bounds of the last paint. The loop
		// is capped at 20 presses, so a page that never scrolls far enough fails the assertion
		// instead of hanging.
		for (int i = 0; i < 20 && !write.isWithin(page.contentTop, page.contentBottom); i++) {
			Guide.key(-2);
			Guide.paint();
		}
		assertTrue("the last item is in view", write.isWithin(page.contentTop, page.contentBottom));
		// At the bottom, the down key shows "Next (...)" on the bar, and pressed again goes there.
		for (int i = 0; i < 10 && Guide.screen() == page; i++) {
			Guide.key(-2);
			Guide.paint();
		}
		assertEquals("Venue: Pasta Fresca", Guide.name());

		Guide.menu("Back to List");
		assertEquals("MyVenueList type(0)", Guide.name());
		// Back to List selects the venue the page walked to, which is index 1, Pasta Fresca.
		assertEquals(1, Guide.app.currentVenue.getSelected());
	}

	@Test
	public void aRecommendationInAnotherCategoryOpensAndBackReturns() throws Exception {
		Guide.openList(0, 0);
		Guide.pick(0);
		VenueScreen page = (VenueScreen) Guide.screen();
		// Row 1 of the page is a recommendation in another category. Opening it changes the
		// selected id to 11, and back restores id 1.
		page.display.setSelectedIndex(1);
		Guide.key(-5);
		assertEquals("Venue: The Anchor", Guide.name());
		assertEquals(11, Guide.app.currentVenue.getSelectedId());
		Guide.key(-7);
		assertEquals("Venue: Luigi's Trattoria", Guide.name());
		assertEquals(1, Guide.app.currentVenue.getSelectedId());
	}

	@Test
	public void backAndBackToListReturnToAFilteredListWithItsOwnVenues() throws Exception {
		Guide.app.handleCommand(new MenuItem(16));
		((MenuScreen) Guide.screen()).setCurrentIndex(0);
		Guide.key(-5);
		Guide.menu("View by Category");
		Guide.pick(1);
		// Pass 0 leaves the recommendation with two back keys and pass 1 with Back to List. Both
		// must land on the filtered list of 2, and "2/2" shows that the position counts only that
		// list.
		for (int way = 0; way < 2; way++) {
			Guide.pick(0);
			((VenueScreen) Guide.screen()).display.setSelectedIndex(1);
			Guide.key(-5);
			assertEquals("Venue: The Anchor", Guide.name());
			if (way == 0) {
				Guide.key(-7);
				Guide.key(-7);
			}
			else {
				Guide.menu("Back to List");
			}
			assertEquals("Luigi's Trattoria;Pasta Fresca;", Guide.rows((ItemListScreen) Guide.screen()));
			Guide.paint();
			Guide.pick(1);
			assertEquals("2/2", Guide.screen().getPlaceholder());
			// Command 1 is Back.
			Guide.app.handleCommand(new MenuItem(1));
		}
		Guide.key(-7);
		Guide.menu("View by Area");
	}

	@Test
	public void backgroundInfoShowsTheCategoryArticle() throws Exception {
		Guide.openList(1, 0);
		Guide.menu("Background Info");
		ArticlePanel article = (ArticlePanel) Guide.screen();
		assertEquals("Riverton after dark", article.article.title);

		// Category 7 has no article in the sample data.
		ArticlePanel missing = new ArticlePanel(Guide.app.cityData.getZone(7), Guide.app);
		assertEquals("Sorry, this article has not been found.", Guide.text(missing.bodyLabel));
	}

	@Test
	public void aVenueLoadsAfterItsCategoryArticle() throws Exception {
		DataObject data = new DataObject();
		// The category article is loaded first, then venue 41 of that category.
		data.getZone(4);
		assertEquals("Cathedral of St Anne", data.getVenue(41, 4).getName());
	}

	@Test
	public void aRecommendationIntoMissingDataSaysSoAndHidesTheClock() throws Exception {
		Guide.app.handleCommand(new MenuItem(16));
		// The failure must clear the busy clock as well as show the generic alert.
		Guide.app.handleCommand(new MenuItem(57, 3, 7));
		assertFalse(Guide.app.guideCanvas.overlay.showClock);
		assertEquals("Sorry, something went wrong.", Guide.text(((AlertItem) Guide.screen()).bodyField));
	}

	@Test
	public void callVenueAsksTheHostToDialAndAVenueWithoutPhoneSaysSo() throws Exception {
		Guide.openList(0, 0);
		Guide.pick(0);
		Guide.menu("Call Venue");
		// The wait lets the dial request be recorded before it is checked.
		Thread.sleep(200);
		assertEquals("tel:+442079460101", Guide.requests.lastElement());

		// Two runs of command 17 step to Spice Garden, a venue without a phone number.
		Guide.app.handleCommand(new MenuItem(17));
		Guide.app.handleCommand(new MenuItem(17));
		assertEquals("Venue: Spice Garden", Guide.name());
		Guide.menu("Call Venue");
		assertEquals("Sorry, there is no phone number available", Guide.text(((AlertItem) Guide.screen()).bodyField));
	}
}
