import javax.microedition.lcdui.Graphics;

/**
 * The review screen where the user rates an item and can write or send a
 * review of it
 */
public class ReviewScreen extends BasePanel {
	/**
	 * The selected row (a criteria row or one of the buttons)
	 */
	public int selectedRow = 0;

	/**
	 * The row index of the write review button
	 */
	public int writeButtonIndex;

	/**
	 * The row index of the send button
	 */
	public int sendButtonIndex;

	/**
	 * An array that holds each star rating that was selected for this review
	 */
	public int[] ratings;

	/**
	 * The index into the radio button that is selected (within a row)
	 */
	public int selectedRating = 2;

	/**
	 * The criteria collection of rating parameters for this review
	 */
	public Collection criteria;

	/**
	 * The bounds of the write review button
	 */
	public Bounds writeButtonBounds;

	/**
	 * The bounds of the send review button
	 */
	public Bounds sendButtonBounds;

	/**
	 * The column ranges to find where radio buttons appear
	 */
	public int[] columnX;

	/**
	 * The row ranges to find where radio buttons appear
	 */
	public int[] rowY;

	/**
	 * The row index of the price criteria
	 */
	public int priceRow = -1;

	/**
	 * The type of criteria to build the review for
	 */
	public int criteriaType;

	/**
	 * The title of this screen
	 */
	public TextBlock titleLabel;

	/**
	 * The id of the item getting this review
	 */
	public int id;

	/**
	 * @param id
	 *            The id of the item getting this review
	 * @param criteriaType
	 *            The type of criteria to build the review for
	 * @param screenTitle
	 *            The name of the reviewed item shown in the title
	 */
	public ReviewScreen(int id, int criteriaType, String screenTitle,
			weldator app) {
		super(criteriaType, 1, app);
		this.id = id;
		titleLabel = new TextBlock("Review for '" + screenTitle + "'", 208,
				0, Constants.TITLE_FONT);
		this.criteriaType = criteriaType;
		criteria = TextUtil.createRatingCriteria(criteriaType);
		// A rating of 0 means unrated, and 1 to 5 is the chosen button, counted from one.
		ratings = new int[criteria.size()];
		for (int i = 0; i < ratings.length; i++) {
			ratings[i] = 0;
		}
		columnX = new int[7];
		// rowY[0] is the grid top and rowY[i + 1] is the bottom of row i. Like columnX and both
		// button bounds, these are filled only while painting, so touch handling relies on a prior
		// paint.
		rowY = new int[ratings.length + 1];
		// Rows 0 to n-1 are criteria, row n is Write Review and row n+1 is Send.
		writeButtonIndex = criteria.size();
		sendButtonIndex = criteria.size() + 1;
	}

	public String getName() {
		return "My review - " + this.id;
	}

	public int getReviewId() {
		return id;
	}

	public int getCriteriaType() {
		return this.criteriaType;
	}

	public void paintContent(Graphics g) {
		int padding = 3;
		int y = this.titleHeight;
		g.setColor(0x111111);
		String label;

		// Draw the title
		y -= padding;
		titleLabel.setAlign(1);
		titleLabel.drawRight(104, y, g);
		y += g.getFont().getHeight() * 2;

		int lwidth = TextBlock.measureWidth("Ambience", g.getFont());
		// Each of the five buttons takes 2*growth, centred at lwidth + (2n+1)*growth. For example,
		// lwidth 58 gives growth 15, centres 73 to 193 and boundaries 58, 88, ... 208.
		int growth = (208 - lwidth) / 10;
		columnX[0] = lwidth;
		rowY[0] = y;
		g.setFont(Constants.BODY_FONT);
		int ybak = y;
		for (int i = 0; i < criteria.size(); i++) {
			label = (String) criteria.get(i);
			if (selectedRow == i) {
				g.setColor(0x111111);
			} else {
				g.setColor(0xAAAAAA);
			}
			g.drawString(label, padding, y, Graphics.TOP | Graphics.LEFT);
			if (selectedRow == i) {
				// Draw an underline if this is the row being operated on
				g.setColor(0x990033);
				g.fillRect(padding, y + g.getFont().getBaselinePosition() + 2,
						TextBlock.measureWidth(label, g.getFont()), 2);
			}
			y = y + g.getFont().getHeight() / 2;
			int n = 0;
			// For type 0 no price row is set, so its Price row shows all five buttons and is not
			// shifted when sent.
			if (criteriaType != 0 && label.equals("Price")) {
				priceRow = i;
			}
			for (; n < 5; n++) {
				int x = lwidth + n * 2 * growth + (growth);
				// The price row has no outermost buttons
				if (priceRow != i || (n != 0 && n != 4)) {
					drawRadioButton(x, y, n + 1 == ratings[i], selectedRating == n
							&& selectedRow == i, g);
				}
				columnX[n + 1] = lwidth + n * 2 * growth;
			}
			columnX[n + 1] = lwidth + n * 2 * growth;
			rowY[i + 1] = y + g.getFont().getHeight() / 2;
			y = y + g.getFont().getHeight() / 2 + 2;
		}
		// Draw the text labels to the left and right of the middle point
		// y - 2: remove the last padding of 2
		// y - (lowest - highest) / 2) - fontHeight / 2 : The point in the
		// middle - half the font since drawn from the top and not center
		int bottom = y - 2;
		// Example: ybak 40, bottom 100, font height 12 gives 100 - 30 - 6 = 64, which centres the
		// signs vertically on the grid.
		int text_y = bottom - (bottom - ybak) / 2 - g.getFont().getHeight() / 2;
		g.setColor(0x111111);
		g.drawString("-", lwidth + 2 * growth, text_y, Graphics.TOP
				| Graphics.HCENTER);
		g.drawString("+", lwidth + 8 * growth, text_y, Graphics.TOP
				| Graphics.HCENTER);

		// Draw the Write Review and Send buttons
		y += 2;
		y += (drawButton("Write Review", y, selectedRow == writeButtonIndex, g) + 2);
		y += (drawButton("Send", y, selectedRow == sendButtonIndex, g) + 2);
	}

