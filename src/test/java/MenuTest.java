/*
 * Checks the soft-key menu drawn by the canvas overlay on one MIDlet started for the whole class.
 * The menu is opened with the left soft key, moved with up and down, and closed by the right soft
 * key or a tap outside. Items are picked by fire, by a tap or by label. The tests also check where
 * Help, Home and an unlabelled key lead.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

/** The soft-key menu, Help, Home and "Coming Soon", from the main menu on. */
public class MenuTest {

	@BeforeClass
	public static void start() throws Exception {
		Guide.start();
	}

	@Test
	public void theSoftKeyMenuOpensMovesPicksAndCloses() throws Exception {
		Guide.app.handleCommand(new MenuItem(16));
		SoftKeyBar bar = Guide.app.guideCanvas.overlay;
		Guide.key(-6);
		assertTrue(bar.isMenuOpen());
		Guide.key(-2);
		Guide.key(-2);
		// Two downs give index 2, so the menu opens with item 0 selected.
		assertEquals(2, Guide.screen().getMenu().selected);
		Guide.key(-1);
		assertEquals(1, Guide.screen().getMenu().selected);
		Guide.key(-7);
		assertFalse(bar.isMenuOpen());

		Guide.key(-6);
		Guide.tap(190, 100);
		assertFalse("a tap outside closes it", bar.isMenuOpen());

		// Up on the first item stays there, so fire picks item 0, which is Audio.
		Guide.key(-6);
		Guide.key(-1);
		assertEquals("Audio", Guide.screen().getMenu().getItems()[0]);
		Guide.key(-5);
		assertEquals("fire picks the selected item", "Audio List", Guide.name());
	}

	@Test
	public void aTapOnTheLowerPartOfTheSelectedRowPicksIt() throws Exception {
		Guide.app.handleCommand(new MenuItem(16));
		Guide.key(-6);
		Guide.screen().getMenu().selected = 0;
		Field menuY = SoftKeyBar.class.getDeclaredField("menuY");
		menuY.setAccessible(true);
		int top = 0;
		// Waits until the menu has slid open.
		while (top != menuY.getInt(Guide.app.guideCanvas.overlay)) {
			top = menuY.getInt(Guide.app.guideCanvas.overlay);
			Thread.sleep(200);
		}
		// The tap lands on the first row's lowest pixel: the menu top plus 5, plus the font
		// height, plus 1. For example, a top of 200 and a font 14 high give y 220.
		int rowBottom = top + 5 + Constants.SOFTKEY_FONT.getHeight() + 1;
		Guide.tap(20, rowBottom);
		assertEquals("Audio List", Guide.name());
	}

	@Test
	public void helpShowsTheTipsAndOkGoesBack() throws Exception {
		Guide.app.handleCommand(new MenuItem(16));
		Guide.menu("Help");
		MessageScreen help = (MessageScreen) Guide.screen();
		assertEquals("Message: Help", help.getName());
		assertTrue(Guide.text(help.bodyField).indexOf("here are a few tips") != -1);
		Guide.key(-6);
		assertEquals("Main Menu", Guide.name());
	}

	@Test
	public void homeReturnsToTheMainMenuFromAnyDepth() throws Exception {
		Guide.app.handleCommand(new MenuItem(16));
		// Three fires from the main menu lead down to a venue page, from which Home must still
		// reach Main Menu.
		Guide.key(-5);
		Guide.key(-5);
		Guide.key(-5);
		assertTrue(Guide.name().startsWith("Venue: "));
		Guide.menu("Home");
		assertEquals("Main Menu", Guide.name());
	}

	@Test
	public void aKeyWithoutALabelInTheOpenMenuIsComingSoonAndOkGoesBack() throws Exception {
		Guide.app.handleCommand(new MenuItem(16));
		Guide.key(-6);
		// Key code 49, the '1' key, has no label in the open menu, so it shows the Coming Soon
		// alert.
		Guide.key(49);
		assertEquals("Alert", Guide.name());
		assertEquals("Coming Soon", Guide.text(((AlertItem) Guide.screen()).text));
		Guide.key(-6);
		assertEquals("Main Menu", Guide.name());
	}
}
