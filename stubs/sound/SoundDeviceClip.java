/* Stand-in for the sound device: these machines have none, so this clip plays silently, its position following the wall clock. */
package sound;

import java.io.IOException;
import java.util.Vector;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

/**
 * A clip that keeps only the length of its sound. While it runs, its
 * position moves on with System.currentTimeMillis(); it sends START when
 * started and STOP when stopped, closed or at the end of the sound.
 */
public class SoundDeviceClip implements Clip {

	private final Vector<LineListener> listeners = new Vector<LineListener>();

	private AudioFormat format;
	private boolean open;
	private long frameLength;

	private boolean running;
	/** Position while stopped. */
	private long stoppedFrame;
	/** Where and when the current run began. */
	private long startFrame;
	private long startMillis;
	/** Times to go round again after the first pass, or LOOP_CONTINUOUSLY. */
	private int loops;
	/** Tells an old end-of-sound thread that its run is over. */
	private int run;

	/** Reads the whole stream to learn how many frames it has. */
	public void open(AudioInputStream stream) throws IOException {
		long bytes = 0;
		byte[] buffer = new byte[4096];
		int n;
		while ((n = stream.read(buffer)) > 0) {
			bytes += n;
		}
		openWith(stream.getFormat(), bytes);
	}

	/** Takes the length of the given sound data. */
	public void open(AudioFormat audioFormat, byte[] data, int offset, int size) {
		openWith(audioFormat, size);
	}

	/** Opens with no sound at all. */
	public void open() {
		openWith(new AudioFormat(8000f, 8, 1, false, false), 0);
	}

	private void openWith(AudioFormat audioFormat, long bytes) {
		synchronized (this) {
			if (open) {
				throw new IllegalStateException("clip already open");
			}
			format = audioFormat;
			int frameSize = Math.max(1, audioFormat.getFrameSize());
			frameLength = bytes / frameSize;
			stoppedFrame = 0;
			open = true;
		}
		send(LineEvent.Type.OPEN, 0);
	}

	/** Stops, forgets the sound and sends CLOSE. */
	public void close() {
		boolean wasOpen;
		boolean wasRunning;
		long position;
		synchronized (this) {
			position = getLongFramePosition();
			wasOpen = open;
			wasRunning = halt(position);
			open = false;
		}
		if (wasRunning) {
			send(LineEvent.Type.STOP, position);
		}
		if (wasOpen) {
			send(LineEvent.Type.CLOSE, position);
		}
	}

	public synchronized boolean isOpen() {
		return open;
	}

	/** Plays once from the current position. */
	public void start() {
		loop(0);
	}

	/** Plays from the current position, then the whole sound count more times. */
	public void loop(int count) {
		long position;
		synchronized (this) {
			if (!open || running) {
				return;
			}
			position = stoppedFrame;
			begin(position, count);
		}
		send(LineEvent.Type.START, position);
	}

	/** Stops where it is and sends STOP. */
	public void stop() {
		boolean wasRunning;
		long position;
		synchronized (this) {
			position = getLongFramePosition();
			wasRunning = halt(position);
		}
		if (wasRunning) {
			send(LineEvent.Type.STOP, position);
		}
	}

	public synchronized boolean isRunning() {
		return running;
	}

	public boolean isActive() {
		return isRunning();
	}

	public synchronized long getLongFramePosition() {
		if (!running) {
			return stoppedFrame;
		}
		if (frameLength <= 0) {
			return 0;
		}
		long played = startFrame + (long) ((System.currentTimeMillis() - startMillis) * frameRate() / 1000);
		if (loops != LOOP_CONTINUOUSLY && played >= endFrame()) {
			return frameLength;
		}
		return played % frameLength;
	}

	public int getFramePosition() {
		return (int) getLongFramePosition();
	}

	public synchronized int getFrameLength() {
		return (int) frameLength;
	}

	public synchronized long getMicrosecondLength() {
		return open ? (long) (frameLength * 1000000.0 / frameRate()) : AudioSystem.NOT_SPECIFIED;
	}

	public long getMicrosecondPosition() {
		long position = getLongFramePosition();
		synchronized (this) {
			return (long) (position * 1000000.0 / frameRate());
		}
	}

	/** Moves to a frame; a running clip goes on from there. */
	public synchronized void setFramePosition(int frame) {
		long position = Math.max(0, Math.min(frame, frameLength));
		if (running) {
			begin(position, loops);
		} else {
			stoppedFrame = position;
		}
	}

	public void setMicrosecondPosition(long microseconds) {
		setFramePosition((int) (microseconds * frameRate() / 1000000.0));
	}

	public void addLineListener(LineListener listener) {
		synchronized (listeners) {
			if (!listeners.contains(listener)) {
				listeners.addElement(listener);
			}
		}
	}

	public void removeLineListener(LineListener listener) {
		listeners.removeElement(listener);
	}

	/** Nothing is buffered. */
	public void flush() {
	}

	public void drain() {
	}

	public synchronized AudioFormat getFormat() {
		return format;
	}

	public DataLine.Info getLineInfo() {
		return new DataLine.Info(Clip.class, getFormat());
	}

	public int getBufferSize() {
		return 0;
	}

	public int available() {
		return 0;
	}

	public float getLevel() {
		return AudioSystem.NOT_SPECIFIED;
	}

	public void setLoopPoints(int start, int end) {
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

	/** Starts a run from a position; call while holding the lock. */
	private void begin(long position, int count) {
		running = true;
		startFrame = position;
		startMillis = System.currentTimeMillis();
		loops = count;
		final int myRun = ++run;
		notifyAll();
		if (loops == LOOP_CONTINUOUSLY) {
			return;
		}
		final long endMillis = startMillis + (long) ((endFrame() - startFrame) * 1000 / frameRate());
		Thread timer = new Thread("sound device clip") {
			public void run() {
				waitForEnd(myRun, endMillis);
			}
		};
		timer.setDaemon(true);
		timer.start();
	}

	/** Sends STOP when the run reaches the end of the sound, unless stopped first. */
	private void waitForEnd(int myRun, long endMillis) {
		synchronized (this) {
			while (true) {
				if (run != myRun || !running) {
					return;
				}
				long left = endMillis - System.currentTimeMillis();
				if (left <= 0) {
					break;
				}
				try {
					wait(left);
				} catch (InterruptedException e) {
					return;
				}
			}
			halt(frameLength);
		}
		send(LineEvent.Type.STOP, frameLength);
	}

	/** Ends a run at a position; call while holding the lock. Tells whether it was running. */
	private boolean halt(long position) {
		boolean wasRunning = running;
		if (running) {
			running = false;
			stoppedFrame = position;
			run++;
			notifyAll();
		}
		return wasRunning;
	}

	/** The frame where the current run ends, counted from the start of the first pass. */
	private long endFrame() {
		return frameLength * (loops + 1L);
	}

	private float frameRate() {
		float rate = format == null ? AudioSystem.NOT_SPECIFIED : format.getFrameRate();
		if (rate <= 0 && format != null) {
			rate = format.getSampleRate();
		}
		return rate > 0 ? rate : 8000f;
	}

	private void send(LineEvent.Type type, long position) {
		LineEvent event = new LineEvent(this, type, position);
		Object[] all;
		synchronized (listeners) {
			all = listeners.toArray();
		}
		for (int i = 0; i < all.length; i++) {
			((LineListener) all[i]).update(event);
		}
	}
}
