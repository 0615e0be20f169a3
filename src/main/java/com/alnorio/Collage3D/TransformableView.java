/*
 * A custom View that draws one bitmap through a matrix and lets the user drag it with one finger,
 * scale it with two, tap it, or delete it from a corner control. setBitmap resets placement so
 * that the next layout centers the image. onDraw draws the bitmap, then the subclass overlay from
 * drawOnImage, then, in edit mode, the border and the delete circle. onTouchEvent claims a gesture
 * only when it starts on the image or on the delete control, and reports edit, bring-to-top and
 * delete through the listener.
 */
package com.alnorio.Collage3D;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The drag, pinch-scale and delete handling shared by StickerView and BubbleTextView. The view
 * covers the whole frame but takes only the touches on its image, so the photos underneath still
 * get theirs. In edit mode it shows its bounds and a delete control at the top left corner.
 */
abstract class TransformableView<V extends TransformableView<V>> extends View {
    /**
     * Null until a subclass calls setBitmap; while it is null, drawing and touch handling do
     * nothing.
     */
    protected Bitmap bitmap;
    /**
     * Set by the subclass's setOperationListener; while it is null, edit, top and delete events
     * are not reported.
     */
    protected Listener<V> listener;
    /**
     * Maps bitmap pixels to view coordinates. Drags post translations and pinches post scales onto
     * it, so the image's position and size are held only here.
     */
    protected final Matrix matrix = new Matrix();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * About 14 dp in pixels, for example 28 px at density 2. It is both the drawn radius of the
     * delete circle and its hit radius.
     */
    private final float deleteRadius;
    /**
     * The distance a single finger must travel before the touch counts as a drag rather than a
     * tap.
     */
    private final int touchSlop;
    /**
     * The previous single-finger point; each drag step moves the image by the offset from it.
     */
    private final PointF last = new PointF();
    private boolean inEdit;
    /**
     * False until the first layout after setBitmap centers the image, which keeps later layouts
     * from snapping it back.
     */
    private boolean placed;
    /**
     * Set when a gesture starts on the image; MOVE events change the matrix only while it is set.
     */
    private boolean dragging;
    /**
     * Set when a gesture starts on the delete control, so the delete fires only if the gesture
     * also ends there.
     */
    private boolean deleting;
    /**
     * Becomes true once the drag passes touch slop or a second finger lands, so that UP is not
     * taken as a tap.
     */
    private boolean moved;
    /**
     * Finger spacing at the last pinch step; each MOVE scales by the ratio of the new spacing to
     * this one.
     */
    private float lastSpacing;

    TransformableView(Context context) {
        super(context);
        deleteRadius = 14 * getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.DKGRAY);
        deletePaint.setColor(Color.RED);
        crossPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        crossPaint.setColor(Color.WHITE);
    }

    protected void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Clearing placed makes the next onLayout center the new bitmap, and setTranslate there
        // replaces any earlier drag or scale.
        placed = false;
        requestLayout();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /** The image's bounds in this view. */
    RectF getImageBounds() {
        // Example: a 100x50 bitmap scaled by 2 and then moved by (10, 20) maps to left 10, top 20,
        // right 210, bottom 120. A null bitmap throws here, so callers must have one set.
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(bounds);
        return bounds;
    }

    /** Called when the image is tapped without being moved. */
    protected void onImageTapped() {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // getWidth() > 0 waits until the view has a real size. For example, a 200x100 bitmap in a
        // 1080x1920 view is translated by (440, 910).
        if (!placed && bitmap != null && getWidth() > 0) {
            // New images start in the middle of the view.
            matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
            placed = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // The bitmap is drawn first so that the subclass overlay and the edit controls sit on top
        // of it.
        canvas.drawBitmap(bitmap, matrix, null);
        drawOnImage(canvas);
        if (inEdit) {
            RectF bounds = getImageBounds();
            canvas.drawRect(bounds, borderPaint);
            // The delete circle is centered on the top left corner of the mapped bounds, so part
            // of it lies outside the image.
            canvas.drawCircle(bounds.left, bounds.top, deleteRadius, deletePaint);
            // Each arm of the white cross reaches half the radius from the center, for example 14
            // px on a 28 px circle.
            float arm = deleteRadius / 2;
            canvas.drawLine(bounds.left - arm, bounds.top - arm, bounds.left + arm, bounds.top + arm, crossPaint);
            canvas.drawLine(bounds.left - arm, bounds.top + arm, bounds.left + arm, bounds.top - arm, crossPaint);
        }
    }

    /** Draws over the image, in view coordinates; nothing here. */
    protected void drawOnImage(Canvas canvas) {
    }

    @SuppressWarnings("unchecked")
    private V self() {
        // Lets listener calls pass this view as the V type its subclass declares.
        return (V) this;
    }

    private boolean onDeleteControl(float x, float y) {
        RectF bounds = getImageBounds();
        // It counts only in edit mode, when the control is drawn. The hit area is a circle of
        // deleteRadius around the image's top left corner.
        return inEdit && Math.hypot(x - bounds.left, y - bounds.top) <= deleteRadius;
    }

    private static float spacing(MotionEvent event) {
        // Reads pointers 0 and 1, so it may be called only while at least two pointers are down.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a bitmap the view claims no touches, so they reach the views behind it.
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The delete control is tested before the image bounds because part of its circle
                // lies outside them.
                if (onDeleteControl(x, y)) {
                    deleting = true;
                    return true;
                }
                if (!getImageBounds().contains(x, y)) {
                    // Returning false on DOWN declines the whole gesture, so touches outside the
                    // image reach the views underneath.
                    return false;
                }
                dragging = true;
                moved = false;
                last.set(x, y);
                if (listener != null) {
                    // onEdit and then onTop fire, in that order, at the start of each gesture on
                    // the image, before any move.
                    listener.onEdit(self());
                    listener.onTop(self());
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the arrival of the second finger starts a pinch. Setting moved stops the
                // gesture from ending as a tap.
                if (dragging && event.getPointerCount() == 2) {
                    lastSpacing = spacing(event);
                    moved = true;
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays becomes the new drag anchor, so the image does not jump
                // when one of two fingers lifts.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(stays), event.getY(stays));
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return true;
                }
                if (event.getPointerCount() >= 2) {
                    float spacing = spacing(event);
                    // Example: fingers moving from 200 px to 240 px apart scale the image by 1.2
                    // around their midpoint.
                    if (lastSpacing > 0) {
                        float scale = spacing / lastSpacing;
                        matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    }
                    lastSpacing = spacing;
                } else if (moved || Math.hypot(x - last.x, y - last.y) > touchSlop) {
                    matrix.postTranslate(x - last.x, y - last.y);
                    last.set(x, y);
                    moved = true;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Delete fires only when the finger both went down and lifted on the control;
                // lifting anywhere else drops it.
                if (deleting && onDeleteControl(x, y)) {
                    if (listener != null) {
                        listener.onDeleteClick();
                    }
                } else if (dragging && !moved) {
                    onImageTapped();
                }
                deleting = false;
                dragging = false;
                return true;
            // A cancel ends the gesture without a tap or a delete.
            case MotionEvent.ACTION_CANCEL:
                deleting = false;
                dragging = false;
                return true;
        }
        // Any other action is still consumed, so the gesture stays with this view.
        return true;
    }

    /** What a sticker or bubble tells its screen. */
    interface Listener<V> {
        /**
         * Only asks the screen to remove the view; the view never removes itself.
         */
        void onDeleteClick();

        void onEdit(V view);

        void onTop(V view);
    }
}
