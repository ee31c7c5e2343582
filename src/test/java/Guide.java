import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/**
 * Starts the MIDlet in MicroEmulator's headless host, as the README's start command starts it in
 * the window, and drives its canvas as the host does. Each test class runs in a JVM of its own.
 */
public class Guide {
	public static weldator app;

	/** What the host was asked to handle through platformRequest, such as "tel:..." URLs. */
	public static Vector requests = new Vector();

	/** Starts the MIDlet and waits until it shows its first screen. */
	public static weldator launch() throws Exception {
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable throwable) {
				requests.addElement(text.substring(text.indexOf(':') + 1).trim());
			}
		});
		Headless.main(new String[] { "--appclassloader", "system", "--resizableDevice", "208", "320", "weldator" });
		for (int i = 0; i < 200 && (app == null || app.display == null); i++) {
			app = (weldator) MIDletBridge.getCurrentMIDlet();
			Thread.sleep(50);
		}
		return app;
	}

	/** Launches and goes the user's way to the main menu: a key on the splash, Accept, then Ok. */
	public static weldator start() throws Exception {
		launch();
		key(-5);
		for (int i = 0; i < 4 && !name().equals("Main Menu"); i++) {
			key(-6);
		}
		return app;
	}

	public static void key(int keyCode) {
		app.guideCanvas.keyPressed(keyCode);
	}

	public static void tap(int x, int y) {
		app.guideCanvas.pointerPressed(x, y);
		app.guideCanvas.pointerReleased(x, y);
	}

	/** Paints the canvas once, as the host does before the user acts on what is shown. */
	public static void paint() {
		app.guideCanvas.paint(Image.createImage(208, 320).getGraphics());
	}

	public static BasePanel screen() {
		return app.guideCanvas.getCurrentScreen();
	}

	public static String name() {
		return screen().getName();
	}

	/** Opens the soft-key menu, moves down to the label and picks it with the left soft key. */
	public static void menu(String label) {
		key(-6);
		for (int i = 0; i < 12 && !label.equals(screen().getMenu().getItems()[screen().getMenu().selected]); i++) {
			key(-2);
		}
		key(-6);
	}

	/** From the main menu, opens the category in the cell and the list of the row. */
	public static void openList(int cell, int row) {
		Guide.app.handleCommand(new MenuItem(16));
		((MenuScreen) Guide.screen()).setCurrentIndex(cell);
		Guide.key(-5);
		pick(row);
	}

	/** Selects the row of the list on screen and fires. */
	public static void pick(int row) {
		((ItemListScreen) Guide.screen()).getItems().setSelected(row);
		Guide.key(-5);
	}

	/** The rows of a list screen as it shows them, each followed by ';'. */
	public static String rows(ItemListScreen screen) {
		StringBuffer rows = new StringBuffer();
		for (int i = 0; i < screen.getItems().size(); i++) {
			rows.append(screen.itemText(i)).append(';');
		}
		return rows.toString();
	}

	/** The whole text of a block, its lines joined by spaces. */
	public static String text(TextBlock block) throws Exception {
		Field field = TextBlock.class.getDeclaredField("lines");
		field.setAccessible(true);
		Collection lines = (Collection) field.get(block);
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < lines.size(); i++) {
			text.append(i == 0 ? "" : " ").append(lines.get(i));
		}
		return text.toString();
	}

	/** True once the MIDlet has asked the host to end it. */
	public static boolean destroyed() throws Exception {
		Field field = javax.microedition.midlet.MIDlet.class.getDeclaredField("destroyed");
		field.setAccessible(true);
		return field.getBoolean(app);
	}
}
