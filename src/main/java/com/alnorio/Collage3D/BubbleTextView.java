package com.alnorio.Collage3D;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A text bubble over the collage: moves, scales and deletes as a StickerView does, draws its text
 * inside the bubble, and a tap asks for new text through its listener.
 */
public class BubbleTextView extends TransformableView<BubbleTextView> {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public BubbleTextView(Context context, int textColor, long id) {
        super(context);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setImageResource1(Bitmap bitmap) {
        setBitmap(bitmap);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setOperationListener(OperationListener operationListener) {
        listener = operationListener;
    }

    @Override
    protected void drawOnImage(Canvas canvas) {
        // The text fills at most the middle 70% of the bubble's width, in one line.
        RectF bounds = getImageBounds();
        textPaint.setTextSize(bounds.height() / 6);
        float width = textPaint.measureText(text);
        if (width > bounds.width() * 0.7f) {
            textPaint.setTextSize(textPaint.getTextSize() * bounds.width() * 0.7f / width);
        }
        canvas.drawText(text, bounds.centerX(), bounds.centerY() - (textPaint.ascent() + textPaint.descent()) / 2 - bounds.height() * 0.05f, textPaint);
    }

    @Override
    protected void onImageTapped() {
        if (listener != null) {
            ((OperationListener) listener).onClick(this);
        }
    }

    public interface OperationListener extends Listener<BubbleTextView> {
        void onClick(BubbleTextView bubbleTextView);
    }
}
