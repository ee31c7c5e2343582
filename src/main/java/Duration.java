/**
 * Splits a microsecond count into whole hours, minutes and seconds, and formats them as m:ss, or
 * as h:mm:ss when hours is nonzero.
 */
public class Duration {
	public int hours;
	public int minutes;
	public int seconds;

	public Duration(long value) {
		setMicros(value);
	}

	private void setHMS(int h, int m, int s) {
		this.hours = h;
		this.minutes = m;
		this.seconds = s;
	}

	public void setMicros(long value) {
		// Fractions of a second are dropped; e.g. 3,725,000,000 gives 3725 seconds, then h=1, m=2,
		// s=5, printed "1:02:05".
		int total = (int) (value / 1000000);
		int h = 0, m = 0, s = 0;
		if (total > 3599) {
			h = total / 3600;
			total -= h * 3600;
		}
		if (total > 59) {
			m = total / 60;
			total -= m * 60;
		}
		s = total;
		setHMS(h, m, s);
	}

	public String toString() {
		StringBuffer b = new StringBuffer(8);
		if (hours > 0) {
			b.append(hours);
			b.append(":");
			if (minutes < 10) {
				b.append("0");
			}
		}
		b.append(minutes);
		b.append(":");
		if (seconds < 10) {
			b.append("0");
		}
		b.append(seconds);
		return b.toString();
	}

}
