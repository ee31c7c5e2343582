/*
 * Walks a fresh MIDlet from its animated splash to the main menu with the keys a user would press,
 * checking each screen on the way. The outdated notice is expected only when today is past the
 * data's effective end, so the test holds on any date.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The start: splash, terms, Accept, welcome, Ok, main menu, and the soft-key menu over it. */
public class StartTest {

	@Test
	public void keysLeadFromTheSplashThroughTheTermsAndWelcomeToTheMainMenu() throws Exception {
		weldator app = Guide.launch();
		MapPanel splash = (MapPanel) Guide.screen();
		// Ring 8's radius must change within 300 ms, with no key pressed.
		int radius = splash.ringRadii[8];
		Thread.sleep(300);
		assertTrue("the rings move", splash.ringRadii[8] != radius);

		Guide.key(-5);
		// With the data already ended, the outdated notice comes first, once.
		if (new CalendarDate().isAfter(app.cityData.getEffectiveEnd())) {
			assertEquals("Message: Outdated information!", Guide.name());
			Guide.key(-6);
		}
		assertEquals("Message: Terms & Conditions", Guide.name());
		assertEquals("Accept", app.guideCanvas.overlay.leftLabel);

		Guide.key(-6);
		MessageScreen welcome = (MessageScreen) Guide.screen();
		assertTrue(welcome.getName().startsWith("Message: Welcome to "));
		assertTrue(Guide.text(welcome.bodyField).indexOf("This demo contains 13 out of 480 available venues in Riverton") != -1);

		Guide.key(-6);
		assertEquals("Main Menu", Guide.name());
		ItemList cells = ((MainMenu) Guide.screen()).getModel();
		// Four cells, Restaurants first and Calendar last; the first has an image.
		assertEquals(4, cells.size());
		assertEquals("Restaurants", cells.getTextAt(0));
		assertEquals("Calendar", cells.getTextAt(3));
		assertTrue(cells.getImageAt(0) != null);

		// With the menu closed, the left soft key opens it.
		assertFalse(app.guideCanvas.overlay.isMenuOpen());
		Guide.key(-6);
		assertTrue(app.guideCanvas.overlay.isMenuOpen());
	}
}
