/*
 * Builds and paints the detail page of one Venue. populate wraps the venue's texts in TextBlocks 6
 * pixels narrower than the screen. It fills display with recommendation entries and appends a
 * write-review entry last. paintContent lays everything out top to bottom from the scroll position
 * and records the total height. The other overrides supply labels, commands, subtitle and ids to
 * the enclosing screen, and filterItem adds this venue's id, category and name to review commands.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class VenueScreen extends ScrollableScreen
{
  private TextBlock addressText;
  private TextBlock nameText;
  private TextBlock locationText;
  private TextBlock hoursText;
  private TextBlock categoryText;
  private TextBlock recommendationsHeader;
  private Image venueImage;
  private TextBlock[] reviewTexts;
  private Venue venue;

  public VenueScreen(Venue venue, weldator app)
  {
    super(venue.getCategoryId(), 1, app);
    populate(venue, -1, app);
  }

  public VenueScreen(Venue venue, int contentWeekday, weldator app)
  {
    super(venue.getCategoryId(), 1, app);
    populate(venue, contentWeekday, app);
  }

  private void populate(Venue venue, int contentWeekday, weldator app)
  {
    this.venue = venue;
    venueImage = venue.getImage();
    int width = getWidth();
    // Width minus 3 * 2 leaves the 3-pixel margin on each side that paintContent draws at.
    nameText = new TextBlock(venue.getName(), getWidth() - 3 * 2, 2, Constants.TITLE_FONT);
    addressText = new TextBlock(venue.getAddress(), width - 3 * 2, 2, Constants.BODY_FONT);
    locationText = new TextBlock(venue.getLocation(), getWidth() - 3 * 2, 2, Constants.BODY_FONT);

    // hoursText stays null when there are no hours, and paintContent then skips it.
    if(venue.getHours() != null)
    {
      String msg = "Hours: "+venue.getHours();
      this.hoursText = new TextBlock(msg, getWidth() - 3 * 2, 2, Constants.SMALL_FONT);
    }

    this.categoryText = new TextBlock(venue.getCategoryName(app.cityData.countryNo), getWidth() - 3 * 2, 2, Constants.SMALL_FONT);

    this.recommendationsHeader = new TextBlock("People who liked this place also liked:", getWidth() - 3 * 2, 2, Constants.SMALL_FONT);
    recommendationsHeader.setAlign(1);

    // Falls back to an empty TabList so display is never null. The write-review entry added below is
    // always the last tab, and paintContent relies on that.
    if(venue.recommendations != null)
      display = venue.recommendations.toTabList();
    if(display==null)
      display = new TabList(1);

    int count = venue.getReviewCount();
    // With no reviews, a single centred placeholder is stored, so reviewTexts is never empty and
    // the REVIEWS section is always painted.
    if(count == 0)
    {
      reviewTexts = new TextBlock[1];
      reviewTexts[0] = new TextBlock("No review has been provided for this venue yet.", getWidth() - 3 * 2, 0, Constants.SMALL_FONT);
      reviewTexts[0].setAlign(1);
    }
    else
    {
      reviewTexts = new TextBlock[count];
      for (int k = 0; k < count; k++)
      {
        reviewTexts[k] = new TextBlock(venue.getReview(k), getWidth() - 3 * 2, 0, Constants.SMALL_FONT);
      }
    }

    // Command 36 carries the same id, category and name that filterItem adds to other 36 commands.
    MenuItem write = new MenuItem(36);
    write.putProperty(Constants.ID_KEY, venue.getId());
    write.putProperty(Constants.CATEGORY_KEY, venue.getCategoryId());
    write.putProperty(Constants.NAME_KEY, venue.getName());
    this.display.add(new ListItem("Write a review (mote) now!",  write));
    menu.title = app.getCurrentTitle();
  }

  public void createMenu(int type)
  {
    // Builds the option menu from list 4 of the app's menus.
    menu = new OptionMenu(type, 3 + 1, app);
  }

  public String getName()
  {
    return "Venue: "+venue.getName();
  }

  public void paintContent(Graphics g)
  {
    int y;
    Image starImage = TextUtil.loadImage("/redStar.png");
    // Drawing starts at the scroll position; subtracting it again at the end keeps height
    // independent of scrolling.
    y = this.scrollPosition;
    int x = this.scrollOffset;

    int height = y;
    // Only the name, address, image and rating follow scrollOffset; from the location on, text is
    // drawn at x 3.
    x = 3 + this.scrollOffset;
    g.setColor(0x111111);
    this.nameText.drawRight(x, height, g);
    height += this.nameText.getHeight();
    g.setColor(0x111111);
    this.addressText.drawRight(x, height, g);
    height += this.addressText.getHeight();

    int ratingY = height;
    if (venueImage != null)
    {
      g.drawImage(this.venueImage, x, height, Graphics.LEFT | Graphics.TOP);
      x += venueImage.getWidth() + 4;
      // The rating text starts a fifth of the image's height below its top.
      ratingY += venueImage.getHeight() / 5;
    }

    if (venue.getRating() != null)
    {
      int ratingX = x;
      // With no scroll offset and a 60-pixel-wide image, x is 67 and ratingX is (208 - 67) / 2 +
      // 67 = 137.
      if (venueImage != null)
      {
        // centre the rating in the space right of the image
        ratingX = (208 - ratingX) / 2 + ratingX;
        g.drawString("Avg Rating: ", ratingX, ratingY, Graphics.TOP | Graphics.HCENTER);
        ratingY += g.getFont().getHeight() + 2;
        g.setFont(Constants.TITLE_FONT);
        g.drawString(venue.getRating(), ratingX, ratingY, Graphics.TOP | Graphics.HCENTER);
      }
      else
      {
        g.drawString("Avg Rating: ", ratingX, ratingY, Graphics.TOP | Graphics.LEFT);
        ratingY += g.getFont().getHeight() + 2;
        g.setFont(Constants.TITLE_FONT);
        g.drawString(venue.getRating(), ratingX, ratingY, Graphics.TOP | Graphics.LEFT);
      }
      // Restores the body font after the rating switched to the title font.
      g.setFont(Constants.BODY_FONT);
    }

    // Without an image, three body-font rows are reserved for the two rating lines.
    if (this.venueImage != null)
      height += this.venueImage.getHeight() + 2;
    else if (venue.getRating() != null)
      height += 3 * (g.getFont().getHeight() + 2);



    height += 5;
    x = 3;
    g.setColor(0x990033);
    this.locationText.drawRight(x, height, g);
    height += this.locationText.getHeight();

    if (venue.getPhone() != null)
    {
      g.drawString("Tel: " + venue.getPhone(), x, height, Graphics.TOP | Graphics.LEFT);
      height += g.getFont().getHeight() + 2;
    }

    if(this.hoursText != null)
    {
      g.setColor(0x111111);
      this.hoursText.drawRight(x, height, g);
      height += this.hoursText.getHeight();
    }


    g.setColor(0x111111);
    this.categoryText.drawRight(x, height, g);
    height += this.categoryText.getHeight();

    // display ends with the write-review entry, so more than one entry means there are
    // recommendations.
    if (this.display.size() > 1)
    {
      g.setFont(Constants.BODY_FONT);
      g.setColor(0x666666);
      g.fillRect(0, height, getWidth(), g.getFont().getHeight());
      g.setColor(0xFFFFFF);
      g.drawString("RECOMMENDATIONS", 104, height, Graphics.TOP | Graphics.HCENTER);
      height += g.getFont().getHeight();

      g.setColor(0x111111);
      // drawRight returns the height it used, which is added directly.
      height += this.recommendationsHeader.drawRight(104, height, g);

      g.setFont(Constants.LIST_FONT);
      g.setColor(0x990033);

      // the last entry is the "write a review" item, drawn at the bottom
      for (int k = 0; k < this.display.size() - 1; k++)
      {
        ListItem li = this.display.get(k);
        li.paint(height, this.display.getSelectedIndex() == k, g);
        height += li.label.getHeight() + 2;
      }
      height += 5;
    }

    if (this.reviewTexts.length > 0)
    {
      g.setFont(Constants.BODY_FONT);
      g.setColor(0x666666);
      g.fillRect(0, height, getWidth(), g.getFont().getHeight());
      g.setColor(0xFFFFFF);
      g.drawString("REVIEWS", 104, height, Graphics.TOP | Graphics.HCENTER);
      height += g.getFont().getHeight();

      g.setColor(0x111111);
      for (int k = 0; k < this.reviewTexts.length; k++)
      {
        TextBlock block = this.reviewTexts[k];
        // A star separates reviews; none is drawn above the first.
        if (k != 0)
        {
          g.drawImage(starImage, 104, height, Graphics.TOP | Graphics.HCENTER);
          height += starImage.getHeight();
        }

        x = 3;
        // Centred blocks, such as the placeholder, are anchored at x 104, the middle of the
        // 208-pixel width.
        if (block.getAlign() == 1)
        {
          x = 104;
        }

        block.drawClipped(x, height, contentBottom, -1, g);
        height += block.getHeight();
      }
    }

    // Leaves a star-height gap, then paints the write-review entry, the last one in display.
    height+=starImage.getHeight();
    g.setColor(0x990033);
    int tabCount = display.size()-1;
    int liHeight = display.get(tabCount).paint(height, display.getSelectedIndex() == tabCount, g);
    height += liHeight;
    height += 4;

    // With scrollPosition -40 and a final y of 500, the stored height is 540.
    this.height = height - scrollPosition;
  }

  /**
   * Focusable and active only while the current list holds more than one entry.
   */
  public boolean isFocusable()
  {
    return app.currentVenue.size() > 1;
  }

  public boolean isActive()
  {
    return app.currentVenue.size() > 1;
  }

  public String getLabel()
  {
    return "Previous (" + app.getHeaderText() + ")";
  }

  public MenuItem getDefaultItem()
  {
    return new MenuItem(18);
  }

  public String getHint()
  {
    return "Next (" + app.getFooterText() + ")";
  }

  public MenuItem getFallbackItem()
  {
    return new MenuItem(17);
  }

  public int getCategoryId()
  {
    return venue.getCategoryId();
  }

  /**
   * Null when the venue has no phone. Otherwise the number is formatted for the city's country.
   */
  public String getSubtitle()
  {
    String phone = venue.getPhone();
    if(phone != null)
      phone = TextUtil.formatPhoneNumber(phone, app.cityData.countryNo);
    return phone;
  }

  public String getPlaceholder()
  {
    return app.getPageIndicator();
  }

  public MenuItem filterItem(MenuItem command)
  {
    // Only command 36, the review command, gets the venue's id, category and name; the same object
    // is changed and returned.
    if(command.getId() == 36)
    {
      command.putProperty(Constants.ID_KEY, venue.getId());
      command.putProperty(Constants.CATEGORY_KEY, venue.getCategoryId());
      command.putProperty(Constants.NAME_KEY, venue.getName());
    }
    return command;
  }

  public int getVenueKey()
  {
    return venue.getId();
  }
}
