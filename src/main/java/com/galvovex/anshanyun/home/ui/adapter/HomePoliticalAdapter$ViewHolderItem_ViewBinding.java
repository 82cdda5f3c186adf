/*
 * Fills a ViewHolderItem's container field from a source view at construction, and clears that
 * field and its own target reference on unbind.
 */
package com.galvovex.anshanyun.home.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.anshanyun.R;

public class HomePoliticalAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private HomePoliticalAdapter$ViewHolderItem target;

  public HomePoliticalAdapter$ViewHolderItem_ViewBinding(HomePoliticalAdapter$ViewHolderItem target,
      View source) {
    this.target = target;

    // Fails with an exception naming the field when the source has no such view.
    target.listPoliticalArticlesContainer = Utils.findRequiredViewAsType(source, R.id.list_political_articles_container, "field 'listPoliticalArticlesContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomePoliticalAdapter$ViewHolderItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the field makes any second unbind call fail at the check above.
    this.target = null;

    target.listPoliticalArticlesContainer = null;
  }
}
