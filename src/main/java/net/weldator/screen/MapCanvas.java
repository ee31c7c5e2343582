package net.weldator.screen;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import net.weldator.core.Action;
import net.weldator.core.HitArea;
import net.weldator.map.MapState;
import net.weldator.weldator;
import net.weldator.screens.BaseScreen;
import net.weldator.screens.MapScreen;

/**
 * Canvas that displays the current page and the map, driving timed repaints.
 **/
public class MapCanvas extends Canvas {

    private weldator app;

    // the page being displayed
    protected BaseScreen page;

    // the map state to be displayed
    public MapState mapModel;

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
     * Set by setPage when the "MyMap" page is shown. onMapTick reads it only while mapActive is
     * true.
     */
    private static MapScreen mapPage;
    /**
     * Holds what page.getBackground() returned on the previous paint and is passed into the next
     * one, so the first paint gets null.
     */
    private String statusText;
    HitArea repaintRegion;

    /***************************************************************************
     * Constructor
     */
    public MapCanvas(weldator midlet) {
        app = midlet;
        mapModel = new MapState();
    }

    /***************************************************************************
     * Paint method (paints the current page unless the display is frozen,
     * then the map)
     */
    protected void paint(Graphics g) {
        setFullScreenMode(true);

        // unless the display is frozen, paint the page first
        if (!mapModel.displayFrozen) {
            // page must have been set through setPage before the first paint, or this throws a
            // NullPointerException.
            page.paint(g, statusText);
            statusText=page.getBackground();
        }
        // start drawing the map
        synchronized (this) {
            mapModel.paint(g);
        }
    }

    /***************************************************************************
     * Called when we are being shown - start timed repaints
     */
    public void resume() {

        // resume the canvas
        mapModel.setActive(true);
        startTimer();
    }

    /***************************************************************************
     * Called when we are being hidden
     */
    public void pause() {

        // pause the canvas
        mapModel.setActive(false);
        startTimer();
    }

    /***************************************************************************
     * Reset the map
     */
    public void reset() {
        mapModel.reset();
    }

    /***************************************************************************
     * Restarts the timer that repaints the map region about 12 times a second
     */
    private void startTimer() {
        // Captured once per start. Later changes to the model's region are not seen until
        // startTimer runs again.
        repaintRegion = mapModel.getRepaintRegion();
        // Only one timer may drive ticks. Cancelling the old one stops its task before the new one
        // is scheduled.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        mapModel.onTimerStart();
        timerTask = new TimerTask() {
            public void run() {
                onRepaintTick();
            }
        };
        // 1000 / 12 = 83 ms with fixed delay, about 12 repaints a second.
        timer.schedule(timerTask, 0, 1000 / 12);
    }

    /***************************************************************************
     * Repaints the map region while it needs it, otherwise stops the timer
     */
    public synchronized void onRepaintTick() {
        // Once the map page is animating or the model needs no repaint, the timer cancels itself
        // and stays stopped until startTimer is called again.
        if (!mapActive && mapModel.needsRepaint()) {
            repaint(repaintRegion.getX(), repaintRegion.getY(), repaintRegion.getWidth(), repaintRegion.getHeight());

        } else {
            timer.cancel();
        }
    }

    /***************************************************************************
     * Advances the map page animation and repaints its region
     */
    public synchronized void onMapTick() {
        if (mapActive) {
            mapPage.advanceAnimation();
            repaint(repaintRegion.getX(), repaintRegion.getY(), repaintRegion.getWidth(), repaintRegion.getHeight());
        } else {
            // A timer left running after setPage moves away from the map page stops itself here on
            // its next tick.
            timer.cancel();
        }
    }

    /***************************************************************************
     * Sets the current page
     */
    public void setPage(BaseScreen bs) {

        mapModel.setActive(false);

        // set the page to be displayed
        page = bs;

        mapModel.setView(page.getView());
        mapActive = false;
        // The title must be non-null and match exactly. A page with this title must be a
        // MapScreen, or the cast below throws a ClassCastException.
        if (page.getTitle().equals("MyMap")) {
            mapActive = true;
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();

            mapPage = (MapScreen) page;
            mapPage.startAnimation();
            repaintRegion=mapPage.getBounds2();
            // start map animation repaints
            timerTask = new TimerTask() {
                public void run() {
                    onMapTick();
                }
            };
            // 1000 / 25 = 40 ms with fixed delay, about 25 frames a second.
            timer.schedule(timerTask, 0, 1000 / 25);
        } else if (page.getTitle().startsWith("Audio Page ")) {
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
            // so it runs until the next setPage or startTimer.
            timer.scheduleAtFixedRate(timerTask, 0, 250);
        }
    }

    /***************************************************************************
     * Gets the current page
     */
    public BaseScreen getPage() {
        return page;
    }

    /***************************************************************************
     * Handle stylus pressed
     */
    protected void pointerPressed(int x, int y) {

        Action action;

        // check the map first, then the page
        action = mapModel.hitTest(x, y);
        // The map takes the press first. The page sees only presses the map did not handle, and
        // may turn a map action into null so nothing runs.
        if (action == null) {
            action = page.onPointerPressed(x, y);
        } else {
            action = page.adjustResult(action);
        }

        // handle the action (if any)
        if (action != null) {
            app.doCommand(action);
        }
    }

    /***************************************************************************
     * Handle stylus dragged
     */
    protected void pointerDragged(int x, int y) {

        Action action;

        // Drags and releases go only to the page, never to the map.
        action = page.onPointerDragged(x, y);

        // handle the action (if any)
        if (action != null) {
            app.doCommand(action);
        }
    }

    /***************************************************************************
     * Handle stylus released
     */
    protected void pointerReleased(int x, int y) {

        Action action;

        action = page.onPointerReleased(x, y);

        // handle the action (if any)
        if (action != null) {
            app.doCommand(action);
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

        Action action;

        // check the map first, then the page
        action = mapModel.keyAction(keyCode);
        if (action == null) {
            action = page.onSoftKey(keyCode);
        } else {
            action = page.adjustResult(action);
        }

        // handle the action (if any)
        if (action != null) {
            app.doCommand(action);
        }
    }

    public void freezeDisplay() {
        mapModel.displayFrozen = true;
        repaint();
        // Blocks until the frozen frame, which skips the page, has been painted. unfreezeDisplay
        // does not wait.
        serviceRepaints();
    }

    public void unfreezeDisplay() {
        mapModel.displayFrozen = false;
        repaint();
    }
}
