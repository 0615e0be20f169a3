/*
 * Attaches views to a PhotoMagezineFrag after the base binding has run. It finds rvFramesCategory
 * and contCat, failing if either is absent. Clicks on btnClose go to target.onClick through a
 * debouncing listener. unbind undoes the same steps: it detaches the listener and clears the
 * references.
 */
package com.alnorio.Collage3D;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PhotoMagezineFrag_ViewBinding<T extends PhotoMagezineFrag> extends BaseCollageFragment_ViewBinding<T> {
  private View view2131558562;

  @UiThread
  public PhotoMagezineFrag_ViewBinding(final T target, View source) {
    super(target, source);

    target.rvFramesCategory = Utils.findRequiredViewAsType(source, R.id.rvFramesCategory, "field 'rvFramesCategory'", RecyclerView.class);
    target.contCat = Utils.findRequiredView(source, R.id.contCat, "field 'contCat'");
    View view;
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClick'");
    // The button is kept in a field so unbind can remove its listener later.
    view2131558562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    // The base unbind runs first; then this class clears its own fields.
    super.unbind();
    target.rvFramesCategory = null;
    target.contCat = null;

    view2131558562.setOnClickListener(null);
    view2131558562 = null;
  }
}
