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
    // Throws if the item layout has no sp_sub_column_gv_item view, or if that view is not a
    // TypefaceTextView.
    TypefaceTextView spSubColumnGvItem = Utils.findRequiredViewAsType(source, R.id.sp_sub_column_gv_item, "field 'spSubColumnGvItem'", TypefaceTextView.class);
    throw null;
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
