/*
 * Checks the editor's photo filters and the pip background with Robolectric. A plain tap on a
 * frame toggles the filter bar, each filter entry applies a LUT built from a one-colour strip, and
 * entry 0 brings the photo back. A drag pans the picture without toggling the bar, and filters
 * still run after the fragment's view is rebuilt. A pip layout gets a blurred, masked copy of the
 * photo behind it. Touches are made as one-pointer events dispatched straight to the frame's view.
 */
package com.alnorio.Collage3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;

import com.alnorio.Collage3D.model.Frame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    private static int centre(Frame frame) {
        return TestFlow.centrePixel(frame.imageView.getDrawable());
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both the current uptime, and meta state is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void tap(View view) {
        // Down and up at the same point, so the view sees no movement and treats the touch as a
        // click.
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_UP, 10, 10);
    }

    /** What a one-colour LUT strip turns every pixel into. */
    private static int lutColour(PhotoMagezineFrag editor, int strip) {
        // Pixel (0, 0) stands for the whole one-colour strip, and swapping its red and blue gives
        // the expected result: a strip pixel of rgb(250, 200, 150) is expected as rgb(150, 200,
        // 250).
        int colour = BitmapFactory.decodeResource(editor.getResources(), strip).getPixel(0, 0);
        return Color.rgb(Color.blue(colour), Color.green(colour), Color.red(colour));
    }

    @Test
    public void aTapOnAPhotoTogglesTheFilterBarAndFiltersApplyAndRestore() throws Exception {
        String grey = TestFlow.image("Pictures/grey.jpg", 0xff808080, 0xff808080);
        final PhotoMagezineFrag editor = TestFlow.openEditor(R.mipmap.pre_1set1, grey);
        final Frame frame = editor.oldSelectedLayoutDefinition.frames.get(0);
        View bar = editor.getView().findViewById(R.id.filterhorizontal);
        tap(frame.imageView);
        assertEquals(View.VISIBLE, bar.getVisibility());

        // Filter 1 is the peach LUT, a strip of one colour. Background packs the strip's ARGB ints
        // into the cube, which the intrinsic reads as RGBA bytes: every pixel becomes the strip's
        // colour with red and blue exchanged.
        final int filtered = lutColour(editor, R.drawable.peach);
        editor.getView().findViewById(R.id.layoutfilter1).performClick();
        // The filter finishes asynchronously, so the test polls until the frame's bitmap exists
        // and holds the LUT colour.
        TestFlow.waitFor(() -> frame.bitmap != null && frame.bitmap.getPixel(0, 0) == filtered);
        assertEquals(filtered, centre(frame));

        editor.getView().findViewById(R.id.layoutfilter0).performClick();
        // Waits until the centre's blue falls under 0x90, taken as the filtered colour being gone.
        // Green is then allowed 3 either side of 0x80 for JPEG rounding.
        TestFlow.waitFor(() -> frame.imageView.getDrawable() != null && Color.blue(centre(frame)) < 0x90);
        assertEquals(0x80, Color.green(centre(frame)), 3);

        tap(frame.imageView);
        assertEquals(View.GONE, bar.getVisibility());

        // A drag pans the picture and is no tap: the bar stays hidden.
        float[] before = new float[9];
        frame.imageView.getImageMatrix().getValues(before);
        touch(frame.imageView, MotionEvent.ACTION_DOWN, 10, 10);
        // A move of (50, 30) from (10, 10) passes the slop, so the whole offset goes into the
        // translation and the up is not a click.
        touch(frame.imageView, MotionEvent.ACTION_MOVE, 60, 40);
        touch(frame.imageView, MotionEvent.ACTION_UP, 60, 40);
        float[] after = new float[9];
        frame.imageView.getImageMatrix().getValues(after);
        assertEquals(before[Matrix.MTRANS_X] + 50, after[Matrix.MTRANS_X], 0.01);
        assertEquals(before[Matrix.MTRANS_Y] + 30, after[Matrix.MTRANS_Y], 0.01);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void filtersStillApplyAfterTheViewIsMadeAnew() throws Exception {
        String grey = TestFlow.image("Pictures/grey.jpg", 0xff808080, 0xff808080);
        PhotoMagezineFrag editor = TestFlow.openEditor(R.mipmap.pre_1set1, grey);
        final Frame frame = editor.oldSelectedLayoutDefinition.frames.get(0);
        tap(frame.imageView);
        final int peach = lutColour(editor, R.drawable.peach);
        editor.getView().findViewById(R.id.layoutfilter1).performClick();
        TestFlow.waitFor(() -> frame.bitmap != null && frame.bitmap.getPixel(0, 0) == peach);

        // A new view brings a new RenderScript context; the next filter still runs.
        FragmentManager fragments = editor.getFragmentManager();
        // Detaching and attaching recreate the fragment's view while keeping the same editor and
        // frame objects.
        fragments.beginTransaction().detach(editor).commitNow();
        fragments.beginTransaction().attach(editor).commitNow();
        TestFlow.idle();
        tap(frame.imageView);
        final int process = lutColour(editor, R.drawable.lut_x_process);
        editor.getView().findViewById(R.id.layoutfilter2).performClick();
        // isRecycled is checked first because getPixel on a recycled bitmap throws.
        TestFlow.waitFor(() -> !frame.bitmap.isRecycled() && frame.bitmap.getPixel(0, 0) == process);
    }

    @Test
    public void aPipLayoutGetsABlurredMaskedBackground() throws Exception {
        // Red on the left, blue on the right: the blur mixes them along the middle.
        String photo = TestFlow.image("Pictures/split.png", 0xffff0000, 0xff0000ff);
        PhotoMagezineFrag editor = TestFlow.openEditor(R.mipmap.pre_pip1, photo);
        Frame blurred = editor.oldSelectedLayoutDefinition.frames.get(1);
        Bitmap bitmap = blurred.bitmap;
        // The background frame's bitmap is exactly as wide as its view.
        assertEquals(blurred.imageView.getLayoutParams().width, bitmap.getWidth());
        // The mask's transparent middle leaves the photo frame clear.
        assertEquals(0, Color.alpha(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2)));
        // Halfway across and one pixel below the top lies where red meets blue, so the blur leaves
        // both channels above 40. At the left edge, midway down, the pixel stays nearly pure red.
        int edge = bitmap.getPixel(bitmap.getWidth() / 2, 1);
        assertEquals(255, Color.alpha(edge));
        assertTrue(Color.red(edge) > 40 && Color.blue(edge) > 40);
        int side = bitmap.getPixel(1, bitmap.getHeight() / 2);
        assertTrue(Color.red(side) > 200 && Color.blue(side) < 60);
    }
}
