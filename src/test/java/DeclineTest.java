/*
 * Launches without passing the start screens, taps to leave the splash, and skips an outdated
 * notice if one comes first. It then checks that the right soft key on the terms ends the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Declining the terms ends the program. */
public class DeclineTest {

	@Test
	public void declineOnTheTermsQuits() throws Exception {
		Guide.launch();
		Guide.tap(100, 100);
		if (Guide.name().startsWith("Message: Outdated")) {
			Guide.key(-6);
		}
		assertEquals("Message: Terms & Conditions", Guide.name());
		Guide.key(-7);
		assertTrue(Guide.destroyed());
	}
}
