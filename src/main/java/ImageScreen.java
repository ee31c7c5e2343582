import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The page of an audio guide: plays the entry's bundled file and shows its name and the elapsed
 * and total time. The canvas repaints a page named "Audio Page ..." every 250 ms.
 */
public class ImageScreen extends BasePanel {
	public AudioEntry entry;
	public Player player;
	private TextBlock nameText;
	/** Shown instead of the time when the file cannot be played. */
	private TextBlock message;

	public ImageScreen(AudioEntry entry, weldator app) {
		super(6, 1, app);
		this.entry = entry;
		nameText = new TextBlock(entry.name, getWidth() - 6, 2, Constants.TITLE_FONT);
		try {
			player = Manager.createPlayer(getClass().getResourceAsStream(entry.title), entry.mimeType);
			player.start();
		} catch (Exception e) {
			// The host gives no player for a type it cannot play.
			player = null;
			message = new TextBlock("Sorry, this audio guide cannot be played on your phone.", getWidth() - 6, 2, Constants.BODY_FONT);
		}
	}

	public void paintContent(Graphics g) {
		int y = contentTop + 5;
		g.setColor(0x111111);
		y += nameText.drawRight(3, y, g) + 10;
		if (player == null) {
			message.drawRight(3, y, g);
		} else {
			g.setFont(Constants.TITLE_FONT);
			g.drawString(new Duration(player.getMediaTime()) + " / " + new Duration(player.getDuration()), 104, y, Graphics.TOP | Graphics.HCENTER);
		}
	}

	public MenuItem getItemForKey(int keyCode) {
		return null;
	}

	public String getName() {
		return "Audio Page " + entry.name;
	}
}
