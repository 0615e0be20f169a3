/*
 * Display helpers reached through a single instance created on first use: the display metrics, the
 * theme's action bar height in pixels, and a long Snackbar shown from a given view.
 */
package com.alnorio.Collage3D.model;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

public class AppUtilityMethods {
    private static AppUtilityMethods appUtilityMethods;

    private AppUtilityMethods() {
    }

    public static AppUtilityMethods getInstance() {
        if (appUtilityMethods == null) {
            appUtilityMethods = new AppUtilityMethods();
        }
        return appUtilityMethods;
    }

    public DisplayMetrics getDisplayMatrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * The theme's actionBarSize in pixels, or 0 when the theme has none.
     */
    public int getActionBarHeight(Context context) {
        TypedValue value = new TypedValue();
        // Resolving with resolveRefs true follows references to the final value.
        // complexToDimensionPixelSize then converts that dimension with the display density, for
        // example 56 dp at density 3 gives 168 px.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, getDisplayMatrics(context));
        }
        return 0;
    }

    public void showSnakeBar(View view, String message) {
        // Snackbar.make searches up from the given view for a parent to show in, so the view must
        // already be in a laid-out hierarchy.
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }
}
