// Stand-in for the phone maker's UI API, which no registry serves: only what the game calls.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

/**
 * Only drawImage here; the library interface declares more.
 */
public interface DirectGraphics {

    /**
     * manipulation: 8192 (flip horizontally) or 16384 (flip vertically) ORed with a
     * counter-clockwise rotation of 90, 180 or 270; the rotation is done first, then the
     * vertical flip, then the horizontal flip.
     */
    void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
