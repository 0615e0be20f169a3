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
    private Context context;

    public GridAdopter(Context context, ArrayList<String> paths) {
        super(context, R.layout.grid_item, paths);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = (ImageView) LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        }
        Glide.with(context).load(getItem(position)).placeholder(R.color.colorPrimary).centerCrop().into(image);
        return image;
    }
}
