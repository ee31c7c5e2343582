/* Stand-in for the sound device: these machines have none, so this clip plays silently, its position following the clock. */
package sound;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

/**
 * A clip that keeps only the length of its sound. Started, its position moves on with the clock up
 * to that length; it sends START, and STOP when stopped, closed or at the end of the sound. Only
 * what MicroEmulator's WAV player calls does anything.
 */
public class SoundDeviceClip implements Clip {

	private Vector listeners = new Vector();
	private AudioFormat format;
	private boolean open;
	/** The length of the sound, in microseconds. */
	private long length;
	/** The position while stopped, in microseconds. */
	private long position;
	/** When the position was 0 in the current run; -1 while stopped. */
	private long startMillis = -1;
	private Timer end;

	/** Reads the whole stream to learn how long it plays. */
	public void open(AudioInputStream stream) throws IOException {
		format = stream.getFormat();
		long bytes = 0;
		byte[] buffer = new byte[4096];
		for (int n; (n = stream.read(buffer)) > 0;) {
			bytes += n;
		}
		length = (long) (bytes / format.getFrameSize() * 1000000.0 / format.getFrameRate());
		open = true;
	}

	public void start() {
		synchronized (this) {
			if (!open || startMillis >= 0) {
				return;
			}
			startMillis = System.currentTimeMillis() - position / 1000;
			end = new Timer(true);
			end.schedule(new TimerTask() {
				public void run() {
					stop();
				}
			}, (length - position) / 1000);
		}
		send(LineEvent.Type.START);
	}

	/** Sends STOP outside the lock, since the player closes the clip when it hears it. */
	public void stop() {
		synchronized (this) {
			if (startMillis < 0) {
				return;
			}
			position = getMicrosecondPosition();
			startMillis = -1;
			end.cancel();
		}
		send(LineEvent.Type.STOP);
	}

	public void close() {
		stop();
		open = false;
	}

	public synchronized long getMicrosecondPosition() {
		return startMillis < 0 ? position : Math.min(length, (System.currentTimeMillis() - startMillis) * 1000);
	}

	public synchronized void setMicrosecondPosition(long microseconds) {
		position = Math.max(0, Math.min(length, microseconds));
		if (startMillis >= 0) {
			startMillis = System.currentTimeMillis() - position / 1000;
		}
	}

	public long getMicrosecondLength() {
		return length;
	}

	public void addLineListener(LineListener listener) {
		listeners.addElement(listener);
	}

	public void removeLineListener(LineListener listener) {
		listeners.removeElement(listener);
	}

	private void send(LineEvent.Type type) {
		LineEvent event = new LineEvent(this, type, 0);
		for (int i = 0; i < listeners.size(); i++) {
			((LineListener) listeners.elementAt(i)).update(event);
		}
	}

	public boolean isOpen() { return open; }
	public synchronized boolean isRunning() { return startMillis >= 0; }
	public boolean isActive() { return isRunning(); }
	public AudioFormat getFormat() { return format; }
	public DataLine.Info getLineInfo() { return new DataLine.Info(Clip.class, format); }
	/** Nothing is buffered. */
	public void flush() { }

	// Not called by the player.
	public void open(AudioFormat audioFormat, byte[] data, int offset, int size) { }
	public void open() { }
	public void loop(int count) { start(); }
	public void setLoopPoints(int start, int end) { }
	public int getFrameLength() { return 0; }
	public int getFramePosition() { return 0; }
	public long getLongFramePosition() { return 0; }
	public void setFramePosition(int frames) { }
	public void drain() { }
	public int getBufferSize() { return 0; }
	public int available() { return 0; }
	public float getLevel() { return 0; }
	public Control[] getControls() { return new Control[0]; }
	public boolean isControlSupported(Control.Type control) { return false; }
	public Control getControl(Control.Type control) { throw new IllegalArgumentException("no controls"); }
}
