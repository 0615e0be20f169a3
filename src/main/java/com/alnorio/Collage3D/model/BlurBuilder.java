/*
 * Makes a blurred, smaller copy of a bitmap with the RenderScript blur intrinsic. The picture is
 * first scaled down, then blurred in one pass, then copied into a fresh bitmap that the caller
 * gets back.
 */
package com.alnorio.Collage3D.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

/**
 * Blurred copies of pictures for the pip backgrounds.
 */
public class BlurBuilder {
    private static final float BITMAP_SCALE = 0.4f;
    private static final float BLUR_RADIUS = 7.5f;

    /**
     * A blurred copy at 0.4 of the size; the input bitmap is left as it is.
     */
    public static Bitmap blur(Context context, Bitmap image) {
        // Each side is kept at least 1 so a tiny source still gives a valid bitmap: a width of 2
        // gives round(0.8) = 1, and a width of 1 gives round(0.4) = 0, which is raised to 1.
        int width = Math.max(1, Math.round(image.getWidth() * BITMAP_SCALE));
        int height = Math.max(1, Math.round(image.getHeight() * BITMAP_SCALE));
        Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height, false);
        Bitmap outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // A new RenderScript context is made on each call and destroyed before returning.
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation allocIn = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation allocOut = Allocation.createFromBitmap(rs, outputBitmap);
        blurScript.setRadius(BLUR_RADIUS);
        blurScript.setInput(allocIn);
        blurScript.forEach(allocOut);
        allocOut.copyTo(outputBitmap);
        rs.destroy();
        return outputBitmap;
    }
}
