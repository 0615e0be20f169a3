/*
 * An ArrayAdapter of sample image paths, one per folder row. Each row shows the sample through
 * Glide, the name of the sample's parent folder, and the count at the same index of
 * AllFolder.datesize. That static list must therefore line up with this adapter's items.
 */
package com.alnorio.Collage3D;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * The picker's folder list: each row is a folder's sample image, its name and its image count.
 */
public class MyGridAdapter extends ArrayAdapter<String> {
    public MyGridAdapter(Context context, ArrayList<String> samples) {
        super(context, R.layout.folder_row, samples);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(R.layout.folder_row, parent, false);
        }
        // Example: a sample at /pics/trip/a.jpg gives the row the name trip.
        String sample = getItem(position);
        Glide.with(getContext()).load(sample).placeholder(R.color.colorPrimary).into((ImageView) row.findViewById(R.id.image));
        ((TextView) row.findViewById(R.id.name)).setText(new File(sample).getParentFile().getName());
        ((TextView) row.findViewById(R.id.count)).setText(String.valueOf(AllFolder.datesize.get(position)));
        return row;
    }
}
