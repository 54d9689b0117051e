import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/** The game: a screen that its loop repaints at a steady pace while the MIDlet runs. */
public class b extends Canvas implements Runnable, CommandListener {

    private new_engine midlet;

    private boolean running;

    /** The running loop's thread, null when no loop runs. */
    Thread loop;

    /** The launcher. */
    public b(new_engine midlet) {
        this.midlet = midlet;
    }

    /** The game itself. */
    public b() {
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
        if (loop == null) {
            loop = new Thread(this);
            loop.start();
        }
    }

    public void run() {
        while (true) {
            synchronized (this) {
                if (!running) {
                    loop = null;
                    return;
                }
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
    }

    public void commandAction(Command c, Displayable d) {
        v();
        new_engine.app.exit();
    }
}
