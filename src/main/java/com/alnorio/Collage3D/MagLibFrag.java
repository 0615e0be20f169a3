/*
 * Lists the layouts of one category, which getInstance passes as a serialized "list" argument.
 * They appear in a RecyclerView driven by the superslim LayoutManager with section headers.
 * onCreate unpacks the category, and onViewCreated shows either the list or the empty-state text.
 * Picking a layout stores its id in MagLibActivity.selectedLayoutId and asks the host to open
 * AllFolder with the layout's frame count. Header options live as bit flags in mHeaderDisplay, and
 * every setter pushes the whole value to the adapter.
 */
package com.alnorio.Collage3D;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnorio.Collage3D.model.AppUtilityMethods;
import com.alnorio.Collage3D.model.LayoutDefinition;
import com.alnorio.Collage3D.model.LayoutDefinitionCategory;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

public class MagLibFrag extends Fragment {

    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    @BindView(R.id.txtNoItems)
    protected TextView txtNoItems;
    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;

    private ArrayList<LayoutDefinition> layoutDefinitions;
    private LayoutDefinitionCategory layoutDefinitionCategory;

    protected AppUtilityMethods appUtilityMethods;
    protected MagLibFramesListAdapter adapter;

    /**
     * Bit 8 means overlaid headers, bit 0x10 means sticky headers, and the remaining bits hold the
     * mode given to setHeaderMode. It starts at 0.
     */
    protected int mHeaderDisplay;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment. Arguments
     * must come from getInstance instead.
     */
    public MagLibFrag() {

    }

    /**
     * Use this factory. onCreate reads the "list" argument and throws a NullPointerException if
     * the fragment was built without arguments.
     */
    public static MagLibFrag getInstance(LayoutDefinitionCategory layoutDefinitionCategory) {
        Bundle args = new Bundle();
        args.putSerializable("list", layoutDefinitionCategory);

        MagLibFrag fragment = new MagLibFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appUtilityMethods = AppUtilityMethods.getInstance();
        layoutDefinitionCategory = (LayoutDefinitionCategory) getArguments().getSerializable("list");
        // This list may be null or empty; onViewCreated handles both cases by showing txtNoItems.
        layoutDefinitions = layoutDefinitionCategory.layoutDefinitions;
    }

     @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.frag_photos, container, false);
         ButterKnife.bind(this, view);
         return view;
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            if (layoutDefinitions != null && layoutDefinitions.size() > 0) {
                txtNoItems.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                adapter = new MagLibFramesListAdapter(getActivity(), layoutDefinitions, new ICallBack() {
                    @Override
                    public void onComplete(Object receivedData) {
                         // The cast assumes the host is a BaseActivity. The chosen layout id goes
                         // into a static field, and its frame count is passed to AllFolder as
                         // "count".
                         LayoutDefinition layoutDefinition = (LayoutDefinition) receivedData;
                         MagLibActivity.selectedLayoutId = layoutDefinition.getId();

                         Bundle arguments = new Bundle();
                         arguments.putInt("count",layoutDefinition.framesCount);
                         ((BaseActivity)getActivity()).launchSubActivity(AllFolder.class.getName(),arguments);

                    }
                });
                // The header setters call into the adapter, so they must run after it is created.
                // Starting from 0: sticky gives 0x10, not overlaid leaves 0x10, and mode 1 gives
                // 0x11, which is 17.
                setMarginsFixed(false);
                setHeadersSticky(true);
                setHeadersOverlaid(false);
                setHeaderMode(1);
                recyclerView.setLayoutManager(new LayoutManager(getActivity()));
                recyclerView.setAdapter(adapter);
            } else {
                txtNoItems.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }

    // Keeps the overlay (8) and sticky (0x10) flags and adds the given mode bits.
    protected void setHeaderMode(int mode) {
        // The & operator binds tighter than |, so this reads (m & 8) | mode | (m & 0x10). Old mode
        // bits are dropped, so 0x13 with mode 1 becomes 0x11.
        mHeaderDisplay = mHeaderDisplay & 8 | mode | mHeaderDisplay & 0x10;

        adapter.setHeaderDisplay(mHeaderDisplay);
    }

    protected void setHeadersOverlaid(boolean areHeadersOverlaid) {
        // Only bit 8 changes; the sticky and mode bits are kept.
        mHeaderDisplay = areHeadersOverlaid ? mHeaderDisplay
                | 8
                : mHeaderDisplay & ~8;
        adapter.setHeaderDisplay(mHeaderDisplay);
    }

    protected void setHeadersSticky(boolean areHeadersSticky) {
        mHeaderDisplay = areHeadersSticky ? mHeaderDisplay
                | 0x10
                : mHeaderDisplay & ~0x10;
        adapter.setHeaderDisplay(mHeaderDisplay);
    }

    protected void setMarginsFixed(boolean areMarginsFixed) {
        // Margin settings go straight to the adapter and are not stored in mHeaderDisplay.
        adapter.setMarginsFixed(areMarginsFixed);
    }
}
