/*
 * Tests the review flow on one MIDlet started for the whole class. review opens the last row of a
 * venue page to reach the rating screen. rateAndWrite rates by keys and fills the text box. send
 * fires the box's private Send command and confirms, capturing standard output meanwhile. SMS goes
 * through MicroEmulator's connection factory, so a test registers its own sms adapter to watch the
 * close or to fail, and unregisters it in finally.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;

import javax.microedition.io.Connection;
import javax.microedition.lcdui.Command;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.io.ConnectorAdapter;

/** Rating a venue, writing the review and sending it by SMS. */
public class ReviewTest {

	@BeforeClass
	public static void start() throws Exception {
		Guide.start();
	}

	/** Opens the review screen of the first venue of the category in the main-menu cell. */
	private static ReviewScreen review(int cell) {
		Guide.openList(cell, 0);
		Guide.pick(0);
		VenueScreen page = (VenueScreen) Guide.screen();
		// The last row of the venue page opens the review; the paint then lays out the screen
		// before keys act on it.
		page.display.setSelectedIndex(page.display.size() - 1);
		Guide.key(-5);
		Guide.paint();
		return (ReviewScreen) Guide.screen();
	}

	/** Rates The Anchor's rows 3, 4, 4 and price 3, and writes the text in the box. */
	private static void rateAndWrite(String text) {
		ReviewScreen review = review(1);
		// The screen name carries the same 11 that appears in the sent text.
		assertEquals("My review - 11", review.getName());
		// Fire rates the selected row with the highlighted button and moves on, and the highlight
		// carries over. Here the rows get 3, then right to 4, then 4 again, then left to 3.
		Guide.key(-5);
		Guide.key(-4);
		Guide.key(-5);
		Guide.key(-5);
		Guide.key(-3);
		Guide.key(-5);
		assertEquals(review.writeButtonIndex, review.selectedRow);
		Guide.key(-5);
		Guide.app.reviewForm.setString(text);
	}

	/** Presses "Send" in the text box, then "Send" on the confirmation, and returns what was printed. */
	private static String send() throws Exception {
		Field sendCommand = ReviewTextBox.class.getDeclaredField("sendCommand");
		sendCommand.setAccessible(true);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The stub SMS connection prints each sent message to standard output. Standard output is
		// captured here and restored in finally, even if an assertion fails.
		System.setOut(new PrintStream(printed, true));
		try {
			Guide.app.reviewForm.commandAction((Command) sendCommand.get(null), Guide.app.reviewForm);
			// Until the confirmation is answered, the venue page stays on top of the stack under
			// the confirm screen.
			assertEquals("Venue: The Anchor", Guide.app.screenStack.peek().getName());
			assertTrue(Guide.screen() instanceof ConfirmScreen);
			Guide.key(-6);
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	@Test
	public void aRatedReviewIsSentBySmsAfterTheConfirmation() throws Exception {
		// An array so that the anonymous connection can record the close.
		final boolean[] closed = new boolean[1];
		ConnectorAdapter closing = new ConnectorAdapter() {
			public Connection open(String name, int mode, boolean timeouts) throws IOException {
				// Wraps the stub connection only to record close, proving that the app closes it
				// after sending.
				return new org.microemu.cldc.sms.Connection() {
					public void close() {
						closed[0] = true;
					}
				}.open(name);
			}
		};
		ImplFactory.registerGCF("sms", closing);
		try {
			rateAndWrite("Great fire in winter");
			String printed = send();
			// The part before the colon has the same shape as the REVIEW_DATA strings checked in
			// the last two tests.
			assertTrue(printed, printed.indexOf("SMS to sms://+447700900123: weldator 3442 11 10:Great fire in winter") != -1);
		} finally {
			ImplFactory.unregistedGCF("sms", closing);
		}
		assertTrue("the connection is closed", closed[0]);
		assertEquals("Alert", Guide.name());
		assertEquals("Review Sent", Guide.text(((AlertItem) Guide.screen()).text));
	}

	@Test
	public void aFailedSendSaysSoAndKeepsTheText() throws Exception {
		ConnectorAdapter failing = new ConnectorAdapter() {
			public Connection open(String name, int mode, boolean timeouts) throws IOException {
				// Every open fails, so the send never reaches the printing connection.
				throw new IOException("no network");
			}
		};
		ImplFactory.registerGCF("sms", failing);
		try {
			rateAndWrite("Quiz night");
			String printed = send();
			assertEquals(-1, printed.indexOf("SMS to"));
		} finally {
			ImplFactory.unregistedGCF("sms", failing);
		}
		assertEquals("Sorry, something went wrong sending your review.", Guide.text(((AlertItem) Guide.screen()).bodyField));
		// After the failure, the text box still holds what was written.
		assertEquals("Quiz night", Guide.app.reviewForm.getString());
	}

	@Test
	public void theRatingStringLowersOnlyABarsPriceRowAndEndsWithARegionThatIsNotZero() {
		// Five fires rate cell 0's first venue on its starting button, so every row gets 3.
		ReviewScreen restaurant = review(0);
		for (int row = 0; row < 5; row++) {
			Guide.key(-5);
		}
		// regionId is shared with the other tests, whose strings have no region part, so it is set
		// back to 0 in finally.
		Guide.app.cityData.regionId = 3;
		try {
			assertEquals("33333 1 10 3", restaurant.getItemForKey(-5).getProperty(Constants.REVIEW_DATA));
		} finally {
			Guide.app.cityData.regionId = 0;
		}
	}

	@Test
	public void aBarsPriceRowKeepsToItsThreeButtonsAndUnratedStaysZero() {
		ReviewScreen bar = review(1);
		Guide.key(-5);
		Guide.key(-5);
		Guide.key(-5);
		// Down moves past the price row without rating it, so that row stays 0.
		Guide.key(-2);
		assertEquals("3330 11 10", bar.getItemForKey(-5).getProperty(Constants.REVIEW_DATA));

		bar = review(1);
		// Two rights take the highlight from 3 to 5 for the first three rows. In the price row the
		// 5 becomes 3, the highest of a bar's three price buttons.
		Guide.key(-4);
		Guide.key(-4);
		Guide.key(-5);
		Guide.key(-5);
		Guide.key(-5);
		Guide.key(-5);
		assertEquals("5553 11 10", bar.getItemForKey(-5).getProperty(Constants.REVIEW_DATA));
	}
}
