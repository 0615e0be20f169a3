/*
 * Shared base for collage screens: onCreate takes the picked image paths from the "filenew"
 * argument and the singleton helpers, and onViewCreated sets rvFrames up as a horizontal strip of
 * layout choices. setLayoutDefList attaches those choices, and each tap calls setLayoutDef with
 * forceApply false, which does nothing here unless a subclass overrides it.
 * oldSelectedLayoutDefinition is the layout whose items onDestroy frees and whose size onDoneClick
 * restores after saving frameLayout as an image.
 */
package com.alnorio.Collage3D;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.alnorio.Collage3D.model.AppUtilityMethods;
import com.alnorio.Collage3D.model.ImageUtility;
import com.alnorio.Collage3D.model.LayoutDefinition;

import java.util.ArrayList;

public class BaseCollageFragment extends Fragment {

    @Nullable
    @BindView(R.id.rvFrames)
    protected RecyclerView rvFrames;
    protected LayoutDefinition oldSelectedLayoutDefinition;
    @Nullable
    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;
    @Nullable
    @BindView(R.id.frame)
    protected FrameLayout frameLayout;
    protected DisplayMetrics metrics;
    protected ArrayList<String> imagesPaths;
    protected AppUtilityMethods appUtilityMethods;
    protected ImageUtility imageUtility;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // imagesPaths stays null when the argument is absent.
        if (getArguments() != null && getArguments().containsKey("filenew")) {
            imagesPaths = getArguments().getStringArrayList("filenew");
        }
        appUtilityMethods = AppUtilityMethods.getInstance();
        imageUtility = ImageUtility.getInstance();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        destroyBitmaps();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        super.onViewCreated(view, savedInstanceState);

        // Uses appUtilityMethods, set in onCreate, which the fragment lifecycle runs first.
        metrics = appUtilityMethods.getDisplayMatrics(getActivity());
        // rvFrames must already be bound here, since it is used without a null check despite being
        // nullable.
        rvFrames.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    }

    private LayoutDefAdapter defAdapter;

    protected void setLayoutDefList(ArrayList<LayoutDefinition> layoutDefinitions) {
        // A new adapter is built only when there is none or a different list instance arrives;
        // passing the same list object keeps the current adapter.
        if (defAdapter == null || layoutDefinitions != defAdapter.layoutDefinitions) {
            defAdapter = new LayoutDefAdapter(getActivity(), layoutDefinitions, new ICallBack() {
                @Override
                public void onComplete(Object object) {
                    setLayoutDef((LayoutDefinition) object, false);
                }
            });
        }
        // Skips setAdapter when this adapter is already attached, so the strip is not rebuilt.
        if (rvFrames.getAdapter() != defAdapter) {
            rvFrames.setAdapter(defAdapter);
        }
    }

    /**
     * Empty here, so taps on a layout choice have no effect unless a subclass overrides this.
     */
    protected void setLayoutDef(LayoutDefinition layoutDef, boolean forceApply) {
    }

    /**
     * Frees only the items of oldSelectedLayoutDefinition; onDestroy runs this before the
     * superclass.
     */
    protected void destroyBitmaps() {
        if (oldSelectedLayoutDefinition != null) {
            oldSelectedLayoutDefinition.destroyItems();
        }
    }

    /**
     * Sizes frameLayout to the layout's width and height for this activity and applies its
     * margins; the same params are returned to the caller.
     */
    protected LinearLayout.LayoutParams setLayoutParams(LayoutDefinition selectedLayoutDefinition) {
        Point screenSize = selectedLayoutDefinition.getWidthHeight(getActivity());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenSize.x, screenSize.y);
        selectedLayoutDefinition.setMargin(getActivity(), params);
        frameLayout.setLayoutParams(params);
        return params;
    }

    /**
     * Captures frameLayout as a bitmap first, then reapplies oldSelectedLayoutDefinition's size,
     * so that field must be non-null. A captured bitmap is passed to saveBitmap with "Images", the
     * resulting path goes to updateGallery and is returned; with no bitmap the result is null.
     */
    public String onDoneClick() {
        Bitmap bitmap = imageUtility.loadBitmapFromView(frameLayout);
        setLayoutParams(oldSelectedLayoutDefinition);
        String path = null;
        if (bitmap != null) {
            path = imageUtility.saveBitmap(bitmap, "Images");
            imageUtility.updateGallery(getActivity(), path);


        }
        return path;
    }


}
