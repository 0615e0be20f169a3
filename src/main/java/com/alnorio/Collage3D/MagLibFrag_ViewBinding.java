/*
 * Binds MagLibFrag's list, empty-text and progress views by id into its fields, and clears them on
 * unbind. Each lookup is required, so a layout missing any of the three ids makes the constructor
 * throw.
 */
package com.alnorio.Collage3D;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MagLibFrag_ViewBinding<T extends MagLibFrag> implements Unbinder {
  protected T target;

  @UiThread
  public MagLibFrag_ViewBinding(T target, View source) {
    this.target = target;

    // The found view is also checked against the given class, so an id on the wrong widget type
    // fails here instead of at first use.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txtNoItems = Utils.findRequiredViewAsType(source, R.id.txtNoItems, "field 'txtNoItems'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.txtNoItems = null;
    target.progressBar = null;

    this.target = null;
  }
}
