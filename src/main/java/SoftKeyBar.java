/*
 * Draws the bottom soft-key strip and a menu that slides up from y 320, and turns key codes and
 * taps into MenuItem commands. setDialog copies an OptionMenu's entries and sets the labels from
 * its type. The highlight index is kept in that OptionMenu's selected field. To open or close,
 * call setMenuOpen and then startAnimation; each stepAnimation call then moves menuY, and paintBar
 * draws from it. Keys and taps both end in commandFor, which maps label text to a command id.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SoftKeyBar
{
  public String leftLabel;
  public String rightLabel;
  public int labelInset = 3;
  public int cornerRadius = 20;
  private Image buttonImage;
  /**
   * Resting top of the fully open menu, computed in rebuildItems.
   */
  private int menuTop;
  /**
   * Current top of the sliding menu; 320 means fully hidden.
   */
  private int menuY;
  private OptionMenu dialog;
	private Collection items;
	private int scrollSpeed;
  /**
   * "NOWT" is the no-item marker that commandFor also checks for.
   */
  private String selectedItem = "NOWT";
  private boolean menuOpen = false;
  private boolean animating = false;

  public boolean showClock = false;

  public SoftKeyBar()
  {
    items = new Collection();
    buttonImage = TextUtil.loadImage("/bottom.png");
  }

  public void setDialog(OptionMenu dialog)
  {
    // rebuildItems only appends, so the old entries are cleared first.
    items.clear();
    this.dialog = dialog;

    rebuildItems();
  }


  public void rebuildItems()
  {
		this.scrollSpeed = 16;
    Object[] items = dialog.getItems();
    for (int i = 0; i < items.length; i++)
      this.items.add(items[i]);

    // Stacks one row of font height plus 2 per entry, plus a 5-pixel margin, up from 320: with a
    // 14-pixel font and three entries, 320 - 48 - 5 = 267.
    menuTop = 320 - (Constants.SOFTKEY_FONT.getHeight() + 2) * this.items.size() - 5;
    this.menuY = 320;
    menuOpen = false;

    selectItem(dialog.selected);

    // Type 3 and other unlisted types keep the previous labels; paintBar and getCommandForKey
    // return early for type 3.
    switch(dialog.type)
    {
      case 1:
        leftLabel = "Menu";
        rightLabel = "Back";
        break;
      case 2:
        leftLabel = "Yes";
        rightLabel = "No";
        break;
      case 4:
        leftLabel = "Ok";
        rightLabel = "Back";
        break;
			case 5:
				leftLabel = "Accept";
				rightLabel = "Decline";
				break;
      case 6:
        leftLabel = "Send";
        rightLabel = "Back";
        break;
    }
  }

	private String getSelectedItem()
  {
    return this.selectedItem;
  }

  public void selectItem(int i)
  {
    this.dialog.selected = i;
    this.selectedItem = (String) this.items.get(i);
  }

  private void selectPrevious()
  {
    // Wraps around: with four entries, previous from 0 selects 3, and next from 3 selects 0.
    if (this.dialog.selected == 0)
      selectItem(this.items.size()-1);
    else
      selectItem(this.dialog.selected - 1);
  }

  private void selectNext()
  {
    if (this.dialog.selected == this.items.size()-1)
      selectItem(0);
    else
      selectItem(this.dialog.selected + 1);
  }

  private int getBarWidth()
  {
    // 163 pixels with the default corner radius of 20.
    return 143 + this.cornerRadius;
  }

  public Bounds getTouchArea()
  {
    // Starts 16 pixels above menuTop to include the left button riding on the menu: with menuTop
    // 267 this is Bounds(0, 251, 163, 69).
    return new Bounds(0, menuTop - 16, getBarWidth(), 320 - menuTop + 16);
  }

  public void startAnimation()
  {
    animating = true;
  }

  public void setMenuOpen(boolean isOpen)
  {
    // Sets the direction only and clears animating, so startAnimation must be called after it for
    // the slide to run.
    menuOpen = isOpen;
    animating = false;
  }

  public boolean isMenuOpen()
  {
    return menuOpen;
  }

  public void closeMenu()
  {
    setMenuOpen(false);
    animating = false;
    // Hides the menu at once, with no slide.
    menuY = 320;
  }

  public boolean stepAnimation()
  {
  	// Closing moves menuY down and opening moves it up by scrollSpeed, clamped at 320 or menuTop.
  	// Opening from 320 to 267 at speed 16 goes 304, 288, 272, 267; the next call finds menuY at
  	// its end, clears animating and returns false.
  	if(animating && !menuOpen && menuY < 320)
  	{
	    menuY +=  scrollSpeed;
	    if(menuY > 320)
		    menuY = 320;

  		return true;
  	}
	  else if(animating && menuOpen && menuY > menuTop)
	  {
	    menuY -=  scrollSpeed;
	    if(menuY < menuTop)
		    menuY = menuTop;

		  return true;
	  }
	  else if(animating)
	  {
      animating = false;
	  }

	  return false;
  }

  public void paintBar(Graphics g)
  {
    int y, x;

    if (dialog.type == 3)
    {
    	return;
    }
    else if(dialog.rightLabel != null)
    {
      y = 304;
      g.setColor(0xFFFFFF);
      g.fillRect(0, y, 208, 16);
      g.drawImage(buttonImage, 0, y, Graphics.TOP | Graphics.LEFT);
      g.setColor(0xFFC002);
      g.setFont(Constants.SOFTKEY_FONT);
      g.drawString(dialog.rightLabel, 104, y + 2, Graphics.TOP | Graphics.HCENTER);
    }
    else
    {
      int SCREEN_WIDTH = 208;

      x = 0;
      y = 304;

      g.setColor(0xFFFFFF);
      g.fillRect(0, y, SCREEN_WIDTH, 16);

      if (showClock)
      {
        g.drawImage(TextUtil.loadImage("/clock.png"), SCREEN_WIDTH / 2, y + 7, Graphics.VCENTER | Graphics.HCENTER);
      }
      else if(dialog.title != null)
      {
      	g.setFont(Constants.BODY_FONT);
        g.setColor(0x111111);
        g.drawString(dialog.title, SCREEN_WIDTH / 2, y + 2, Graphics.TOP | Graphics.HCENTER);
      }

      g.setFont(Constants.SOFTKEY_FONT);

      // The right button sits at x 143, with its label centred at 176 plus labelInset.
      g.drawImage(buttonImage, SCREEN_WIDTH - 65, y, Graphics.TOP | Graphics.LEFT);
      g.setColor(0xFFC002);
      g.drawString(rightLabel, 176 + labelInset, y + 2, Graphics.TOP | Graphics.HCENTER);

      // the left button slides up together with the menu
      g.drawImage(buttonImage, -143, menuY - 16, Graphics.TOP | Graphics.LEFT);
      g.setColor(0xFFC002);
      g.drawString(leftLabel, 32 - labelInset, menuY - 16 + 2, Graphics.TOP | Graphics.HCENTER);

      if (menuY < 320)
      {
        {
          x = 0;
          y = menuY;
        }

        g.setColor(0x000000);
        g.fillRoundRect(x - cornerRadius, y, getBarWidth(), 320 - menuTop + cornerRadius, cornerRadius, cornerRadius);
        int MARGIN_PIXELS = 2;
        g.setColor(0xFFFFFF);
        g.fillRoundRect(x + MARGIN_PIXELS - cornerRadius, y + MARGIN_PIXELS, getBarWidth() - 2 * MARGIN_PIXELS, 320 - menuTop + cornerRadius, cornerRadius, cornerRadius);

        // Entries start 5 pixels in and 5 below menuY; commandAt uses the same 5-pixel offset to
        // find rows.
        x = 5;
        y += 5;
        for (int i = 0; i < this.items.size(); i++)
        {
          y = paintItem(i, x, y, (String) this.items.get(i), g);
        }
      }
    }
  }

  private int paintItem(int itemCount, int x, int y, String item, Graphics g)
  {
    if (menuY < 320)
    {
      // The highlighted entry is dark with a 2-pixel underline just under the baseline, 2 pixels
      // wider than the text, measured in the soft-key font that paintBar set.
      if (itemCount == dialog.selected)
      {
        g.setColor(0x111111);
        g.drawString(item, x, y, Graphics.TOP | Graphics.LEFT);

        g.setColor(0x990033);
        int w = TextBlock.measureWidth(item, g.getFont());
        g.fillRect(x, y + Constants.SOFTKEY_FONT.getBaselinePosition() + 2, w + 2, 2);
      }
      else
      {
        g.setColor(0xAAAAAA);
        g.drawString(item, x, y, Graphics.TOP | Graphics.LEFT);
      }

      // Returns the next row's y, one font height plus 2 lower.
      y += Constants.SOFTKEY_FONT.getHeight() + 2;
    }

    return y;
  }

  public MenuItem getCommandForKey(int keyCode)
  {
    if(dialog.type == 3)
    	return null;
    else
    {
      String item = "NOWT";

      // Unlisted keys leave "NOWT", which commandFor turns into command 4 when the menu is open
      // and null otherwise.
      switch(keyCode)
      {
        case -7: //right soft key
          item = rightLabel;
          break;

        case -6: //left soft key
          // With the menu open, the left soft key runs the highlighted entry instead of the Menu
          // label.
          if (!menuOpen)
            item = leftLabel;
          else
            item = getSelectedItem();
          break;

        case -5: //fire
          if (menuOpen)
          {
            item = getSelectedItem();
          }
          break;

  			case -2: //down arrow
  				item = "DOWN";
  				break;

  			case -1: //up arrow
  				item = "UP";
  				break;
      }

      return commandFor(item);
    }
  }

  private MenuItem commandFor(String item)
  {
    MenuItem mc = null;
    boolean changeSelectedKey = true;

    if(item.equals("NOWT"))
    {
      if(menuOpen)
        mc = new MenuItem(4);
    }
    else if(item.equals("Back"))
    {
      // Back closes an open menu with command 8; otherwise it gives command 1.
      if(menuOpen)
        mc = new MenuItem(8);
      else
        mc = new MenuItem(1);
    }
    else if(item.equals("Menu"))
    {
      mc = new MenuItem(7);
      changeSelectedKey = false;
    }
    else if(item.equals("Select"))
    {
      // no command
    }
    else if(item.equals("UP"))
    {
      if (menuOpen)
      {
        selectPrevious();
        mc = new MenuItem(11);
        changeSelectedKey = false;
      }
    }
    else if(item.equals("DOWN"))
    {
      if (menuOpen)
      {
        selectNext();
        mc = new MenuItem(11);
        changeSelectedKey = false;
      }
    }
    else if(item.equals("Back to List"))
    {
      mc = new MenuItem(3);
    }
    else if(item.equals("Background Info"))
    {
      mc = new MenuItem(51);
    }
    else if(item.equals("Home"))
    {
      mc = new MenuItem(16);
    }
    else if(item.equals("Search"))
    {
      mc = new MenuItem(12);
    }
    else if(item.equals("Add a review"))
    {
      mc = new MenuItem(36);
    }
    else if (item.equals("Get a New Module"))
    {
      mc = new MenuItem(10);
    }
    else if (item.equals("Help"))
    {
      mc = new MenuItem(6);
    }
    else if(item.equals("Call Venue"))
    {
      mc = new MenuItem(22);
    }
    else if(item.equals("Yes"))
    {
      mc = new MenuItem(21);
    }
    else if(item.equals("No"))
    {
      mc = new MenuItem(23);
    }
    else if(item.equals("Ok"))
    {
      mc = new MenuItem(38);
    }
    else if(item.equals("Send"))
    {
      mc = new MenuItem(21);
    }
    else if(item.equals("Today"))
    {
      mc = new MenuItem(28);
    }
    else if(item.equals("View by Area") || item.equals("View by Category"))
    {
      mc = new MenuItem(25);
    }
    else if(item.equals("Audio"))
    {
      mc = new MenuItem(52);
    }
    else if(item.equals("Accept"))
    {
      mc = new MenuItem(39);
    }
    else if(item.equals("Quit") || item.equals("Decline"))
    {
      mc = new MenuItem(5);
    }
    else
    {
      // Any label not matched above, such as a menu entry with no case here, gives command 54.
      mc = new MenuItem(54);
    }

    // Menu, UP and DOWN leave changeSelectedKey false; every other command except 8 is marked
    // true.
    if(mc != null && mc.getId() != 8)
      mc.setSelected(changeSelectedKey);

    return mc;
  }

  public MenuItem commandAt(int x, int y)
  {
    MenuItem mc = null;

    // The left button responds only while the menu is closed; the zone right of x 143 gives the
    // right label in both states.
    if(!isMenuOpen() && x < 65 && y > 304)
    {
      mc = commandFor(leftLabel);
    }
    else if(x > 143 && y > 304)
    {
      mc = commandFor(rightLabel);
    }
    else if(isMenuOpen())
    {

      if(x < 143 && y > menuY)
      {
        // Rows are drawn from menuY + 5.
        int item_y = menuY + 5;
        for (int i = 0; i<items.size(); i++)
        {
          int item_height = Constants.SOFTKEY_FONT.getHeight() + 2;
          // Strict bounds mean a tap exactly on a row border hits no row and leaves mc null. With
          // menuY 267 and 16-pixel rows, row 0 spans 272 to 288, so y 280 hits it.
          if(y > item_y && y < item_y + item_height)
          {
            // A first tap on a row moves the highlight and returns 11, as the arrow keys do; a tap
            // on the highlighted row runs its command.
            if(dialog.selected == i)
            {
              mc = commandFor(getSelectedItem());
              break;
            }
            else
            {
              selectItem(i);
              mc = new MenuItem(11);
              break;
            }
          }
          item_y += item_height;
        }
      }
      else
      {
        // A tap outside the open menu closes it with command 8, as Back does.
        mc = new MenuItem(8);
      }
    }

    return mc;
  }
}
