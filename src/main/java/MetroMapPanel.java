import javax.microedition.lcdui.Graphics;

public class
MetroMapPanel extends ScrollableScreen
{
    public GridLayout metroMap;
    public int offsetX, offsetY;

    public MetroMapPanel(int offsetX, int offsetY, weldator app)
    {
        // Uses the standard top image.
        super("/topStd.png", 1, app);

        // Without a metro map, the offsets, extent and height keep their defaults.
        metroMap = app.cityData.getMapLayer();
        if (metroMap != null)
        {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            // places the given offset at the middle of the 208x320 screen
            scrollOffset = (104 - offsetX);
            scrollPosition = (160 - offsetY);
            contentWidth = metroMap.getWidth();
            height = metroMap.getHeight();
        }

    }

    public void
    createMenu(int type)
    {
        // Runs from the base constructor, before metroMap is set. The right label is added only
        // when the city data has one.
        menu = new OptionMenu(type, app);

        if (app.cityData.tubeName != null)
            menu.addItem(app.cityData.tubeName);
    }

    public void
    paintContent(Graphics g)
    {
        // The map is moved on every paint to follow scrolling. Without a map nothing is drawn.
        if (metroMap != null)
        {
            metroMap.moveTo(scrollOffset, scrollPosition);
            metroMap.paint(g);
        }
    }

    public MenuItem
    getItemForKey(int keyCode)
    {
        MenuItem item = super.getItemForKey(keyCode);
        if (item != null)
        {
            // Items found by the scrolling base are marked highlighted.
            item.highlighted = true;
        }

        return item;
    }

    public String 
    getName() { return "MetroMap"; }
}
