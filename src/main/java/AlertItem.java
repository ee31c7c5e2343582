/*
 * Builds an alert panel whose heading is wrapped to 202 pixels, centred and underlined by a bar
 * sized to its first line. The inherited body field is drawn below the heading within the scroll
 * limits, and the panel height is set from both parts before layout.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Panel showing an alert: a centred, underlined heading above the body text.
 */
public class AlertItem extends BaseInfoScreen {
  public TextBlock text;
  
  public AlertItem (String body, String announcement, BasePanel target, 
      weldator app){
    super (announcement, target, 4, app);
    this.text = new TextBlock(body, 202, 2, Constants.FONT_ALERT);
    // The height must be set before layoutPanel(), which lays the panel out from it.
    panelHeight = 10 + bodyField.getHeight() + text.getHeight();
    layoutPanel();
  }

  public int paintContent (int x, int y, Graphics g) {
    g.setColor(0x111111);
    if (text.getLineCount() > 0) {
      text.setAlign(Graphics.HCENTER);
      text.drawRight(x, y, g);
      y += text.getHeight();
      // The bar spans the first line plus its icon and 2 pixels, centred on x: for a 100-pixel
      // line it is 102 wide and starts at x - 51.
      int offset = text.lineWidthWithIcon(0) + 2;
      g.setColor(0x990033);
      g.fillRect(x - offset / 2, y - 4, offset, 2);
      g.setColor(0x111111);
    }

    return y + bodyField.draw(x, y, getMinScroll() + 5, getMaxScroll() - 5, -1, g);
  }
  
  public String getName (){
    return "Alert";
  }
  
  public MenuItem selectCommand () {
    return new MenuItem ( 23 );
  }
  
}
