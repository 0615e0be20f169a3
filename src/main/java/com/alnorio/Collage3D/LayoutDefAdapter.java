/*
 * A RecyclerView adapter that lists LayoutDefinition previews. Each row is inflated from
 * item_layout_def, and the definition draws its own preview into the row's image view. A tap
 * anywhere on the row passes that definition to the ICallBack given at construction. The list is a
 * public field, and RecyclerView shows changes to it only after a notify call.
 */
package com.alnorio.Collage3D;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alnorio.Collage3D.model.LayoutDefinition;

import java.util.ArrayList;

/**
 * Layout previews; a tap hands the LayoutDefinition to the callback.
 */
public class LayoutDefAdapter extends RecyclerView.Adapter<LayoutDefAdapter.ViewHolder> {
    public ArrayList<LayoutDefinition> layoutDefinitions;
    private Context context;
    private ICallBack callBack;

    public LayoutDefAdapter(Context context, ArrayList<LayoutDefinition> layoutDefinitions, ICallBack callBack) {
        this.context = context;
        this.layoutDefinitions = layoutDefinitions;
        this.callBack = callBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_layout_def, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The definition is captured as final, so the click listener reports the item bound now. A
        // later rebind of this holder sets a fresh listener.
        final LayoutDefinition layoutDefinition = layoutDefinitions.get(position);
        layoutDefinition.setImage(holder.image, context);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // callBack is used without a null check, so a null one throws on the first tap
                // rather than at construction.
                callBack.onComplete(layoutDefinition);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return layoutDefinitions.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
        }
    }
}
