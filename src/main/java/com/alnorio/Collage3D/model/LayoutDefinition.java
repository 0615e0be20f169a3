/*
 * Describes one collage layout: its frames, a reference width and height that fix the aspect
 * ratio, and a foreground frame image and preview that come either from resource ids or from file
 * paths. getWidthHeight sizes the layout for the screen, and setMargin centres a view of that
 * size. The foreground bitmap and drawable are decoded lazily and cached until destroyItems
 * recycles them.
 */
package com.alnorio.Collage3D.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.alnorio.Collage3D.R;

import java.io.Serializable;
import java.util.ArrayList;

public class LayoutDefinition implements Serializable {

    public ArrayList<Frame> frames;
    public float width;
    public float height;
    public int framesCount;

    private int previewId;
    private int frameResId;
    private String previewPath;
    private String framePath;
    private transient Bitmap foregroundBitmap;
    private transient Drawable foregroundDrawable;

    /**
     * Width starts at the full screen width and height follows from the ratio. For example, a
     * 600x800 layout on a 1080x1920 screen with an action bar of 168 has a limit of 1920-504=1416
     * and a height of 1440, so height is clamped to 1416 and width becomes 1062.
     */
    public Point getWidthHeight(Context context){
        AppUtilityMethods methods = AppUtilityMethods.getInstance();
        DisplayMetrics metrics=methods.getDisplayMatrics(context);
        int actionBarHeight=methods.getActionBarHeight(context);
        float ratio=this.width/this.height;
        float width=metrics.widthPixels;
        float height=width/ratio;
        // Fit to the screen height left over after the action bars, keeping the aspect ratio
        if(height>metrics.heightPixels-(actionBarHeight*3)){
            height=metrics.heightPixels-(actionBarHeight*3);
            width=height*ratio;
        }
        return new Point((int) width, (int) height);
    }
    /**
     * Centres the view horizontally on the screen and vertically within the same height limit as
     * getWidthHeight. On that screen a 1062x1416 view gets left 9 and top 0, and sizes at or above
     * the limits keep a zero margin.
     */
    public void setMargin(Context context, LinearLayout.LayoutParams params){
        AppUtilityMethods methods= AppUtilityMethods.getInstance();
        DisplayMetrics metrics=methods.getDisplayMatrics(context);
        int left=0;
        int top=0;
        if(params.width<metrics.widthPixels){
            left=(metrics.widthPixels-params.width)/2;
        }
        int actionbarHeight= methods.getActionBarHeight(context);
        int h=metrics.heightPixels-(actionbarHeight*3);
        if(params.height<h){
            top=(h-params.height)/2;
        }
        params.setMargins(left, top, 0, 0);
    }

    /**
     * Shared by both public constructors; whichever source the caller does not set stays 0 or
     * null, and the getters use that to pick the other source.
     */
    private LayoutDefinition(@NonNull ArrayList<Frame> arrayList, float width, float height, int framesCount){
        frames=arrayList;
        this.width=width;
        this.height=height;
        this.framesCount=framesCount;
    }

    public LayoutDefinition(@NonNull ArrayList<Frame> frames, int frameResId, int previewId, float width, float height, int framesCount){
        this(frames, width, height, framesCount);
        this.frameResId = frameResId;
        this.previewId = previewId;
    }
    public LayoutDefinition(@NonNull ArrayList<Frame> frames, @NonNull String framePath, @NonNull String previewPath, float width, float height, int framesCount){
        this(frames, width, height, framesCount);
        this.framePath =framePath;
        this.previewPath = previewPath;
    }

    public Drawable getForegroundDrawable(Resources resources){
        if(foregroundDrawable==null){
            foregroundDrawable=new BitmapDrawable(resources, getForegroundBitmap(resources));
        }
        return foregroundDrawable;
    }

    /**
     * A nonzero frameResId takes precedence over framePath. Setting inScaled to false decodes at
     * the image's own pixel size without density scaling. The transient cache is null again after
     * deserialization.
     */
    public Bitmap getForegroundBitmap(Resources resources){
        if (foregroundBitmap==null){
            if(frameResId!=0){
                BitmapFactory.Options opts=new BitmapFactory.Options();
                opts.inScaled=false;
                foregroundBitmap= BitmapFactory.decodeResource(resources, frameResId, opts);
            }else {
                BitmapFactory.Options opts=new BitmapFactory.Options();
                opts.inScaled=false;
                foregroundBitmap=BitmapFactory.decodeFile(framePath, opts);
            }
        }
        return foregroundBitmap;
    }

    public void setImage(ImageView imageView, Context context){
        if(previewId!=0){
            imageView.setImageResource(previewId);
        }else {
            Glide.with(context).load(previewPath).placeholder(R.color.black).into(imageView);
        }
    }
    public void destroyItems(){
        destroyBitmap();
        // Dropping the drawable makes the next getForegroundDrawable wrap a freshly decoded bitmap
        // rather than the recycled one.
        if(foregroundDrawable!=null){
            foregroundDrawable=null;
        }
        for(int i=0;i<frames.size();i++){
            Frame frame=frames.get(i);
            if(frame.bitmap!=null) {
                // The isRecycled check lets this run more than once over the same frames.
                if (!frame.bitmap.isRecycled()) {
                    frame.bitmap.recycle();
                }
            }
        }
    }
    private void destroyBitmap() {
        if(foregroundBitmap!=null){
            foregroundBitmap.recycle();
            foregroundBitmap=null;
        }
    }

    /**
     * Returns a boxed Integer preview id when one is set, otherwise the preview path; checkId
     * accepts either form.
     */
    public Serializable getId(){
        if(previewId!=0){
            return previewId;
        }else {
            return previewPath;
        }
    }
    public boolean checkId(Serializable id){
        if(id instanceof String){
            return id.equals(previewPath);
        }else {
            return previewId==(int) id;
        }
    }
}
