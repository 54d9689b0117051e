/*
 * Checks Sprite against the shipped hero artwork. It draws frames into an off-screen 64x48 image
 * through the stub DirectGraphics and samples colours on either side of the chip edges. The tests
 * cover the loaded bounds and chips, reuse of a loaded part, placement, mirroring, turned chips,
 * and blank output.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

import com.nokia.mid.ui.DirectUtils;

public class SpriteTest {

    static final int RED = 0xff0000, BLUE = 0x0000ff, WHITE = 0xffffff;

    static final byte[] CHIP_SIZES = { 16, 32 };

    /** Columns either side of the chips' edges at x = 16, 32 and 48. */
    static final int[] COLUMNS = { 15, 16, 31, 32, 47, 48 };

    Image[][] parts = new Image[1][];

    Sprite sprite = new Sprite();

    /** The emulator's device, which images need. */
    @BeforeClass
    public static void device() {
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[0]);
    }

    @Before
    public void load() {
        sprite.load("hero", 0, parts, CHIP_SIZES);
    }

    /** Draws a frame of the sprite at (32, 40) on white: the pixels of a 64x48 image. */
    int[] draw(Sprite sprite, int frame, int flip) {
        Image image = Image.createImage(64, 48);
        Graphics g = image.getGraphics();
        g.setColor(WHITE);
        g.fillRect(0, 0, 64, 48);
        Util.directGraphics = DirectUtils.getDirectGraphics(g);
        sprite.drawFrame(g, frame, 32, 40, flip);
        int[] rgb = new int[64 * 48];
        image.getRGB(rgb, 0, 64, 0, 0, 64, 48);
        for (int i = 0; i < rgb.length; i++) {
            // Alpha is masked off so that pixels compare as plain 0xRRGGBB colours.
            rgb[i] &= WHITE;
        }
        return rgb;
    }

    /** The colours of row y in the COLUMNS. */
    int[] row(int[] rgb, int y) {
        int[] colours = new int[COLUMNS.length];
        for (int i = 0; i < colours.length; i++) {
            colours[i] = rgb[y * 64 + COLUMNS[i]];
        }
        return colours;
    }

    @Test
    public void loadsTheShippedSpriteAndKeepsALoadedPart() {
        // Bounds are relative to the draw point: drawn at (32, 40), the sprite spans x 16 to 48
        // and y 8 to 40.
        assertArrayEquals(new int[] { -32, 0, -16, 16, 2 },
                new int[] { sprite.top, sprite.bottom, sprite.left, sprite.right, sprite.frameCount });
        assertArrayEquals(new short[] { 0, 15 }, sprite.frameOffsets);
        assertEquals(2, parts[0].length);
        assertEquals(32, parts[0][1].getHeight());
        Image[] loaded = parts[0];
        // A second load of the same part keeps the array already in the shared slot.
        new Sprite().load("hero", 0, parts, CHIP_SIZES);
        assertSame(loaded, parts[0]);
    }

    @Test
    public void drawsChipsAtTheirOffsetsAndMirrorsAFlippedFrame() {
        int[] rgb = draw(sprite, 0, 0);
        // Just above the draw point, columns 16 to 31 are red and 32 to 47 blue, so frame 0 is two
        // chips side by side.
        assertArrayEquals(new int[] { WHITE, RED, RED, BLUE, BLUE, WHITE }, row(rgb, 39));
        // Row 40 is the bottom bound, so it stays white.
        assertEquals(WHITE, row(rgb, 40)[1]);
        // When flipped, the two halves swap colour.
        assertArrayEquals(new int[] { WHITE, BLUE, BLUE, RED, RED, WHITE }, row(draw(sprite, 0, 1), 8));
    }

    @Test
    public void turnsTransformedChips() {
        int[] rgb = draw(sprite, 1, 0);
        // Frame 1's chips are turned, so colour changes by row instead: red at the top row 8, blue
        // at row 39.
        assertArrayEquals(new int[] { WHITE, RED, RED, RED, RED, WHITE }, row(rgb, 8));
        assertArrayEquals(new int[] { WHITE, BLUE, BLUE, BLUE, BLUE, WHITE }, row(rgb, 39));
        assertEquals(WHITE, row(rgb, 7)[1]);
    }

    @Test
    public void drawsNothingForAMissingFileOrAFrameOutOfRange() {
        Sprite missing = new Sprite();
        missing.load("none", 0, parts, CHIP_SIZES);
        int[] blank = draw(missing, 0, 0);
        for (int pixel : blank) {
            assertEquals(WHITE, pixel);
        }
        // Frames -1 and 2 lie outside frameCount 2 and draw nothing.
        assertArrayEquals(blank, draw(sprite, -1, 0));
        assertArrayEquals(blank, draw(sprite, 2, 0));
    }
}
