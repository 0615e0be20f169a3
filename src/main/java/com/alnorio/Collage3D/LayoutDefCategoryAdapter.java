/*
 * A RecyclerView adapter listing layout categories by name. Each row is inflated from
 * item_category, and the category writes its own name into the row's text view through setCatName.
 * A tap on the row hands that category to the ICallBack. The list field is private, so the rows
 * follow whatever happens to the list object passed in.
 */
package com.alnorio.Collage3D;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnorio.Collage3D.model.LayoutDefinitionCategory;

import java.util.ArrayList;

/**
 * Category names; a tap hands the LayoutDefinitionCategory to the callback.
 */
public class LayoutDefCategoryAdapter extends RecyclerView.Adapter<LayoutDefCategoryAdapter.ViewHolder> {
    private Context context;
    private ArrayList<LayoutDefinitionCategory> categories;
    private ICallBack callBack;

    public LayoutDefCategoryAdapter(Context context, ArrayList<LayoutDefinitionCategory> categories, ICallBack callBack) {
        this.context = context;
        this.categories = categories;
        this.callBack = callBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Captured as final so the listener reports the category bound now. Rebinding the holder
        // to another position replaces this listener with a new one.
        final LayoutDefinitionCategory category = categories.get(position);
        category.setCatName(holder.catName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check on callBack, so a null one throws on the first tap, not
                // at construction.
                callBack.onComplete(category);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView catName;

        ViewHolder(View itemView) {
            super(itemView);
            catName = (TextView) itemView.findViewById(R.id.catName);
        }
    }
}
