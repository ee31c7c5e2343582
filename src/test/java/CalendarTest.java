/*
 * Drives the calendar screens of one launched MIDlet through the Guide helpers, pressing key codes
 * and reading screen names, list rows and soft-key labels. The MIDlet is started once for the
 * whole class. Each test begins with a command that sets up its own starting screen. The expected
 * names and rows hold for the bundled data, which covers 1/12/2026 to 31/3/2027.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The calendar: a day, its event types, their events, an event page, other dates, Today, Help. */
public class CalendarTest {

	/**
	 * Runs once before all the tests, so they share the screens Guide.start passes through.
	 */
	@BeforeClass
	public static void start() throws Exception {
		Guide.start();
	}

	/**
	 * Two commands in order, the second carrying the date under KEY_DATE; for example 17/12/2026
	 * gives the screen named "Calendar Menu Thu, 17/12/2026".
	 */
	private static void showDay(int day, int month, int year) {
		Guide.app.handleCommand(new MenuItem(16));
		Guide.app.handleCommand(new MenuItem(26).putProperty(Constants.KEY_DATE, new CalendarDate(day, month, year)));
	}

	@Test
	public void aDayListsItsTypesWhoseEventsOpenAndWalk() throws Exception {
		showDay(17, 12, 2026);
		DayScreen day = (DayScreen) Guide.screen();
		assertEquals("Calendar Menu Thu, 17/12/2026", day.getName());
		assertEquals("All Events (3);Concerts (2);Theatre (1);", Guide.rows(day));

		// Row 0 is All Events, so row 1 is Concerts (2), and firing it lists only those two
		// events.
		day.getItems().setSelected(1);
		Guide.key(-5);
		CalendarDateScreen events = (CalendarDateScreen) Guide.screen();
		assertEquals("Carols in the Cathedral;Harbour Jazz Night;", Guide.rows(events));

		Guide.key(-5);
		EventItem event = (EventItem) Guide.screen();
		assertEquals("Carols in the Cathedral", event.event.name);
		assertEquals("The cathedral choir sings carols by candlelight. Doors open at 19:00.", event.event.info);
		// The placeholder is position over count within the list the event was opened from, here
		// the first of two.
		assertEquals("1/2", event.getPlaceholder());
		assertEquals("Next (Harbour Jazz Night)", event.getHint());
		// The event pages stop at the ends rather than wrap. From event 1 of 2, two downs end on
		// event 2; if they wrapped they would end on event 1. Likewise two ups end on event 1.
		Guide.key(-2);
		Guide.key(-2);
		assertEquals("Harbour Jazz Night", ((EventItem) Guide.screen()).event.name);
		Guide.key(-1);
		Guide.key(-1);
		assertEquals("Carols in the Cathedral", ((EventItem) Guide.screen()).event.name);

		// The sleep gives the platform request time to reach Guide.requests; the venue's number
		// arrives as a tel: URL in international form.
		Guide.menu("Call Venue");
		Thread.sleep(200);
		assertEquals("tel:+442079460141", Guide.requests.lastElement());
	}

	@Test
	public void theArrowKeysGoToTheNeighbouringDatesWithinTheData() {
		showDay(1, 12, 2026);
		// On the first date of the data there is no earlier date, so the screen has no label.
		assertNull("no date before the first", Guide.screen().getLabel());
		// The right arrow offers the next date on the right soft label and fire goes there; left
		// then fire comes back to 1/12.
		Guide.key(-4);
		assertEquals("Go to: Wed, 2/12/2026", Guide.screen().getMenu().rightLabel);
		Guide.key(-5);
		assertEquals("Calendar Menu Wed, 2/12/2026", Guide.name());
		Guide.key(-3);
		Guide.key(-5);
		assertEquals("Calendar Menu Tue, 1/12/2026", Guide.name());

		// 31/3/2027 is the last date, so there is no hint.
		showDay(31, 3, 2027);
		assertNull("no date after the last", Guide.screen().getHint());

		// This date screen is for 18/12 with event type id 1. After going left to 17/12, the rows
		// are all three of that day's events, not only the two of type 1.
		Guide.app.handleCommand(new MenuItem(27).putProperty(Constants.KEY_DATE, new CalendarDate(18, 12, 2026)).putIntProperty(Constants.KEY_ID, 1));
		assertEquals("Neon Friday;Ships in Bottles;", Guide.rows((ItemListScreen) Guide.screen()));
		Guide.key(-3);
		assertEquals("Go to: Thu, 17/12/2026", Guide.screen().getMenu().rightLabel);
		Guide.key(-5);
		assertEquals("Calendar Date Thu, 17/12/2026", Guide.name());
		assertEquals("Carols in the Cathedral;Harbour Jazz Night;A Christmas Carol;", Guide.rows((ItemListScreen) Guide.screen()));
	}

	@Test
	public void backToAnEarlierDateShowsAndOpensItsOwnEvents() {
		// Starts on 17/12, steps right to 18/12, then the right soft key goes back; the list must
		// show 17/12's own rows, and picking one must open 17/12's event.
		Guide.app.handleCommand(new MenuItem(27).putProperty(Constants.KEY_DATE, new CalendarDate(17, 12, 2026)).putIntProperty(Constants.KEY_ID, 1));
		Guide.key(-4);
		Guide.key(-5);
		assertEquals("Calendar Date Fri, 18/12/2026", Guide.name());
		Guide.key(-7);
		assertEquals("Carols in the Cathedral;Harbour Jazz Night;A Christmas Carol;", Guide.rows((ItemListScreen) Guide.screen()));
		// Paints once, as the host would, before the row is picked.
		Guide.paint();
		Guide.pick(0);
		assertEquals("Carols in the Cathedral", ((EventItem) Guide.screen()).event.name);
	}

	@Test
	public void theCalendarCellOpensTodayWithinTheDataAndTodayAndHelpWork() throws Exception {
		// Cell 3 of the main menu is the Calendar cell, as StartTest checks.
		Guide.app.handleCommand(new MenuItem(16));
		((MenuScreen) Guide.screen()).setCurrentIndex(3);
		Guide.key(-5);
		CalendarDate today = new CalendarDate();
		DataObject data = Guide.app.cityData;
		// What appears depends on the real date. After the data's effective end it is the outdated
		// notice. Before the start it is the first date of the data. Otherwise it is today.
		if (today.isAfter(data.getEffectiveEnd())) {
			assertEquals("Message: Outdated information!", Guide.name());
			return;
		}
		CalendarDate shown = today.isBefore(data.getStartDate()) ? data.getStartDate() : today;
		assertEquals("Calendar Menu " + shown, Guide.name());

		Guide.menu("Help");
		String help = Guide.text(((MessageScreen) Guide.screen()).bodyField);
		assertTrue(help, help.startsWith("This download of weldator covers the dates from Tue, 1/12/2026 to Wed, 31/3/2027."));
		Guide.key(-6);

		// This is reached only when today is not past the data's end. Today then shows today's
		// date itself, even before the data's start, where the Calendar cell showed the start
		// date.
		showDay(18, 12, 2026);
		Guide.menu("Today");
		assertEquals("Calendar Menu " + today, Guide.name());
	}
}
