/*
 * Supplies sprite resources: partPath names a part's image, loadImages cuts that image into equal
 * chips sized from a byte table, and readShort decodes stream data. Painting code stores the
 * current DirectGraphics in the shared field before anything draws through it.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

import com.nokia.mid.ui.DirectGraphics;

public class Util {

    /** The DirectGraphics of the Graphics being painted; set by the game's paint. */
    public static DirectGraphics directGraphics;

    public static InputStream openResource(String name) {
        return Util.class.getResourceAsStream(name);
    }

    public static String partPath(String file, int part) {
        return "/" + file + "/img_" + part + ".png";
    }

    /**
     * Cuts the image at path into chips of the part's width and height, numbered left to right,
     * then row by row.
     */
    public static Image[] loadImages(String path, byte[] dimensions, int part) throws IOException {
        Image image = Image.createImage(openResource(path));
        // Sizes are read unsigned, so a byte of 200 stays 200; part p uses entries 2p and 2p+1.
        int w = dimensions[2 * part] & 0xff;
        int h = dimensions[2 * part + 1] & 0xff;
        int columns = image.getWidth() / w;
        // Integer division drops leftover edge pixels that cannot fill a whole chip.
        Image[] chips = new Image[columns * (image.getHeight() / h)];
        for (int i = 0; i < chips.length; i++) {
            // With 3 columns of 16x32 chips, chip 4 starts at (16, 32).
            chips[i] = Image.createImage(image, i % columns * w, i / columns * h, w, h, 0);
        }
        return chips;
    }

    /** Reads a signed 16-bit little-endian value. */
    public static int readShort(InputStream in) throws IOException {
        int low = in.read() & 0xff;
        // The short cast sign-extends, so bytes 0xff, 0xff give -1.
        return (short) (low | in.read() << 8);
    }
}