	/**
	 * Draws a radio button going out from the middle in both directions based
	 * on the initial outerSize for both columns and rows
	 * 
	 * @param x
	 *            The x location to center the button in
	 * @param y
	 *            The y location to center the button in
	 * @param isChecked
	 *            Whether the radio button is checked or not
	 * @param highlight
	 *            Whether to highlight this button since the cursor is on it
	 * @param g
	 *            The graphics used to draw
	 */
	private void drawRadioButton(int x, int y, boolean isChecked,
			boolean highlight, Graphics g) {
		int outerSize = g.getFont().getHeight();
		g.setColor(0xAAAAAA);
		if (highlight)
			g.setColor(0x990033);
		// The outer disc is font height - 4 (or - 2 when highlighted) and the inner disc is font
		// height - 6, leaving a ring 1 px wide (2 px when highlighted).
		outerSize -= 4;
		if (highlight)
			outerSize = outerSize + 2;

		g.fillArc(x - outerSize / 2, y - outerSize / 2, outerSize, outerSize, 0, 360);
		int innerSize = g.getFont().getHeight() - 6;
		if (isChecked)
			g.setColor(0xFFC002);
		else
			g.setColor(0xFFFFFF);
		g.fillArc(x - innerSize / 2, y - innerSize / 2, innerSize, innerSize, 0, 360);
	}

	/**
	 * Draws a button centered on the center of the screen
	 * 
	 * @param label
	 *            The textual label for the button
	 * @param y
	 *            The y location of the topmost point of the button
	 * @param isSelected
	 *            Should the button be selected(highlighted)?
	 * @param g
	 *            The graphics used to draw
	 * @return The number of pixels in the y direction that the button takes up
	 */
	private int drawButton(String label, int y, boolean isSelected,
			Graphics g) {
		int height = g.getFont().getHeight() + 2;
		int stringWidth = TextBlock.measureWidth(label, g.getFont());
		// 104 is half of 208, so the button is centred, with 9 px of padding on each side.
		int x = 104 - stringWidth / 2 - 9;
		int width = stringWidth + 18;
		g.setColor(0x000000);
		g.fillRoundRect(x, y, width, height, 8, 8);
		if (isSelected) {
			g.setColor(0x990033);
			g.fillRoundRect(x + 2, y + 2, width - 4, height - 4, 8, 8);
		}
		g.setColor(0xFFFFFF);
		g.drawString(label, 104, y + 1, Graphics.TOP | Graphics.HCENTER);
		Bounds b = new Bounds(x, y, width, height);
		// Any label other than "Write Review" is taken to be the Send button.
		if (label.equals("Write Review"))
			writeButtonBounds = b;
		else
			sendButtonBounds = b;
		return height;
	}

