/*
 * Creates a b and calls _e on the first start; later starts go to resumeGame, and pausing calls
 * game.v.
 */
import javax.microedition.midlet.MIDlet;

public class new_engine extends MIDlet {

    public static boolean initialized;
    public static new_engine app;
    public static b game;
    public static int startCount = 0;

    @Override
    public void startApp() {
    	// first start launches the game, later starts resume it
    	if (startCount == 0) {
    		b launcher = new b(this);
    		launcher._e();
    		// Only the first start increments the count, so any later start takes the resume
    		// branch.
    		startCount++;
		} else {
			resumeGame();
		}
    }

    @Override
    public void pauseApp() {
        game.v();
    }

    @Override
    public void destroyApp(boolean unconditional) { }

    public void exit() {
        this.destroyApp(false);
        this.notifyDestroyed();
    }

    public void init() {
        initGame();
    }

    public void initGame() {
        app = this;
        game = new b();
    }

    public void resume() {
        this.resumeGame();
    }

    public void resumeGame() {
        // The first resume calls u and sets the flag; each one after calls showNotify instead.
        if (initialized) {
            game.showNotify();
        }
        else {
            game.u();
            initialized = true;
        }
    }
}
