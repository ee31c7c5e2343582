import javax.microedition.lcdui.Graphics;

/**
 * Base class for the panels shown on the screen.
 *
 */
public abstract class
BasePanel
{
    /** The static image, that can be drawn to the top of the panel. PNG format. */
    public String imagePath;

    public TabList display;

    /** What altitude (y coordinate) the content part of this panel will start. */
    public int contentTop;

    /** What altitude (y coordinate) the content part of this panel will finish. */
    public int contentBottom;

    /** How big the content part of this panel will be. */
    public int contentHeight;

    /** The height of the top image. Depends on the top image graphics. */
    public int titleHeight = 36;

    /** The height of the footer image. Depends on the footer image graphics. */
    public int footerHeight = 16;

    /** The height of the drawn content. */
    public int height;

    public OptionMenu menu;

    public weldator app;

    /**
     * Creates a new base panel, using the top image with the given index.
     */
    public
    BasePanel(int topImageIndex, int menuType, weldator app)
    {
        // app is assigned before createMenu, because subclass overrides read it. They run before
        // the subclass constructor body.
        this.app = app;
        imagePath = getTopImagePath(topImageIndex);
        layout();
        createMenu(menuType);
    }

    /** Creates a new base panel, using the given top image. */
    public
    BasePanel(String imagePath, int menuType, weldator app)
    {
        this.app = app;
        this.imagePath = imagePath;
        layout();
        createMenu(menuType);
    }

    public void
    createMenu(int type) { menu = new OptionMenu(type, app); }

    public OptionMenu
    getMenu() { return menu; }

    private void
    layout()
    {
        // With the fixed 320 height: content is 320 - (36 + 16) = 268, top 37, bottom 305.
        contentHeight = getHeight() - (titleHeight + footerHeight);
        contentTop = titleHeight + 1;
        contentBottom = contentTop + contentHeight;
    }

    /** Returns the name of this panel. */
    public abstract String getName();

    /** This will also compare the name properties of the elements. */
    public boolean
    equals(Object obj)
    {
        // Accepts a String, compared with getName(), or a BasePanel compared by name. null gives
        // false, and any other type throws ClassCastException from the second cast.
        String name;
        try
        {
            name = (String)obj;
            return getName().equals(name);
        }
        catch (ClassCastException e) {}

        BasePanel basePanel = (BasePanel)obj;
        return getName().equals(basePanel.getName());
    }

    public void
    paint(Graphics g, String title)
    {
        // The top image is drawn last so it covers content scrolled under the title. A failing
        // content paint is printed and skipped, so the title still appears.
        paintBackground(g);
        try { paintContent(g); } catch (Exception e) { e.printStackTrace(); }
        paintTopImage(g);
    }

    /** The background of this panel. */
    public void
    paintBackground(Graphics g)
    {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
    }

    /** Draws the content of this panel. */
    public abstract void paintContent(Graphics g);

    /** Draws the title bar of the panel. */
    public void
    paintTopImage(Graphics g)
    {
        if (imagePath != null)
            g.drawImage(TextUtil.loadImage(imagePath), 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    public String
    getImagePath() { return imagePath; }

    /**
     * Returns the MenuItem for the key code that was hit.
     */
    public abstract MenuItem getItemForKey(int keyCode);

    public String
    getTopImagePath(int index)
    {
        // Index 6 and any unknown index use the standard image, and index 9 reuses image 2.
        switch (index)
        {
            case 0: return "/top0.png";
            case 1: return "/top1.png";
            case 2: return "/top2.png";
            case 3: return "/top3.png";
            case 4: return "/top4.png";
            case 5: return "/top5.png";
            case 6: return "/topStd.png";
            case 7: return "/top7.png";
            case 8: return "/top8.png";
            case 9: return "/top2.png";
            default: return "/topStd.png";
        }
    }

    /**
     * The screen size is fixed at 208x320, and layout depends on it.
     */
    public int getWidth() { return 208; }
    public int getHeight() { return 320; }

    public int getCategoryId() { return -1; }

    public String getSubtitle() { return null; }

    /** This will return the name of this panel. */
    public String toString() { return getName(); }

    /** Returns the item unchanged, by default. */
    public MenuItem filterItem(MenuItem item) { return item; }

    public String getPlaceholder() { return "--"; }

    public MenuItem getDefaultItem() { return null; }

    public MenuItem getFallbackItem() { return null; }

    public MenuItem getItemNear(int x, int y) { return null; }

    public MenuItem getItemAt(int x, int y) { return null; }

    public MenuItem getItemFar(int x, int y) { return null; }

    public String getLabel() { return null; }

    public String getHint() { return null; }

    public boolean isFocusable() { return false; }

    public boolean isActive() { return false; }

    public boolean isEnabled() { return false; }
}
