// Stand-in for the support RenderScript (android.support.v8.renderscript, not served for Maven and
// native underneath): the only element is U8_4, one packed ARGB colour a cell.
package android.support.v8.renderscript;

public class Element {
    private static final Element U8_4 = new Element();

    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        return U8_4;
    }
}
