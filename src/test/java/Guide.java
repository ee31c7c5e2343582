import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator's headless host, as the README's start command starts it in
 * the window, and drives its canvas as the host does. Each test class runs in a JVM of its own.
 */
public class Guide {
	public static weldator app;

	public static weldator start() throws Exception {
		if (app == null) {
			Headless.main(new String[] { "--appclassloader", "system", "--resizableDevice", "208", "320", "weldator" });
			for (int i = 0; i < 100 && (app == null || app.display == null); i++) {
				app = (weldator) MIDletBridge.getCurrentMIDlet();
				Thread.sleep(50);
			}
		}
		return app;
	}

	public static void key(int keyCode) {
		app.guideCanvas.keyPressed(keyCode);
	}

	public static BasePanel screen() {
		return app.guideCanvas.getCurrentScreen();
	}
}
