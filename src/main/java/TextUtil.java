import java.io.IOException;

import javax.microedition.lcdui.Image;

import org.kxml2.kdom.Element;

/**
 * Class including various helpful String methods.
 */
public class TextUtil {

	/**
	 * Returns the truncation of a string at the specified length.
	 * 
	 * @see #truncateAtWord(String, int, boolean)
	 */
	public static String truncate(String original, int length) {
		return truncateAtWord(original, length, true);
	}

	/**
	 * Returns the truncation of a string at the specified length. In addition,
	 * three dots are appended to the end. Truncation is done at the specified
	 * length, unless atWord is true - then truncation is attempted to be done
	 * at the end of the last word shown.
	 * 
	 * @param original
	 *            The string to truncate
	 * @param length
	 *            The length at which to truncate
	 * @param atWord
	 *            Signifies truncation at the end of the last word, or just at
	 *            the given string length
	 * @return The new truncated String including, "..."
	 */
	public static String truncateAtWord(String original, int length,
			boolean atWord) {
		if (original == null) {
			return original;
		}
		String dots = "...";
		int dl = dots.length();
		// Lengths below 3 leave no room for the dots, so the string is returned unchanged.
		if (length < dl)
			return original;

		// If there is no cutting down needed, return what has already been
		// passed in
		try {
			// This is a probe only. When the string is no longer than length the text already
			// fits and is returned as is.
			original.substring(0, length + 1);
		} catch (IndexOutOfBoundsException iobe) {
			return original;
		} catch (NullPointerException npe) {
			return dots;
		}

		// Example: "hello world foo" at length 12 cuts to "hello wor". With atWord this gives
		// "hello...", otherwise "hello wor...".
		String cut = original.substring(0, length - dl);
		if (atWord && cut.lastIndexOf(' ') > -1)
			return cut.substring(0, cut.lastIndexOf(' ')) + dots;
		else
			return cut + dots;
	}

	public static char[] toCharArray(String s) {
		char[] chars = new char[s.length()];
		for (int i = 0; i < s.length(); i++)
			chars[i] = s.charAt(i);
		return chars;
	}

	public static int parseIntOrNegative(String s) {
		// null yields -1, while non-numeric text throws NumberFormatException.
		return s == null ? -1 : Integer.parseInt(s);
	}

	public static Image loadImage(String path) {
		try {
			// Returns null when the resource cannot be read, so callers must handle null.
			return Image.createImage(path);
		} catch (IOException e) {
			return null;
		}
	}

	public static String getCategoryName(int criteriaType) {
		switch (criteriaType) {
		case 64:
			return "Clubs";
		case 71:
			return "Comedy";
		case 65:
			return "Concerts";
		case 1:
			return "All Events";
		case 66:
			return "Exhibitions";
		case 67:
			return "Festivals";
		case 68:
			return "Sports";
		case 69:
			return "Theatre";
		default:
			return "Other";
		}
	}

	/**
	 * This uses the same codes as getCategoryName; keep both switches in step so names and icons
	 * match.
	 */
	public static Image getCategoryIcon(int criteriaType) {
		String iconSrc = null;
		switch (criteriaType) {
		case 64:
			iconSrc = "/calClub.png";
			break;
		case 71:
			iconSrc = "/calCom.png";
			break;
		case 65:
			iconSrc = "/calCon.png";
			break;
		case 1:
			iconSrc = "/calAll.png";
			break;
		case 66:
			iconSrc = "/calEx.png";
			break;
		case 67:
			iconSrc = "/calFest.png";
			break;
		case 68:
			iconSrc = "/calSpo.png";
			break;
		case 69:
			iconSrc = "/calThe.png";
			break;
		default:
			iconSrc = "/calOth.png";
			break;
		}
		return loadImage(iconSrc);
	}

	/**
	 * @param s
	 *            String to unescape
	 * @return Unescaped string
	 */
	public static String unescapeHtml(String s) {
		// &amp; is replaced first, then [nl], then the currency sign.
		return replaceCurrencySymbol(replaceAll(replaceAll(s, "&amp;", "&"),
				"[nl]", "\n"));
	}

	/**
	 * Replaces the generic currency sign (\u00A4) with the euro sign (\u20AC).
	 * 
	 * @param s
	 *            String to check
	 * @return the String with any currency signs replaced with a euro sign
	 */
	public static String replaceCurrencySymbol(String s) {
		return s == null ? null : s.replace('\u00A4', '\u20AC');
	}

	/**
	 * A simple implementation of the java.lang.String method not available on
	 * J2ME.
	 * 
	 * @param s
	 *            The original string.
	 * @param oldStr
	 *            The old sequence of characters.
	 * @param newStr
	 *            The new sequence of characters.
	 * @return The new String.
	 */
	public static String replaceAll(String s, String oldStr, String newStr) {
		// oldStr must be non-empty and must not occur in newStr, since every search restarts from
		// index 0. Text produced by a replacement is matched again, e.g. "&amp;amp;" ends as "&".
		int len = oldStr.length();

		if (s == null) {
			return s;
		}

		int i = s.indexOf(oldStr);

		while (i > -1) {
			s = s.substring(0, i) + newStr + s.substring(i + len);
			i = s.indexOf(oldStr);
		}
		return s;
	}

	/**
	 * Static method that joins the text children of an element together
	 * 
	 * @return the joined string
	 */
	public static String joinSelected(Element store) {
		StringBuffer b = new StringBuffer();
		for (int i = 0, max = store.getChildCount(); i < max; i++) {
			// Only text children are joined
			if (store.isText(i)) {
				// Values are joined with no separator.
				b.append(store.getText(i));
			}
		}
		return TextUtil.unescapeHtml(b.toString());
	}

	// The following methods relate to phone number formatting

	public static String formatPhoneNumber(String number, int countryNo) {
		// Spaces are removed before the prefix checks, e.g. "0 20 1" with 10 gives "+44201".
		return applyCountryCode(stripSpaces(number), countryNo);
	}

	private static String stripSpaces(String s) {
		StringBuffer sb = new StringBuffer("");
		char c;
		for (int i = 0; i < s.length(); i++) {
			c = s.charAt(i);
			if (c != ' ')
				sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * Only 9 and 10 are handled, and any other value throws. A number already starting with "+"
	 * comes back unchanged.
	 */
	private static String applyCountryCode(String s, int countryNo) {
		if (countryNo == 9) {
			if (s.startsWith("34")) {
				return "+" + s;
			} else if (s.startsWith("9") || s.startsWith("6")) {
				return "+34" + s;
			} else {
				return s;
			}
		} else if (countryNo == 10) {
			if (s.startsWith("0")) {
				return "+44" + s.substring(1);
			} else if (s.startsWith("44")) {
				return "+" + s;
			} else {
				return s;
			}
		} else {
			throw new RuntimeException("Haven't yet done tel country codes for this country");
		}
	}

	// Miscellaneous

	public static Collection createRatingCriteria(int type) {
		Collection c = new Collection();
		if (type == 0) {
			c.add("Variety");
		}
		if (type == 0 || type == 1 || type == 7 || type == 5) {
			c.add("Quality");
			c.add("Ambience");
			c.add("Service");
		} else {
			c.add("Overall");
		}
		if (type == 0 || type == 1 || type == 7) {
			c.add("Price");
		}
		return c;
	}

}
