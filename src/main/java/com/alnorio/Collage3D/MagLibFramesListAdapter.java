/*
 * Extends LayoutDefAdapter so that each bound row also carries superslim header settings. The two
 * setters store a header display mode and whether header margins are fixed, then rebind every row.
 * onBindViewHolder runs the parent binding first, then swaps in superslim layout params holding
 * those values.
 */
package com.alnorio.Collage3D;

import android.content.Context;

import com.alnorio.Collage3D.model.LayoutDefinition;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

/**
 * The layout library's list: LayoutDefAdapter's previews, with the header settings put on each
 * item's superslim LayoutParams.
 */
public class MagLibFramesListAdapter extends LayoutDefAdapter {
    private int headerDisplay;
    private boolean marginsFixed;

    public MagLibFramesListAdapter(Context context, ArrayList<LayoutDefinition> layoutDefinitions, ICallBack callBack) {
        super(context, layoutDefinitions, callBack);
    }

    public void setHeaderDisplay(int headerDisplay) {
        this.headerDisplay = headerDisplay;
        notifyDataSetChanged();
    }

    public void setMarginsFixed(boolean marginsFixed) {
        this.marginsFixed = marginsFixed;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Copying the existing params keeps the row's size and margins while switching to the
        // params class that superslim's LayoutManager reads.
        LayoutManager.LayoutParams params = new LayoutManager.LayoutParams(holder.itemView.getLayoutParams());
        params.headerDisplay = headerDisplay;
        // Until the setters run, headerDisplay is 0 and marginsFixed is false, so both header
        // margins are auto.
        params.headerStartMarginIsAuto = !marginsFixed;
        params.headerEndMarginIsAuto = !marginsFixed;
        holder.itemView.setLayoutParams(params);
    }
}
