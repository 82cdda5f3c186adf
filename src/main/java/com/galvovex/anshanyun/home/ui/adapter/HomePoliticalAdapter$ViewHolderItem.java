/*
 * Holder object whose single LinearLayout field ButterKnife fills from the
 * list_political_articles_container view.
 */
package com.galvovex.anshanyun.home.ui.adapter;

import android.widget.LinearLayout;

import butterknife.BindView;

import com.galvovex.anshanyun.R;

class HomePoliticalAdapter$ViewHolderItem {
        @BindView(R.id.list_political_articles_container)
        LinearLayout listPoliticalArticlesContainer;
    }
