import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Canvas that displays the current page and the soft-key bar, driving timed repaints.
 **/
public class GuideCanvas extends Canvas {

    private weldator app;

    // the page being displayed
    protected BasePanel page;

    // the soft-key bar and its menu, drawn over the page
    public SoftKeyBar overlay;

    // a timer for periodic screen repaints
    private Timer timer;
    private TimerTask timerTask;
    /**
     * True only while the current page is titled "MyMap". It decides whether onMapTick keeps
     * repainting or onRepaintTick does.
     */
    private boolean mapActive;

    private static final int TILE_SIZE = 12;

    private static final int MIN_ZOOM = 4;
    private static final int MAX_ZOOM = 25;
    /**
     * Set by setCurrentItem when the "MyMap" page is shown. onMapTick reads it only while mapActive is
     * true.
     */
    private static MapPanel mapPage;
    /**
     * Holds what page.getImagePath() returned on the previous paint and is passed into the next
     * one, so the first paint gets null.
     */
    private String statusText;
    Bounds repaintRegion;

    /***************************************************************************
     * Constructor
     */
    public GuideCanvas(weldator midlet) {
        app = midlet;
        overlay = new SoftKeyBar();
        setFullScreenMode(true);
    }

    /***************************************************************************
     * Paint method (paints the current page unless the busy clock shows,
     * then the soft-key bar)
     */
    protected void paint(Graphics g) {
        setFullScreenMode(true);

        // unless the busy clock shows, paint the page first
        if (!overlay.showClock) {
            // page must have been set through setCurrentItem before the first paint, or this throws a
            // NullPointerException.
            page.paint(g, statusText);
            statusText=page.getImagePath();
        }
        // start drawing the soft-key bar
        synchronized (this) {
            overlay.paintBar(g);
        }
    }

    /***************************************************************************
     * Slides the soft-key menu open (command 7) - start timed repaints
     */
    public void openMenu() {

        // open the soft-key menu
        overlay.setMenuOpen(true);
        startTimer();
    }

    /***************************************************************************
     * Slides the soft-key menu shut (command 8)
     */
    public void closeMenu() {

        // close the soft-key menu
        overlay.setMenuOpen(false);
        startTimer();
    }

    /***************************************************************************
     * Snap the soft-key menu shut
     */
    public void clearOverlay() {
        overlay.closeMenu();
    }

    /***************************************************************************
     * Restarts the timer that repaints the soft-key menu region about 12 times a second
     */
    private void startTimer() {
        // Captured once per start. Later changes to the model's region are not seen until
        // startTimer runs again.
        repaintRegion = overlay.getTouchArea();
        // Only one timer may drive ticks. Cancelling the old one stops its task before the new one
        // is scheduled.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        overlay.startAnimation();
        timerTask = new TimerTask() {
            public void run() {
                onRepaintTick();
            }
        };
        // 1000 / 12 = 83 ms with fixed delay, about 12 repaints a second.
        timer.schedule(timerTask, 0, 1000 / 12);
    }

    /***************************************************************************
     * Repaints the soft-key menu region while it slides, otherwise stops the timer
     */
    public synchronized void onRepaintTick() {
        // Once the map page is animating or the menu stops sliding, the timer cancels itself
        // and stays stopped until startTimer is called again.
        if (!mapActive && overlay.stepAnimation()) {
            repaint(repaintRegion.getLeft(), repaintRegion.getTop(), repaintRegion.getWidth(), repaintRegion.getHeight());

        } else {
            timer.cancel();
        }
    }

    /***************************************************************************
     * Advances the map page animation and repaints its region
     */
    public synchronized void onMapTick() {
        if (mapActive) {
            mapPage.advanceRings();
            repaint(repaintRegion.getLeft(), repaintRegion.getTop(), repaintRegion.getWidth(), repaintRegion.getHeight());
        } else {
            // A timer left running after setCurrentItem moves away from the map page stops itself here on
            // its next tick.
            timer.cancel();
        }
    }

    /***************************************************************************
     * Sets the current page
     */
    public void setCurrentItem(BasePanel bs) {

        overlay.setMenuOpen(false);

        // set the page to be displayed
        page = bs;

        overlay.setDialog(page.getMenu());
        mapActive = false;
        // The title must be non-null and match exactly. A page with this title must be a
        // MapPanel, or the cast below throws a ClassCastException.
        if (page.getName().equals("MyMap")) {
            mapActive = true;
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();

            mapPage = (MapPanel) page;
            mapPage.init();
            repaintRegion=mapPage.getBounds();
            // start map animation repaints
            timerTask = new TimerTask() {
                public void run() {
                    onMapTick();
                }
            };
            // 1000 / 25 = 40 ms with fixed delay, about 25 frames a second.
            timer.schedule(timerTask, 0, 1000 / 25);
        } else if (page.getName().startsWith("Audio Page ")) {
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            // repaint the whole screen periodically
            timerTask = new TimerTask() {
                public void run() {
                    repaint();
                }
            };
            // 250 ms at a fixed rate is 4 full repaints a second. This task never cancels itself,
            // so it runs until the next setCurrentItem or startTimer.
            timer.scheduleAtFixedRate(timerTask, 0, 250);
        }
    }

    /***************************************************************************
     * Gets the current page
     */
    public BasePanel getCurrentScreen() {
        return page;
    }

    /***************************************************************************
     * Handle stylus pressed
     */
    protected void pointerPressed(int x, int y) {

        MenuItem action;

        // check the soft-key bar first, then the page
        action = overlay.commandAt(x, y);
        // The bar takes the press first. The page sees only presses the bar did not handle, and
        // may turn a bar command into null so nothing runs.
        if (action == null) {
            action = page.getItemAt(x, y);
        } else {
            action = page.filterItem(action);
        }

        // handle the action (if any)
        if (action != null) {
            app.handleCommand(action);
        }
    }

    /***************************************************************************
     * Handle stylus dragged
     */
    protected void pointerDragged(int x, int y) {

        MenuItem action;

        // Drags and releases go only to the page, never to the bar.
        action = page.getItemNear(x, y);

        // handle the action (if any)
        if (action != null) {
            app.handleCommand(action);
        }
    }

    /***************************************************************************
     * Handle stylus released
     */
    protected void pointerReleased(int x, int y) {

        MenuItem action;

        action = page.getItemFar(x, y);

        // handle the action (if any)
        if (action != null) {
            app.handleCommand(action);
        }
    }

    /***************************************************************************
     * Handle the keys being pushed
     */
    protected void keyPressed(int keyCode) {
        handleKey(keyCode);
    }

    /***************************************************************************
     * Handle the keys being repeated
     */
    protected void keyRepeated(int keyCode) {
        handleKey(keyCode);
    }

    /***************************************************************************
     * Handle the keys being pushed
     */
    protected void handleKey(int keyCode) {

        MenuItem action;

        // check the soft-key bar first, then the page
        action = overlay.getCommandForKey(keyCode);
        if (action == null) {
            action = page.getItemForKey(keyCode);
        } else {
            action = page.filterItem(action);
        }

        // handle the action (if any)
        if (action != null) {
            app.handleCommand(action);
        }
    }

    public void showBusy() {
        overlay.showClock = true;
        repaint();
        // Blocks until the busy frame, which skips the page, has been painted. hideBusy
        // does not wait.
        serviceRepaints();
    }

    public void hideBusy() {
        overlay.showClock = false;
        repaint();
    }
}
