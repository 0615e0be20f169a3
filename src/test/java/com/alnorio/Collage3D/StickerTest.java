/*
 * Robolectric tests for the overlays the collage editor puts over its photos: a face sticker
 * picked in StickerLayout and a text bubble edited in a dialog. Each test opens a fresh editor
 * with one layout and one all-green photo, then drives the overlay views with hand-built
 * MotionEvents from touch() and tap(). showsDeleteControl() draws a view into a bitmap and reads
 * one pixel to tell whether the view is in edit mode, which is how the tests see which overlay is
 * selected.
 */
package com.alnorio.Collage3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    private PhotoMagezineFrag editor;

    @Before
    public void openEditor() throws Exception {
        editor = TestFlow.openEditor(R.mipmap.pre_1set1, TestFlow.image("Pictures/photo.png", 0xff00ff00, 0xff00ff00));
    }

    /** Sends a touch with one pointer per x, y pair; the action's pointer is the last one. */
    private static boolean touch(TransformableView<?> view, int action, float... xy) {
        // An odd trailing value is dropped; pointer ids run from 0 to count - 1.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            // The acting pointer's index goes in the action's index bits: with two pointers
            // ACTION_POINTER_DOWN (5) becomes 5 | 1 << 8 = 261, so the second finger is the one
            // that goes down or up.
            action |= (count - 1) << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        }
        long now = SystemClock.uptimeMillis();
        // Down and event times are equal; the return value is whether the view consumed the event,
        // which the outside-touch check relies on.
        return view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static void tap(TransformableView<?> view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /** Edit mode draws the red delete control on the image's top left corner. */
    private static boolean showsDeleteControl(TransformableView<?> view) {
        // The view must already be laid out: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        RectF bounds = view.getImageBounds();
        return bitmap.getPixel((int) bounds.left + 9, (int) bounds.top + 4) == Color.RED;
    }

    @Test
    public void aPickedFaceIsAddedAsAStickerThatMovesScalesAndDeletes() {
        editor.getView().findViewById(R.id.stickers).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor.getActivity()).getNextStartedActivityForResult();
        assertEquals(StickerLayout.class.getName(), request.intent.getComponent().getClassName());
        StickerLayout picker = Robolectric.buildActivity(StickerLayout.class, request.intent).setup().get();
        GridView faces = picker.findViewById(R.id.gridView);
        assertEquals(25, faces.getAdapter().getCount());
        // Position 2 gives the third face, face3, as the decode below confirms.
        faces.performItemClick(null, 2, 2);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // The result carries no data, so the sticker the editor adds shows that the chosen face
        // reaches it without the result intent.
        shadowOf(editor.getActivity()).receiveResult(request.intent, Activity.RESULT_OK, null);
        TestFlow.idle();
        // The first overlay is child 1; child 0 is there when the editor opens, which is why a
        // delete later leaves a count of 1.
        StickerView sticker = (StickerView) editor.frameLayout.getChildAt(1);
        assertTrue(sticker.bitmap.sameAs(BitmapFactory.decodeResource(editor.getResources(), R.mipmap.face3)));
        assertTrue(showsDeleteControl(sticker));

        // Touches outside the image go on to the photos underneath.
        assertFalse(touch(sticker, MotionEvent.ACTION_DOWN, 1, 1));
        RectF start = sticker.getImageBounds();
        float x = start.centerX(), y = start.centerY();
        touch(sticker, MotionEvent.ACTION_DOWN, x, y);
        touch(sticker, MotionEvent.ACTION_MOVE, x + 40, y + 20);
        touch(sticker, MotionEvent.ACTION_UP, x + 40, y + 20);
        // A 40, 20 drag moves the bounds by the same amount, to within half a pixel.
        assertEquals(start.left + 40, sticker.getImageBounds().left, 0.5);
        assertEquals(start.top + 20, sticker.getImageBounds().top, 0.5);

        RectF moved = sticker.getImageBounds();
        x = moved.centerX();
        touch(sticker, MotionEvent.ACTION_DOWN, x - 10, y);
        // Two fingers 20 px apart spread to 40 px apart, so the pinch doubles the scale, checked
        // on the width below.
        touch(sticker, MotionEvent.ACTION_POINTER_DOWN, x - 10, y, x + 10, y);
        touch(sticker, MotionEvent.ACTION_MOVE, x - 20, y, x + 20, y);
        touch(sticker, MotionEvent.ACTION_POINTER_UP, x - 20, y, x + 20, y);
        touch(sticker, MotionEvent.ACTION_UP, x - 20, y);
        assertEquals(moved.width() * 2, sticker.getImageBounds().width(), 0.5);

        RectF bounds = sticker.getImageBounds();
        // Tapping the top left corner hits the delete control and removes the sticker.
        tap(sticker, bounds.left, bounds.top);
        assertEquals(1, editor.frameLayout.getChildCount());
    }

    @Test
    public void aTappedBubbleTakesItsTextFromTheDialog() {
        editor.getView().findViewById(R.id.text).performClick();
        TestFlow.idle();
        BubbleTextView bubble = (BubbleTextView) editor.frameLayout.getChildAt(1);
        RectF bounds = bubble.getImageBounds();
        tap(bubble, bounds.centerX(), bounds.centerY());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.bubbleInput)).setText("Hi");
        dialog.findViewById(R.id.done).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Hi", bubble.getText());

        // A second bubble takes edit mode from the first.
        assertTrue(showsDeleteControl(bubble));
        editor.getView().findViewById(R.id.text).performClick();
        TestFlow.idle();
        // assertSame on the class needs the exact class, not a subclass.
        assertSame(BubbleTextView.class, editor.frameLayout.getChildAt(2).getClass());
        assertTrue(showsDeleteControl((BubbleTextView) editor.frameLayout.getChildAt(2)));
        assertFalse(showsDeleteControl(bubble));
    }
}
