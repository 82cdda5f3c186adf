/*
 * Finds the sub-column grid item's text view by id and stores it in the ViewHolder. unbind()
 * clears it again.
 */
package com.galvovex.anshanyun.newsdetail.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.anshanyun.R;
import com.galvovex.anshanyun.widget.TypefaceTextView;

public class NewsOneSpecialColumnFragment$SpecialSubColumnAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsOneSpecialColumnFragment$SpecialSubColumnAdapter$ViewHolder target;

  public NewsOneSpecialColumnFragment$SpecialSubColumnAdapter$ViewHolder_ViewBinding(NewsOneSpecialColumnFragment$SpecialSubColumnAdapter$ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the item layout lacks sp_sub_column_gv_item or it is not a TypefaceTextView.
    target.spSubColumnGvItem = Utils.findRequiredViewAsType(source, R.id.sp_sub_column_gv_item, "field 'spSubColumnGvItem'", TypefaceTextView.class);
  }

  @Override
  public void unbind() {
    NewsOneSpecialColumnFragment$SpecialSubColumnAdapter$ViewHolder target = this.target;
    // A second unbind throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spSubColumnGvItem = null;
  }
}
