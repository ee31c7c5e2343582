/*
 * Draws an ItemList as wrapped rows. layoutItems builds one TextBlock per entry, plus detail
 * blocks from the labels, and sums a total height. When that height exceeds contentHeight it finds
 * firstVisible, the earliest index from which the tail of the list fits. paintContent picks a
 * start row from the selection and firstVisible and records a hit box for each painted row, which
 * getItemAt uses for taps. Keys -1 and -2 move the selection, -3 and -4 use a two-press confirm
 * held in pendingAction, and -5 either confirms or runs the subclass's selectCommand.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Common class for showing a ItemList to the user.
 */

public abstract class ItemListScreen extends BasePanel {
  public TextBlock header, itemBlocks[], detailBlocks[];
  public Bounds hitBoxes[];
  public ItemList items;
  public boolean showImages;
  /**
   * This stays -1 until a layout finds that the list overflows.
   */
  private int firstVisible = -1;
  /**
   * null means nothing is pending. TRUE means the left key showed the hint and awaits the fallback
   * item. FALSE means the right key showed the label and awaits the default item.
   */
  private Boolean pendingAction = null;

  public ItemListScreen (int topImageIndex, ItemList items, boolean showImages,
      weldator app) {
    super (topImageIndex, 1, app);
    this.items = items;
    this.showImages = showImages;
    // This runs inside the constructor, so a subclass override of layoutItems runs before that
    // subclass's own fields are assigned.
    layoutItems();
  }

  public ItemListScreen (String path, ItemList items, boolean showImages,
      weldator app) {
    super (path, 1, app);
    this.items = items;
    this.showImages = showImages;
    layoutItems();
  }

  public void layoutItems () {
    ItemList items = getItems();
    // Layout reads getItems() rather than the field, so a subclass that supplies its list another
    // way is laid out from that list.
    itemBlocks = new TextBlock[items.size()];
    hitBoxes = new Bounds[items.size()];
    int tw = getWidth() - 6;
    for (int i = 0; i < items.size(); i++) {
      Image image = null;
      if (showImages) {
        image = items.getImageAt(i);
      }
      itemBlocks[i] = new TextBlock(itemText(i), image, tw, 2,
          Constants.FONT_MAIN);
    }
    // Detail blocks are built for every entry, but only when the list is not empty and the
    // selected entry has a label.
    if (!items.isEmpty() && items.getSelectedLabel() != null) {
      detailBlocks = new TextBlock[items.size()];
      for (int i = 0; i < items.size(); i++) {
        detailBlocks[i] = new TextBlock(items.getLabelAt(i), tw, 2,
            Constants.FONT_DETAIL);
      }
    }
    menu.title = app.getCurrentTitle();

    // now set height
    height = 0;
    if (header != null) {
      height += header.getHeight() + 3;
    }
    for (int i = 0; i < itemBlocks.length; i++) {
      TextBlock itemText = itemBlocks[i];
      TextBlock detailText = null;
      if (detailBlocks != null) {
        detailText = detailBlocks[i];
      }
      // Rows other than the last count only one line height and a 2-pixel gap, since unselected
      // rows draw only their first line. The last row counts its full height plus 6.
      if (i < items.size() - 1) {
        height += itemText.getLineHeight();
        if (detailText != null) {
          height += detailText.getLineHeight();
        }
        height += 2;
      } else {
        height += itemText.getHeight();
        if (detailText != null) {
          height += detailText.getHeight();
        }
        height += 6;
      }
    }
    // Example with contentHeight 100, a last block of height 30 and 16 per loop step: y goes 36,
    // 52, 68, 84, 100. The loop stops with firstVisible at n-5, and the increment leaves n-4.
    if (height > contentHeight) {
      // find the first item from which the rest of the list fits
      int y = 0;
      y += 6;
      y += itemBlocks[itemBlocks.length - 1].getHeight();
      if (detailBlocks != null) {
        y += detailBlocks[detailBlocks.length - 1].getHeight();
      }
      firstVisible = itemBlocks.length - 1;
      while (y < contentHeight && firstVisible >= 0) {
        y += itemBlocks[firstVisible].getLineHeight();
        if (detailBlocks != null) {
          y += detailBlocks[firstVisible].getLineHeight();
        }
        y += 2;
        firstVisible--;
      }
      firstVisible++;
    }
  }

  public String itemText (int i) {
    return getItems().getTextAt(i);
  }

  public ItemList getItems () {
    return items;
  }

  public MenuItem getItemForKey (int key) {
    // After moving the selection with wraparound, keys -1 and -2 return the same command.
    if (key == -1) {
      getItems().previous();
      return new MenuItem(9);
    }
    if (key == -2) {
      getItems().next();
      return new MenuItem(9);
    }
    if (key == -5) {
      // use relevant named commands if a soft key label is pending
      if ((isFocusable() || isActive()) && pendingAction != null) {
        if (pendingAction.booleanValue()) {
          return handleLeftKey();
        } else {
          return handleRightKey();
        }
      }
      return selectCommand();
    }
    // Key -3 goes to handleRightKey only when isActive() is true, and key -4 goes to handleLeftKey
    // only when isFocusable() is true.
    if (key == -3 && isActive()) {
      return handleRightKey();
    }
    if (key == -4 && isFocusable()) {
      return handleLeftKey();
    }
    return null;
  }

