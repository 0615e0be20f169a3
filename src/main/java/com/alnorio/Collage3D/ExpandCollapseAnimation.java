/*
 * Animates a view's layout height between zero and its measured full height. The constructor
 * measures the view once to find that height; for an expand it also starts the view visible at
 * height zero. Each frame then sets the height to a fraction of the full height and requests a
 * layout.
 */
package com.alnorio.Collage3D;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows a view from nothing into sight (type 0), or shrinks it out of sight (type 1).
 */
public class ExpandCollapseAnimation extends Animation {
    private View view;
    private int type;
    private int fullHeight;

    public ExpandCollapseAnimation(View view, int duration, int type) {
        this.view = view;
        this.type = type;
        setDuration(duration);
        // The parent's current width caps the measure and the height is left unspecified, so
        // fullHeight is the height the content wants at that width.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        fullHeight = view.getMeasuredHeight();
        if (type == 0) {
            view.getLayoutParams().height = 0;
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (interpolatedTime < 1f) {
            // Example: with fullHeight 200 at time 0.25, an expand sets 50 px and a collapse sets
            // 150 px.
            float shown = type == 0 ? interpolatedTime : 1f - interpolatedTime;
            params.height = (int) (fullHeight * shown);
        } else {
            // At the end the height goes back to WRAP_CONTENT, and a collapsed view is set GONE so
            // it takes no space.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (type == 1) {
                view.setVisibility(View.GONE);
            }
        }
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
