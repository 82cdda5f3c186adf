/*
 * Finds the fragment's XRecyclerView by the id xrv_new and stores it in recyclerView, then sets it
 * back to null on unbind. A second unbind throws, because target is cleared on the first.
 */
package com.galvovex.anshanyun.newsdetail.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.anshanyun.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SpecialColumnFragment_ViewBinding implements Unbinder {
  private SpecialColumnFragment target;

  public SpecialColumnFragment_ViewBinding(SpecialColumnFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks xrv_new or that view is not an XRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.xrv_new, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    SpecialColumnFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
