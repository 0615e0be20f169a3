package com.alnorio.Collage3D;

import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * A sticker over the collage: it is dragged, pinch-scaled and deleted through its listener.
 */
public class StickerView extends TransformableView<StickerView> {

    public StickerView(Context context) {
        super(context);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setOperationListener(OperationListener operationListener) {
        listener = operationListener;
    }

    public interface OperationListener extends Listener<StickerView> {
    }
}
