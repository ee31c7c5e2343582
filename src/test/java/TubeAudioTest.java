/*
 * Tests the tube map and the audio guide pages on one MIDlet started for the whole class. The map
 * test reads the panel's public scroll fields after each key or drag. The empty-map test clears
 * the data's map layer and the app's map panel, then puts both back in finally because the other
 * tests share them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The tube map and the audio guides. */
public class TubeAudioTest {

	@BeforeClass
	public static void start() throws Exception {
		Guide.start();
	}

	@Test
	public void theTubeMapCentresItsPointAndScrollsByKeysAndDragsUpToItsEdges() {
		Guide.app.handleCommand(new MenuItem(16));
		Guide.menu("Tube Map");
		MetroMapPanel map = (MetroMapPanel) Guide.screen();
		// The map opens with offset -104 and position -40.
		assertEquals(104 - 208, map.scrollOffset);
		assertEquals(160 - 200, map.scrollPosition);

		Guide.key(-3);
		// One left adds 40: -104 to -64. Five more would reach 136, but the offset stops at 0, the
		// left edge.
		assertEquals(-64, map.scrollOffset);
		for (int i = 0; i < 5; i++) {
			Guide.key(-3);
		}
		assertEquals("the left edge", 0, map.scrollOffset);
		Guide.key(-1);
		Guide.key(-1);
		Guide.key(-1);
		// Up three times stops at contentTop.
		assertEquals("the top edge", map.contentTop, map.scrollPosition);

		// The drag from (100,200) to (70,150) moves the map by 30 and 50 from its edges, giving
		// -30 and contentTop - 50.
		Guide.app.guideCanvas.pointerDragged(100, 200);
		Guide.app.guideCanvas.pointerDragged(70, 150);
		Guide.app.guideCanvas.pointerReleased(70, 150);
		assertEquals(-30, map.scrollOffset);
		assertEquals(map.contentTop - 50, map.scrollPosition);
		// Paints at the dragged position, which must not throw.
		Guide.paint();
	}

	@Test
	public void cityDataWithoutATubeMapShowsAnEmptyPage() throws Exception {
		Field layer = DataObject.class.getDeclaredField("mapLayer");
		layer.setAccessible(true);
		Object map = layer.get(Guide.app.cityData);
		MetroMapPanel panel = Guide.app.tubeMapScreen;
		layer.set(Guide.app.cityData, null);
		Guide.app.tubeMapScreen = null;
		try {
			// With neither a map layer nor a map panel, the command still opens a screen named
			// MetroMap, and painting it must not throw.
			Guide.app.handleCommand(new MenuItem(54));
			assertEquals("MetroMap", Guide.name());
			Guide.screen().paintContent(Image.createImage(208, 320).getGraphics());
		} finally {
			layer.set(Guide.app.cityData, map);
			Guide.app.tubeMapScreen = panel;
		}
	}

	@Test
	public void anAudioGuidePlaysAndShowsItsTimeAndAnUnplayableOneSaysSo() throws Exception {
		Guide.app.handleCommand(new MenuItem(16));
		Guide.menu("Audio");
		ItemListScreen list = (ItemListScreen) Guide.screen();
		assertEquals("Audio List", list.getName());
		// The row shows the guide's length in minutes and seconds.
		assertEquals("Old Town Walk (0:03)", list.itemText(0));

		Guide.key(-5);
		ImageScreen page = (ImageScreen) Guide.screen();
		assertEquals("Audio Page Old Town Walk", page.getName());
		// getMediaTime counts in microseconds, so after 700 ms playback must have reached at least
		// half a second.
		Thread.sleep(700);
		assertTrue(page.player.getMediaTime() >= 500000);
		Guide.paint();

		// Back to the list, then down to the second guide, whose page has no player.
		Guide.key(-7);
		Guide.key(-2);
		Guide.key(-5);
		page = (ImageScreen) Guide.screen();
		assertEquals("Audio Page Harbour Tour", page.getName());
		assertNull(page.player);
		Guide.paint();
	}
}
