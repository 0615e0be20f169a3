/*
 * Feeds the strip of picked images, one row per path, with the image loaded by Glide and a cross
 * button that removes that path. The list passed in is kept by reference, so removals change the
 * caller's list, which for AllFolder is its sdcard. The adapter reaches back into AllFolder's
 * static hlvSimple, gridAdapter1, selcectphoto and imagecheck, so those must be set before rows
 * are drawn or tapped.
 */
package com.alnorio.Collage3D;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class BGridViewAdapter extends ArrayAdapter {
    private Context context;
    private int layoutResourceId;
    private ArrayList<String> data1 = new ArrayList<>(20);
    int postion;

    public BGridViewAdapter(Context context, int layoutResourceId, ArrayList<String> data) {
        super(context, layoutResourceId, data);

        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data1 = data;
    }

    /**
     * One listener serves every row: the position is looked up from the cross's parent row at tap
     * time, so recycled rows need no rebinding. After the removal it notifies gridAdapter1, the
     * adapter AllFolder last put on the strip, so the strip redraws.
     */
    private View.OnClickListener imageclick = (new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = AllFolder.hlvSimple.getPositionForView((View) v.getParent());

            data1.remove(position);
            AllFolder.gridAdapter1.notifyDataSetChanged();
            AllFolder.hlvSimple.invalidate();

        }
    });

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        ViewHolder holder;
        postion = position;
        // New rows are inflated and get the shared cross listener once; recycled rows reuse the
        // views cached in their tag.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new ViewHolder();
            holder.image = (ImageView) row.findViewById(R.id.image);
            holder.cross = (ImageView) row.findViewById(R.id.cross);
            holder.cross.setOnClickListener(imageclick);
            row.setTag(holder);

        } else {

            holder = (ViewHolder) row.getTag();
        }
        // Glide shows the primary color until the file at this path has loaded.
        Glide.with(context).load(data1.get(position))
                .placeholder(R.color.colorPrimary)
                .into(holder.image);

        // Refreshed on every row draw; with imagecheck 3 and two picks it reads "Please select at
        // least 3 photos(2)".
        AllFolder.selcectphoto.setText("Please select at least " + AllFolder.imagecheck + " photos(" + data1.size() + ")");
        return row;
    }


    /**
     * Caches a row's image and cross views so recycled rows skip findViewById.
     */
    static class ViewHolder {
        ImageView image, cross;
        int position;
    }
}
