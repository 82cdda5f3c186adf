package com.galvovex.anshanyun.newsdetail.fragments;

import com.galvovex.anshanyun.widget.TypefaceTextView;

/**
 * Item holder for the sub-column adapter: the grid cell's text.
 */
class NewsOneSpecialColumnFragment$SpecialSubColumnAdapter$ViewHolder {

    TypefaceTextView spSubColumnGvItem;
}
