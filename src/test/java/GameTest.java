/*
 * Drives the MIDlet life cycle in MicroEmulator's headless mode. After start, the game screen
 * shows with a loop thread, and pausing ends that thread. Resuming restarts it on the same game
 * without a second start, and the Exit command destroys the MIDlet.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

public class GameTest {

    @Test
    public void lifeCycle() throws Exception {
        // starts new_engine in the headless emulator, as the phone does
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] { "--appclassloader", "system", "new_engine" });
        MIDletAccess phone = MIDletBridge.getMIDletAccess(new_engine.app);
        DisplayAccess display = phone.getDisplayAccess();
        b game = new_engine.game;
        // These sleeps give the loop time to start, and after the pause, time to see the cleared
        // flag and end.
        Thread.sleep(300);
        assertSame(game, display.getCurrent());
        assertNotNull(game.loop);

        phone.pauseApp();
        Thread.sleep(300);
        assertNull(game.loop);

        phone.startApp();
        assertSame(game, new_engine.game);
        assertNotNull(game.loop);
        assertEquals(1, new_engine.startCount);

        Command exit = ((CommandUI) display.getCurrentUI().getCommandsUI().get(0)).getCommand();
        assertEquals("Exit", exit.getLabel());
        display.commandAction(exit, game);
        assertNull(MIDletBridge.getMIDletContext(new_engine.app));
    }
}