	/**
	 * Builds the String of ratings sent with the review
	 */
	private String buildReviewString() {
		// The string is one digit per criterion, with a rated price row lowered by one, then the
		// id, the city and the region when it is nonzero. For example, ratings 4,3,5,3 with price
		// last give "4352 17 3".
		StringBuffer rating = new StringBuffer();
		for (int i = 0; i < ratings.length; i++) {
			int val = ratings[i];
			if (i == priceRow && val > 0)
				--val;
			rating.append(val);
		}
		rating.append(" ");
		rating.append(id);
		rating.append(" ");
		rating.append(app.cityData.getCityId());
		if (app.cityData.regionId != 0) {
			rating.append(" ");
			rating.append(app.cityData.regionId);
		}
		return rating.toString();
	}

	public MenuItem getItemForKey(int keyCode) {
		// Select item
		if (keyCode == -5) {
			if (selectedRow == writeButtonIndex) {
				return new MenuItem(35)
						.putProperty(Constants.REVIEW_DATA, buildReviewString());
			} else if (selectedRow == sendButtonIndex) {
				return new MenuItem(56).putProperty(
						Constants.REVIEW_DATA, buildReviewString()).setEnabled(true);
			} else {
				// Set rating
				if (ratings[selectedRow] == selectedRating + 1) {
					ratings[selectedRow] = 0;
				} else {
					ratings[selectedRow] = selectedRating + 1;
					selectedRow++;
					// The price row has only columns 1 to 3.
					if (selectedRow == priceRow)
						selectedRating = Math.min(Math.max(selectedRating, 1), 3);
				}
				return new MenuItem(11);
			}
		}

		// Right rating
		else if (keyCode == -4) {
			int max = 4; // Five star rating
			// Limiting the price row to columns 1 to 3 keeps the cursor on its three drawn
			// buttons.
			if (selectedRow == priceRow)
				max = 3;
			if (selectedRating < max)
				++selectedRating;
			return new MenuItem(11);
		}

		// Left rating
		else if (keyCode == -3) {
			int min = 0;
			if (selectedRow == priceRow)
				min = 1;
			if (selectedRating > min)
				--selectedRating;
			return new MenuItem(11);
		}
		// Selects item before
		else if (keyCode == -1) {
			// Up and down never move onto the price row; only the advance after rating, or a
			// touch, reaches it.
			if (selectedRow > 0 && selectedRow - 1 != priceRow)
				--selectedRow;
			return new MenuItem(11);
		}
		// Selects item after
		else if (keyCode == -2) {
			if (selectedRow < sendButtonIndex && selectedRow + 1 != priceRow)
				++selectedRow;
			return new MenuItem(11);
		}

		// Default - Do nothing
		return null;
	}

	public MenuItem getItemAt(int x, int y) {
		// Write button
		if (writeButtonBounds.contains(x, y)) {
			selectedRow = writeButtonIndex;
			return new MenuItem(11);
		}

		// Send button
		if (sendButtonBounds.contains(x, y)) {
			selectedRow = sendButtonIndex;
			return new MenuItem(11);
		}

		// Rating grid
		if (x > columnX[0] && y > rowY[0] && y < rowY[criteria.size()]) {
			int row = -1, col = -1, i = 1;
			// Because columnX[1] equals columnX[0], col comes out 1 to 5, the rating value itself,
			// e.g. x 100 with boundaries 58, 88, 118 gives 2. Touches past the last boundary count
			// as 5.
			while (col == -1) {
				if (x < columnX[i])
					col = i - 1;
				i++;
				if (i == columnX.length)
					col = 5;
			}
			i = 1;
			while (row == -1) {
				if (y < rowY[i])
					row = i - 1;
				i++;
			}
			// Touching the chosen rating again clears it.
			if (ratings[row] == col)
				ratings[row] = 0;
			else {
				ratings[row] = col;
			}
			selectedRow = row;
			return new MenuItem(11);
		}

		// Default - Do nothing
		return null;
	}

	public MenuItem getItemFar(int x, int y) {
		// Write button pushed from a selected row
		if (writeButtonBounds.contains(x, y) && selectedRow == writeButtonIndex) {
			return new MenuItem(35).putProperty(
					Constants.REVIEW_DATA, buildReviewString());
		}
		// Send button pushed from a selected row
		if (sendButtonBounds.contains(x, y) && selectedRow == sendButtonIndex) {
			return new MenuItem(56).putProperty(
					Constants.REVIEW_DATA, buildReviewString()).setEnabled(true);
		}
		// A button is selected but was not hit: go back to the first row
		if (selectedRow == writeButtonIndex || selectedRow == sendButtonIndex) {
			selectedRow = 0;
			return new MenuItem(11);
		}
		// Default - Do nothing
		return null;
	}

}
