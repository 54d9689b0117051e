/*
 * Loads a sprite's part images and per-frame chip layout from a resource, then draws any frame as
 * a set of positioned image chips. load reads a header, fills missing entries of the shared parts
 * table, then reads the bounds and packs every frame into one byte buffer indexed by frameOffsets.
 * drawFrame walks one frame's 7-byte chip records, mirroring x offsets and switching transform
 * tables when flipped. copyFrom makes this sprite share the other's arrays by reference.
 */
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite {

    public short[] frameOffsets;

    public byte[] frameData;

    public int frameCount;

    public int top;

    public int bottom;

    public int left;

    public int right;

    /**
     * Indexed by a chip's transform byte; a result of 0 draws the chip plainly, any other result
     * goes through toTransform.
     */
    public static final int[] normalTransforms = {
        0, 2, 1, 6, 3, 5, 7, 4
    };

    /**
     * Used instead of normalTransforms whenever flip is nonzero.
     */
    public static final int[] flipTransforms = {
        2, 0, 3, 7, 1, 4, 6, 5
    };

    public Image[][] parts;

    public int getWidth() {
        return right - left;
    }

    public void copyFrom(Sprite other) {
        parts = other.parts;
        top = other.top;
        bottom = other.bottom;
        left = other.left;
        right = other.right;
        frameCount = other.frameCount;
        frameData = other.frameData;
        frameOffsets = other.frameOffsets;
    }

    public void load(String file, int palette, Image[][] parts, byte[] dimensions) {
        int partCount = 0;
        try {
            InputStream in = Util.openResource("/" + file + "/szr_" + palette);
            // The first two header bytes are read and discarded.
            in.read();
            in.read();
            partCount = in.read();

            for (int p = 0; p < partCount; p++) {
                int partIndex = in.read() & 0xff;
                // The parts table is passed in and may already hold images from earlier loads, so
                // only empty slots are loaded.
                if (parts[partIndex] == null) {
                    parts[partIndex] = Util.loadImages(Util.partPath(file, partIndex), dimensions, partIndex);
                }
            }

            top = Util.readShort(in);
            bottom = Util.readShort(in);
            left = Util.readShort(in);
            right = Util.readShort(in);
            frameData = new byte[Util.readShort(in)];
            frameCount = in.read() & 0xff;

            // each frame: a chip count followed by 7 bytes per chip
            frameOffsets = new short[frameCount];
            // pos is the write position in frameData and becomes each frame's start offset.
            int pos = 0;
            for (int f = 0; f < frameCount; f++) {
                frameOffsets[f] = (short) pos;
                frameData[pos] = (byte) in.read();
                pos++;
                // Reads the frame's chip records straight after its count byte; a count of 3 reads
                // 21 bytes, so the next frame starts 22 bytes later.
                new DataInputStream(in).readFully(frameData, pos, frameData[pos - 1] * 7);
                pos += frameData[pos - 1] * 7;
            }
            in.close();
            // Set only after a full read, so a failed first load leaves parts null and drawFrame
            // draws nothing.
            this.parts = parts;
        } catch (Exception e) {
            // load errors are ignored
        }
    }

    public void drawFrame(Graphics g, int frameIndex, int x, int y, int flip) {
        if ((parts == null) || (frameIndex >= frameCount)) {
            return;
        }
        if (frameIndex < 0) {
            return;
        }
        try {
            int[] transforms;
            int anchor;
            if (flip == 0) {
                transforms = normalTransforms;
                anchor = Graphics.TOP | Graphics.LEFT;
            } else {
                transforms = flipTransforms;
                // Flipped chips extend leftward from dx.
                anchor = Graphics.TOP | Graphics.RIGHT;
            }

            int fo = frameOffsets[frameIndex];
            byte chipCount;
            chipCount = frameData[fo];
            fo++;

            for (int c = 0; c < chipCount; c++) {
                int dx;
                if (flip != 0) {
                    // Offsets are little-endian 16-bit values with a signed high byte: bytes 0xF6,
                    // 0xFF give -10. When flipped the offset is subtracted, mirroring the chip
                    // about x.
                    dx = x - ((frameData[fo]&0xFF) | frameData[fo + 1] << 8);
                } else {
                    dx = x + ((frameData[fo]&0xFF) | frameData[fo + 1] << 8);
                }
                int dy = y + ((frameData[fo + 2]&0xFF) | frameData[fo + 3] << 8);

                byte transform = frameData[fo + 4];

                int chipIndex = frameData[fo + 5]&0xFF;
                int part = frameData[fo + 6]&0xFF;

                // A zero mapping uses the plain Graphics call; other mappings draw through
                // Util.directGraphics.
                if (transforms[transform] == 0) {
                    g.drawImage(parts[part][chipIndex], dx, dy, anchor);
                } else {
                    Util.directGraphics.drawImage(parts[part][chipIndex], dx, dy, anchor, toTransform(transforms[transform]));
                }
                // Advances to the next 7-byte chip record.
                fo += 7;
            }
        } catch (Exception e) {
            // drawing errors are ignored
        }
    }

    // maps a transform index to the manipulation value passed to drawImage
    public final int toTransform(int i) {
        // Any index not listed, including 0, returns 0.
        if (i == 2) {
            return 8192;
        }
        if (i == 1) {
            return 16384;
        }
        if (i == 3) {
            return 180;
        }
        if (i == 5) {
            return 270;
        }
        if (i == 6) {
            return 90;
        }
        if (i == 7) {
            return 16654;
        }
        if (i == 4) {
            return 16474;
        }

        return 0;
    }

    public Sprite() {

    }
}
