/*
 * Lets the user pan and zoom the picture inside an image view. A scale gesture detector zooms
 * around the pinch focus, and one-finger moves past the touch slop pan the picture. Both edit one
 * shared matrix that is pushed to the view after each change. The first touch switches the view
 * from centre-crop to matrix scaling, seeded with the crop's own matrix, so the picture does not
 * jump.
 */
package com.alnorio.Collage3D.model;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * An ImageView whose picture pans with one finger and zooms with two; a tap that does neither
 * still clicks.
 */
public class TouchImageView extends ImageView {
    private final Matrix matrix = new Matrix();
    private final PointF last = new PointF();
    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;
    /**
     * Set once the touch has panned or a second finger has come down. It is cleared on each
     * ACTION_DOWN and read on ACTION_UP to decide whether the touch counts as a click.
     */
    private boolean moved;

    public TouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getScaleType() != ScaleType.MATRIX) {
            // Gestures start from the picture as the scale type placed it.
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(matrix);
        }
        // The detector sees every event first, so isInProgress below already reflects this event
        // and a pinch never also pans.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                moved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                moved = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Panning goes on from the finger that stays down.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(stays), event.getY(stays));
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - last.x;
                float dy = event.getY() - last.y;
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1
                        && (moved || Math.hypot(dx, dy) > touchSlop)) {
                    matrix.postTranslate(dx, dy);
                    setImageMatrix(matrix);
                    last.set(event.getX(), event.getY());
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                }
                break;
        }
        // The event is consumed in every case so that the following move and up events keep
        // arriving.
        return true;
    }
}
