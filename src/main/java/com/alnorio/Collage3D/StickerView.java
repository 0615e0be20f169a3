package com.alnorio.Collage3D;

import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * A sticker over the collage: it is dragged, pinch-scaled and deleted through its listener.
 */
public class StickerView extends TransformableView {
    private OperationListener operationListener;

    public StickerView(Context context) {
        super(context);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onDeleteTouched() {
        if (operationListener != null) {
            operationListener.onDeleteClick();
        }
    }

    @Override
    protected void onImageTouched() {
        if (operationListener != null) {
            operationListener.onEdit(this);
            operationListener.onTop(this);
        }
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }
}
