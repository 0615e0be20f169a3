// Stand-in for the support RenderScript (android.support.v8.renderscript, not served for Maven and
// native underneath): the same calls, with the pixel work done in Java.
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {
    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }
}
