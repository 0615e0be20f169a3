// Stand-in for the support RenderScript (android.support.v8.renderscript, not served for Maven and
// native underneath): cells are packed ARGB ints, x fastest, then y, then z.
package android.support.v8.renderscript;

import android.graphics.Bitmap;

public class Allocation {
    final Type type;
    final int[] cells;

    private Allocation(Type type) {
        this.type = type;
        cells = new int[type.x * type.y * type.z];
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        Allocation allocation = new Allocation(new Type.Builder(rs, Element.U8_4(rs))
                .setX(bitmap.getWidth()).setY(bitmap.getHeight()).create());
        bitmap.getPixels(allocation.cells, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return allocation;
    }

    public static Allocation createTyped(RenderScript rs, Type type) {
        return new Allocation(type);
    }

    public void copyFromUnchecked(int[] data) {
        System.arraycopy(data, 0, cells, 0, Math.min(data.length, cells.length));
    }

    public void copyTo(Bitmap bitmap) {
        bitmap.setPixels(cells, 0, type.x, 0, 0, type.x, type.y);
    }
}
