package com.galvovex.anshanyun.newsdetail.fragments;

import com.galvovex.anshanyun.widget.TypefaceTextView;

/**
 * Item holder for the sub-column adapter.
 */
class NewsOneSpecialColumnFragment$SpecialSubColumnAdapter$ViewHolder {

    TypefaceTextView spSubColumnGvItem;
}
