// Stand-in for the support RenderScript (android.support.v8.renderscript, not served for Maven and
// native underneath): each cell's first three components (red, green, blue for a bitmap) index the
// cube along x, y and z, with trilinear interpolation, and the cube's components replace them;
// the fourth (alpha) stays.
package android.support.v8.renderscript;

public class ScriptIntrinsic3DLUT {
    private final RenderScript rs;
    private Allocation lut;

    private ScriptIntrinsic3DLUT(RenderScript rs) {
        this.rs = rs;
    }

    /**
     * The element is ignored here; the library's create throws unless it is compatible with U8_4.
     */
    public static ScriptIntrinsic3DLUT create(RenderScript rs, Element element) {
        return new ScriptIntrinsic3DLUT(rs);
    }

    /**
     * Only the context is checked here; the library's setLUT also throws when the table has no z
     * dimension or a different element.
     */
    public void setLUT(Allocation lut) {
        rs.validateObject(lut);
        this.lut = lut;
    }

    public void forEach(Allocation in, Allocation out) {
        rs.validateObject(in);
        rs.validateObject(out);
        for (int i = 0; i < in.cells.length; i++) {
            int pixel = in.cells[i];
            int colour = lookUp(pixel & 0xff, (pixel >> 8) & 0xff, (pixel >> 16) & 0xff);
            out.cells[i] = (pixel & 0xff000000) | (colour & 0xffffff);
        }
    }

    private int lookUp(int cx, int cy, int cz) {
        Type t = lut.type;
        float fx = cx * (t.x - 1) / 255f;
        float fy = cy * (t.y - 1) / 255f;
        float fz = cz * (t.z - 1) / 255f;
        int x0 = (int) fx;
        int y0 = (int) fy;
        int z0 = (int) fz;
        int x1 = Math.min(x0 + 1, t.x - 1);
        int y1 = Math.min(y0 + 1, t.y - 1);
        int z1 = Math.min(z0 + 1, t.z - 1);
        float dx = fx - x0;
        float dy = fy - y0;
        float dz = fz - z0;
        int colour = 0;
        for (int shift = 0; shift <= 16; shift += 8) {
            float c00 = mix(channel(x0, y0, z0, shift), channel(x1, y0, z0, shift), dx);
            float c10 = mix(channel(x0, y1, z0, shift), channel(x1, y1, z0, shift), dx);
            float c01 = mix(channel(x0, y0, z1, shift), channel(x1, y0, z1, shift), dx);
            float c11 = mix(channel(x0, y1, z1, shift), channel(x1, y1, z1, shift), dx);
            float c = mix(mix(c00, c10, dy), mix(c01, c11, dy), dz);
            colour |= Math.round(c) << shift;
        }
        return colour;
    }

    private int channel(int x, int y, int z, int shift) {
        Type t = lut.type;
        return (lut.cells[x + t.x * (y + t.y * z)] >> shift) & 0xff;
    }

    private static float mix(float a, float b, float f) {
        return a + (b - a) * f;
    }
}
