// Stand-in for the phone maker's UI API, which no registry serves: draws through MIDP 2.0.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Only getDirectGraphics here; the library class also creates images.
 */
public class DirectUtils {

    // MIDP transform for a clockwise turn of 0..3 quarters, unmirrored then mirrored first
    private static final int[] TRANSFORMS = { 0, 5, 3, 6, 2, 7, 1, 4 };

    public static DirectGraphics getDirectGraphics(final Graphics g) {
        return new DirectGraphics() {
            public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
                int quarters = (360 - manipulation % 8192) / 90;
                int mirrored = 0;
                if ((manipulation & 16384) != 0) {
                    quarters = 2 - quarters;
                    mirrored = 1;
                }
                if ((manipulation & 8192) != 0) {
                    quarters = -quarters;
                    mirrored ^= 1;
                }
                int transform = TRANSFORMS[mirrored * 4 + (quarters + 8) % 4];
                if ((anchor & Graphics.RIGHT) != 0) {
                    // MicroEmulator puts a right-anchored region one pixel too far right:
                    // anchor it at its left edge (transforms 4 to 7 swap width and height).
                    x -= transform < 4 ? img.getWidth() : img.getHeight();
                    anchor ^= Graphics.RIGHT | Graphics.LEFT;
                }
                g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor);
            }
        };
    }
}
