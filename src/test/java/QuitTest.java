import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Quit in the soft-key menu ends the program. */
public class QuitTest {

	@Test
	public void quitEndsTheProgram() throws Exception {
		Guide.start();
		Guide.menu("Quit");
		assertTrue(Guide.destroyed());
	}
}
