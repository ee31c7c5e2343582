import javax.microedition.lcdui.Font;

/**
 * Property keys for MenuItem and the fonts of the screens. Some keys stand under several names;
 * those names share one key, so a value put under one is read under the others.
 */
public class Constants {

	/** An item's id or index. */
	public static final Integer KEY_INDEX = new Integer(1), ID_KEY = KEY_INDEX;

	/** A category id. */
	public static final Integer KEY_ID = new Integer(2), CATEGORY_KEY = KEY_ID;

	/** The name of the reviewed item. */
	public static final Integer KEY_COMMENT = new Integer(3), NAME_KEY = KEY_COMMENT;

	/** The rating text of a review. */
	public static final Integer KEY_TEXT = new Integer(4), REVIEW_DATA = KEY_TEXT;

	public static final Integer KEY_DATE = new Integer(5);
	public static final Integer KEY_AREA_ID = new Integer(6);
	public static final Integer KEY_CATEGORY_ID = new Integer(7);
	public static final Integer KEY_VENUE_ID = new Integer(8);
	public static final Integer KEY_SELECTED_ID = new Integer(9);
	public static final Integer LABEL_KEY = new Integer(10);
	public static final Integer BOUNDS_KEY = new Integer(11);

	public static final Font TITLE_FONT = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	public static final Font BODY_FONT = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static final Font SMALL_FONT = BODY_FONT;
	public static final Font SOFTKEY_FONT = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
	public static final Font LIST_FONT = BODY_FONT;
	public static final Font HEADER_FONT = TITLE_FONT;
	public static final Font FONT_MAIN = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	public static final Font FONT_DETAIL = BODY_FONT;
	public static final Font FONT_TITLE = TITLE_FONT;
	public static final Font FONT_BODY = BODY_FONT;
	public static final Font FONT_LABEL = FONT_MAIN;
	public static final Font FONT_ALERT = TITLE_FONT;
	public static final Font titleFont = TITLE_FONT;
	public static final Font bodyFont = BODY_FONT;
	public static final Font plainFont = BODY_FONT;
	public static final Font messageFont = FONT_MAIN;
}
