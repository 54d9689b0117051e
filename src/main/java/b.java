/*
 * Runs the game screen. The instance built with the MIDlet only hands start-up to it, while the
 * no-argument instance loads the hero sprite, copies it into a second sprite drawn flipped, and
 * animates both. showNotify starts one loop thread that advances the frame and repaints every 100
 * ms until v clears the running flag.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.nokia.mid.ui.DirectUtils;

/** The game: a screen that its loop repaints at a steady pace while the MIDlet runs. */
public class b extends Canvas implements Runnable, CommandListener {

    private new_engine midlet;

    private boolean running;

    /** The running loop's thread, null when no loop runs. */
    Thread loop;

    /** Chip width and height of each sprite part. */
    private static final byte[] CHIP_SIZES = { 16, 32 };

    private Image[][] parts = new Image[1][];

    private Sprite hero = new Sprite();

    private Sprite mirrored = new Sprite();

    private int frame;

    /** The launcher. */
    public b(new_engine midlet) {
        this.midlet = midlet;
    }

    /** The game itself. */
    public b() {
        hero.load("hero", 0, parts, CHIP_SIZES);
        // The copy is drawn with flip 1 in paint.
        mirrored.copyFrom(hero);
        addCommand(new Command("Exit", Command.EXIT, 1));
        setCommandListener(this);
    }

    /** Starts the game through the MIDlet. */
    public void _e() {
        midlet.init();
        midlet.resume();
    }

    /** The first resume. */
    public void u() {
        Display.getDisplay(new_engine.app).setCurrent(this);
        showNotify();
    }

    /** Pause: the loop stops. */
    public synchronized void v() {
        running = false;
    }

    public synchronized void showNotify() {
        running = true;
        // Only one loop runs at a time: if the old loop has not yet seen running cleared, it
        // simply continues.
        if (loop == null) {
            loop = new Thread(this);
            loop.start();
        }
    }

    public void run() {
        while (true) {
            synchronized (this) {
                if (!running) {
                    // This is cleared under the same lock, so showNotify either sees the old
                    // thread and relies on it, or sees null and starts a new one.
                    loop = null;
                    return;
                }
            }
            // With a frameCount of 2, the frame goes 0, 1, 0, 1.
            if (++frame >= hero.frameCount) {
                frame = 0;
            }
            repaint();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // the next step comes sooner
            }
        }
    }

    protected void paint(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
        // This must be set before drawing, since sprites draw through the shared field.
        Util.directGraphics = DirectUtils.getDirectGraphics(g);
        // This centres the hero, and the mirror sits to its right: on a 240-wide screen with a
        // 32-wide hero, x is 104 and the mirror starts at 136.
        int x = (getWidth() - hero.getWidth()) / 2;
        hero.drawFrame(g, frame, x, getHeight() / 2, 0);
        mirrored.drawFrame(g, frame, x + hero.getWidth(), getHeight() / 2, 1);
    }

    public void commandAction(Command c, Displayable d) {
        // The loop is stopped before the app exits.
        v();
        new_engine.app.exit();
    }
}
