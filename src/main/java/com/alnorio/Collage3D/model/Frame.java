/*
 * Serializable placement of one photo slot in a collage layout: position, size, blur flag and mask
 * resource, plus the chosen image path and its runtime bitmap and view.
 */
package com.alnorio.Collage3D.model;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.Serializable;

public class Frame implements Serializable{
    public int x;
    public int y;
    public int width;
    public int height;
    public String imagePath;
    public boolean isBlur;
    public int maskImageRes;
    /**
     * Bitmap and view are transient, so they come back null after deserialization and must be set
     * again.
     */
    public transient Bitmap bitmap;
    public transient ImageView imageView;
    public Frame(int x, int y, int width, int height, boolean isBlur, int maskImageRes){
        this.x= x;
        this.y=y;
        this.width = width;
        this.height = height;
        this.isBlur=isBlur;
        this.maskImageRes=maskImageRes;
    }

    public void setDetails(String path, ImageView imageView){
        imagePath=path;
        this.imageView= imageView;
    }
}
