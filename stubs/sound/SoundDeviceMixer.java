/* Stand-in for the sound device: these machines have none, so this pretend mixer hands out clips that play silently. */
package sound;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Control;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;

/** A mixer that has only clips, as many as asked for. */
public class SoundDeviceMixer implements Mixer {

	private static final Line.Info CLIP_INFO = new Line.Info(Clip.class);

	private final Mixer.Info info = new Info();

	/** Describes the pretend mixer. */
	static class Info extends Mixer.Info {
		Info() {
			super("Pretend sound device", "stubs", "Silent clips that keep time", "1.0");
		}
	}

	public Mixer.Info getMixerInfo() {
		return info;
	}

	public Line.Info[] getSourceLineInfo() {
		return new Line.Info[] { CLIP_INFO };
	}

	public Line.Info[] getTargetLineInfo() {
		return new Line.Info[0];
	}

	public Line.Info[] getSourceLineInfo(Line.Info wanted) {
		return isLineSupported(wanted) ? getSourceLineInfo() : new Line.Info[0];
	}

	public Line.Info[] getTargetLineInfo(Line.Info wanted) {
		return new Line.Info[0];
	}

	/** Only clips (of any format) are supported. */
	public boolean isLineSupported(Line.Info wanted) {
		return wanted != null && wanted.getLineClass().isAssignableFrom(SoundDeviceClip.class);
	}

	/** Gives a new clip. */
	public Line getLine(Line.Info wanted) throws LineUnavailableException {
		if (!isLineSupported(wanted)) {
			throw new IllegalArgumentException("not supported: " + wanted);
		}
		return new SoundDeviceClip();
	}

	/** Any number of clips. */
	public int getMaxLines(Line.Info wanted) {
		return isLineSupported(wanted) ? AudioSystem.NOT_SPECIFIED : 0;
	}

	public Line[] getSourceLines() {
		return new Line[0];
	}

	public Line[] getTargetLines() {
		return new Line[0];
	}

	public void synchronize(Line[] lines, boolean maintainSync) {
	}

	public void unsynchronize(Line[] lines) {
	}

	public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) {
		return false;
	}

	public Line.Info getLineInfo() {
		return new Line.Info(Mixer.class);
	}

	public void open() {
	}

	public void close() {
	}

	public boolean isOpen() {
		return true;
	}

	public Control[] getControls() {
		return new Control[0];
	}

	public boolean isControlSupported(Control.Type control) {
		return false;
	}

	public Control getControl(Control.Type control) {
		throw new IllegalArgumentException("no controls");
	}

	public void addLineListener(LineListener listener) {
	}

	public void removeLineListener(LineListener listener) {
	}
}
