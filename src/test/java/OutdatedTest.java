/*
 * Sets the data's private endDate by reflection to test the outdated notice both ways. Data ending
 * today gives no notice. Data that has already ended shows the notice on the next screen change,
 * after which Ok walks through Help, Terms, Welcome and then Main Menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

/** Data past its end day shows "Outdated information!" on the first screen change of the day, once. */
public class OutdatedTest {

	@Test
	public void theFirstScreenChangeOfTheDayShowsTheNoticeOnce() throws Exception {
		weldator app = Guide.launch();
		Field end = DataObject.class.getDeclaredField("endDate");
		end.setAccessible(true);
		CalendarDate now = new CalendarDate();
		end.set(app.cityData, new CalendarDate(now.getDay(), now.getMonth(), now.getYear()));

		Guide.key(-5);
		assertEquals("data that ends today is not outdated yet", "Message: Terms & Conditions", Guide.name());

		end.set(app.cityData, new CalendarDate(1, 1, 2020));
		// A command forces the screen change on which the notice appears.
		Guide.app.handleCommand(new MenuItem(6));
		assertEquals("Message: Outdated information!", Guide.name());
		Guide.key(-6);
		assertEquals("Message: Help", Guide.name());
		Guide.key(-6);
		assertEquals("Message: Terms & Conditions", Guide.name());
		Guide.key(-6);
		assertTrue(Guide.name().startsWith("Message: Welcome to "));
		Guide.key(-6);
		assertEquals("Main Menu", Guide.name());
	}
}
