/*
 * An ArrayAdapter over image paths that shows each one as a center-cropped Glide thumbnail, with
 * the primary colour shown until the image loads.
 */
package com.alnorio.Collage3D;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The opened folder's images as thumbnails.
 */
public class GridAdopter extends ArrayAdapter<String> {
    public GridAdopter(Context context, ArrayList<String> paths) {
        super(context, R.layout.grid_item, paths);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both branches cast to ImageView, so the root of the grid_item layout must itself be an
        // ImageView.
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.grid_item, parent, false);
        }
        Glide.with(getContext()).load(getItem(position)).placeholder(R.color.colorPrimary).centerCrop().into(image);
        return image;
    }
}
