/*
 * Draws a map image with rings that widen and fade around a fixed point, over a dot at that point.
 * init must run before painting or advanceRings, since it creates the ring array and colours. Any
 * tap, and any key but -7, gives a new MenuItem.
 */
import javax.microedition.lcdui.Graphics;

public class
MapPanel extends BasePanel
{
    public Bounds center;
    public int minRadius;
    public int maxRadius;
    public int ringSpacing;
    public int ringSpeed;
    public int colorR;
    public int colorG;
    public int colorB;
    public int colorStep;
    public int[] ringRadii;

    public
    MapPanel(Bounds center, weldator app)
    {
        super(null, 3, app);
        this.center = center;
    }

    /**
     * Skips the base painting, so no white background or top image; only the map picture and rings
     * are drawn.
     */
    public void
    paint(Graphics g, String subtitle)
    {
        try
        {
            g.drawImage(TextUtil.loadImage("/map.png"), 0, 0, g.TOP | g.LEFT);
            paintContent(g);
        }
        catch (Exception e) { e.printStackTrace(); }
    }

    public String
    getName() { return "MyMap"; }

    public MenuItem
    getItemAt(int x, int y)
    {
        return createItem();
    }

    public MenuItem
    getItemForKey(int key)
    {
        if (key == -7) { return null; }
        return createItem();
    }

    private MenuItem
    createItem()
    {
        MenuItem result = new MenuItem(40);

        return result;
    }

    public void
    paintContent(Graphics g)
    {
        int radius;
        for (int i=0; i<ringRadii.length; i++)
        {
            radius = ringRadii[i];
            // Non-positive entries are rings not yet started, shown once advanceRings lifts them
            // above zero.
            if (radius > 0)
            {
                // rings fade out as they grow
                int r = colorR - radius * colorStep;
                // With colorStep 5, a ring of size 20 gets red 155 and green 92; green clamps to 0
                // from size 39 on.
                if (r < 0) { r = 0; }
                int gr = colorG - radius * colorStep;
                if (gr < 0) { gr = 0; }
                int b = colorB;
                g.setColor(r, gr, b);
                // The bounding box is radius pixels across and centred on the point held in
                // center's width and height.
                g.drawArc(center.width -radius / 2, center.height - radius / 2, radius, radius, 0, 360);
            }
        }

        g.setColor(colorR, colorG, colorB);
        final int POINT_SIZE = 5;
        g.fillArc(center.width - POINT_SIZE / 2, center.height - POINT_SIZE / 2, POINT_SIZE, POINT_SIZE, 0, 360);
    }

    public void
    init()
    {
        minRadius = 1;
        maxRadius = 51;
        ringSpacing = maxRadius / 3;
        ringSpeed = 2;
        // With ringSpacing 17 the starts are -34..-32, -17..-15 and 0..2: three bands of three
        // adjacent rings, 17 pixels apart.
        ringRadii = new int[] {
            0 - 2 * ringSpacing, 1 - 2 * ringSpacing, 2 - 2 * ringSpacing,
            0 - ringSpacing,     1 - ringSpacing,     2 - ringSpacing,
            0,                   1,                   2
        };

        colorR = 255;
        colorG = 192;
        colorB = 0;

        // 255 / 50 gives a loss of 5 colour units per pixel of ring size.
        colorStep = colorR / (maxRadius - minRadius);

    }

    /** Grows every ring and wraps it around once it passes the maximum radius. */
    public void
    advanceRings()
    {
        int radius;
        for (int i=0; i<ringRadii.length; i++)
        {
            radius = ringRadii[i];
            radius += ringSpeed;
            // Wraps past the maximum: 50 + 2 = 52 exceeds 51 and becomes 1.
            if (radius > maxRadius) { radius -= maxRadius; }
            ringRadii[i] = radius;
        }
    }

    public Bounds getBounds()
    {
        return new Bounds(center.width - maxRadius / 2, center.height - maxRadius / 2, maxRadius + 10, maxRadius + 10);
    }
}