  // first press shows the hint label, second press runs the fallback item
  public MenuItem handleLeftKey () {
    // A null hint leaves nothing pending, so each press only returns MenuItem(11). A press while
    // the right key is pending cancels that action instead. Both handlers share menu.rightLabel.
    if (pendingAction == null) {
      menu.rightLabel = getHint();
      if (menu.rightLabel != null) {
        pendingAction = new Boolean(true);
      }
    } else if (!pendingAction.booleanValue()) {
      clearPending();
    } else {
      clearPending();
      return getFallbackItem();
    }
    return new MenuItem(11);
  }

  // first press shows the label, second press runs the default item
  public MenuItem handleRightKey () {
    // This mirrors handleLeftKey: a pending left action is cancelled, and a null label leaves
    // nothing pending.
    if (pendingAction == null) {
      menu.rightLabel = getLabel();
      if (menu.rightLabel != null) {
        pendingAction = new Boolean(false);
      }
    } else if (pendingAction.booleanValue()) {
      clearPending();
    } else {
      clearPending();
      return getDefaultItem();
    }
    return new MenuItem(11);
  }
  
  private void clearPending () {
    menu.rightLabel = null;
    pendingAction = null;
  }

  public abstract MenuItem selectCommand ();
  public abstract String getName ();

  public void paintContent (Graphics g) {
    int x = 0;
    int y = contentTop;
    ItemList items = getItems();
    if (header != null) {
      // draw header with a line drawn under it.
      g.setColor(0x111111);
      header.setAlign(Graphics.HCENTER);
      y += header.drawRight(getWidth() / 2, y, g);
      g.fillRect(x, y - 2, getWidth()-2, 2);
      y += 3;
    }
    // In an overflowing list, a selection at or above firstVisible starts one row above it, so
    // with firstVisible 5 and selected 3 drawing starts at row 2. A selection below firstVisible,
    // such as 7, starts at row 5, so the tail fits. Selected 0 gives -1, which draws from row 0.
    int pos = 0;
    if (height > contentHeight) {
      if (items.getSelected() < firstVisible + 1) {
        // selected item above range
        pos = items.getSelected() - 1;
      } else {
        // selected item in/below range
        pos = firstVisible;
      }
    }
    for (int i = 0; i < items.size(); i++) {
      // Skipped rows get a null hit box so getItemAt ignores them.
      if (i < pos || y >= contentBottom) {
        hitBoxes[i] = null;
        continue;
      }
      // The width is fixed at 208, and the height is filled in from the y that paintItem returns.
      Bounds bb = new Bounds(x, y, 208, -1);
      y = paintItem(x, y, i, i == items.getSelected(), g);
      bb.height = y - bb.top;
      hitBoxes[i] = bb;
    }
    menu.title = app.getCurrentTitle();
  }

  // when selected, check if select cmd, if not, generate nav cmd
  public MenuItem getItemAt (int x, int y) {
    ItemList items = getItems();
    for (int i = 0; i < hitBoxes.length; i++) {
      Bounds hb = hitBoxes[i];
      // The comparisons are strict, so a tap exactly on a row's top or bottom edge misses it.
      if (hb == null || y <= hb.top || y >= hb.top + hb.height) {
        continue;
      }
      // Tapping the selected row activates it. Tapping another row only selects it.
      if (i == items.getSelected()) {
        return selectCommand();
      }
      items.setSelected(i);
      return new MenuItem(11);
    }
    return null;
  }

  private int paintItem (int x, int y, int i, boolean sel,  Graphics g) {
    TextBlock itemText = itemBlocks[i];
    TextBlock detailText = null;
    if (detailBlocks != null) {
      detailText = detailBlocks[i];
    }
    int height = 0;
    // The selected row draws every wrapped line, with the detail clipped at contentBottom. Other
    // rows draw in grey and show only the first line, truncated.
    if (sel) {
      int tx = 3;
      y += 2;
      int ty = itemText.getBaselineY(y);
      int lastLine = itemText.getLineCount() - 1;
      // underline the last line of the selected item
      g.setColor(0x990033);
      // The underline sits one pixel below the last line's baseline and starts after the icon
      // through textOffset.
      g.fillRect(tx + itemText.textOffset(lastLine), ty + 1, 
          itemText.lineWidth(lastLine) + 2, 2);
      // main line
      g.setColor(0x111111);
      height = itemText.drawRight(tx, y, g);
      // detail line
      if (detailText != null) {
        height += 2;
        g.setColor(0x111111);
        height += detailText.drawClipped(tx, y + height, contentBottom, -1, g);
      }
      height += 2;
    } else {
      int tx = 3;
      g.setColor(0xAAAAAA);
      g.setFont(Constants.FONT_MAIN);
      height = itemText.drawLeft(tx, y, g);
      // detail line
      if (detailText != null && y + height < contentBottom) {
        height += detailText.drawLeft(tx, y + height, g);
      }
    }
    return y + height + 2;
  }
  
  public boolean isEnabled () {
    return true;
  }

  public String getPlaceholder () {
    // The addition runs first as int arithmetic, so selected 0 of 4 entries gives "1/4".
    return getItems().getSelected() + 1 +"/"+ getItems().size();
  }
  
}
