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

    /** Nothing native is held here. */
    public void destroy() {
    }

    /** As in the library, an object of one context can't be used with another. */
    void validateObject(Allocation allocation) {
        if (allocation.rs != this) {
            throw new IllegalArgumentException("Attempting to use an object across contexts.");
        }
    }
}
