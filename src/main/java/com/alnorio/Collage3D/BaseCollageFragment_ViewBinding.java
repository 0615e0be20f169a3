/*
 * Binds three views of a BaseCollageFragment's layout into its fields and clears them again. The
 * constructor looks each view up by id in the source view and writes it straight into the target.
 * unbind nulls the same fields and forgets the target, so each binding can be unbound only once.
 */
package com.alnorio.Collage3D;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BaseCollageFragment_ViewBinding<T extends BaseCollageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BaseCollageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The fields are @Nullable, so a layout without these ids leaves them null.
    target.rvFrames = Utils.findOptionalViewAsType(source, R.id.rvFrames, "field 'rvFrames'", RecyclerView.class);
    target.progressBar = Utils.findOptionalViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.frameLayout = Utils.findOptionalViewAsType(source, R.id.frame, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws, rather than silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvFrames = null;
    target.progressBar = null;
    target.frameLayout = null;

    this.target = null;
  }
}
