// Stand-in for superslim's LayoutManager (com.tonicartos:superslim is not served): the items are
// laid out as a plain vertical list, and LayoutParams holds the header fields that adapters set.
package com.tonicartos.superslim;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class LayoutManager extends LinearLayoutManager {

    public LayoutManager(Context context) {
        super(context);
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        public int headerDisplay;
        public boolean headerStartMarginIsAuto;
        public boolean headerEndMarginIsAuto;

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
