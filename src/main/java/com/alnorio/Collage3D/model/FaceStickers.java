/*
 * Serializable sticker entry with preview and sticker resource ids and a preview path, which can
 * draw its preview into an ImageView.
 */
package com.alnorio.Collage3D.model;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnorio.Collage3D.R;

import java.io.Serializable;

public class FaceStickers implements Serializable {
    public int preview;
    public int sticker;
    public String previewpath;
    public FaceStickers(int preview, int sticker){
        this.preview=preview;
        this.sticker=sticker;
    }
    public void setImage(ImageView imageView, Context context) {
        // A preview id of 0 means there is no resource, so Glide loads previewpath over a white
        // placeholder; the constructor leaves previewpath unset.
        if (preview != 0) {
            imageView.setImageResource(preview);
        } else {
            Glide.with(context).load(previewpath).placeholder(R.color.white).into(imageView);
        }
    }

}
