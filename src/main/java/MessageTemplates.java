/**
 * Container for message strings.
 */
public final class MessageTemplates {

	private static final short[][] argOrder = new short[2][];
	private static final String[][] templates = new String[2][];

	static {
		templates[0] = new String[] { "This demo contains ", " out of ", " available venues in ", "" };
		templates[1] = new String[] { "This download of weldator covers the dates from ",
				" to ", ". All other dates are unavailable." };
	}

	public static final String prefix = null, suffix = null, separator = null,
			fallback = null;

	public static final String format(int name, String[] s) {

		// Re-order the arguments
		short[] order = argOrder[name];
		// When an order exists, slot i takes argument order[i]; for example, {1,0} swaps two
		// arguments.
		if (order != null) {
			String[] temp = new String[order.length];
			for (int i = 0; i < temp.length; i++) {
				temp[i] = s[order[i]];
			}
			s = temp;
		}

		// Build the string
		String[] parts = templates[name];
		int i;
		StringBuffer sb = new StringBuffer();
		// Each argument follows the template part of the same index, and leftover parts are
		// appended afterwards. For example, name 1 with {"a","b"} gives the first part, a, " to ",
		// b, then the closing sentence. More arguments than parts would index past the parts
		// array.
		for (i = 0; i < s.length; i++) {
			sb.append(parts[i]).append(s[i]);
		}
		for (; i < parts.length; i++) {
			sb.append(parts[i]);
		}
		return sb.toString();
	}

}
