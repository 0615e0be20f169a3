// Stand-in for the support RenderScript (android.support.v8.renderscript, not served for Maven and
// native underneath). A U8_4 cell is held as the int whose bytes, low to high, are its four
// components: a bitmap's pixels are RGBA there, as in a bitmap's memory, while copyFromUnchecked
// takes the ints as they come. Cells run x fastest, then y, then z.
package android.support.v8.renderscript;

import android.graphics.Bitmap;

public class Allocation {
    final RenderScript rs;
    final Type type;
    final int[] cells;

    private Allocation(RenderScript rs, Type type) {
        this.rs = rs;
        this.type = type;
        cells = new int[type.x * type.y * type.z];
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        Allocation allocation = new Allocation(rs, new Type.Builder(rs, Element.U8_4(rs))
                .setX(bitmap.getWidth()).setY(bitmap.getHeight()).create());
        bitmap.getPixels(allocation.cells, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        swapRedBlue(allocation.cells);
        return allocation;
    }

    public static Allocation createTyped(RenderScript rs, Type type) {
        return new Allocation(rs, type);
    }

    public void copyFromUnchecked(int[] data) {
        System.arraycopy(data, 0, cells, 0, Math.min(data.length, cells.length));
    }

    public void copyTo(Bitmap bitmap) {
        int[] pixels = cells.clone();
        swapRedBlue(pixels);
        bitmap.setPixels(pixels, 0, type.x, 0, 0, type.x, type.y);
    }

    /** The cells are Java memory, freed with the allocation itself. */
    public void destroy() {
    }

    /** Turns ARGB colour ints into RGBA cells and back. */
    private static void swapRedBlue(int[] values) {
        for (int i = 0; i < values.length; i++) {
            int v = values[i];
            values[i] = (v & 0xff00ff00) | (v & 0xff) << 16 | (v >> 16) & 0xff;
        }
    }
}
