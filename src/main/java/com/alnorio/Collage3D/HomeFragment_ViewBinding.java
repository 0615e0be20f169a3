/*
 * Wires four clickable views of HomeFragment's layout to the fragment's onClick and unwires them
 * again. The views are kept in an array so that unbind can remove each listener. Once unbound, the
 * target and the array are gone, and a second unbind throws.
 */
package com.alnorio.Collage3D;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  private View[] views;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // The four tiles share the fragment's onClick, which tells them apart by id.
    views = new View[] {
        Utils.findRequiredView(source, R.id.college3d, "method 'onClick'"),
        Utils.findRequiredView(source, R.id.pip, "method 'onClick'"),
        Utils.findRequiredView(source, R.id.Mag, "method 'onClick'"),
        Utils.findRequiredView(source, R.id.rate, "method 'onClick'")};
    // findRequiredView throws when an id is missing from the layout, so all four ids must exist
    // before any listener is set.
    for (View view : views) {
      // The debouncing listener ignores a click that comes before it re-enables itself on the next
      // main-thread pass, so a quick double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    for (View view : views) {
      view.setOnClickListener(null);
    }
    views = null;
  }
}
