/*
 * A plain holder of a path, a directory flag and a bitmap, with package-private fields that the
 * constructor sets together.
 */
package com.alnorio.Collage3D;

import android.graphics.Bitmap;

/**
 * A file or folder found by AllFolder.createGridItems.
 */
public class GridViewItem {
    String path;
    boolean isDirectory;
    Bitmap image;

    public GridViewItem(String path, boolean isDirectory, Bitmap image) {
        this.path = path;
        this.isDirectory = isDirectory;
        this.image = image;
    }
}
