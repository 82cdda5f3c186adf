package com.galvovex.anshanyun.newsdetail.fragments;

/**
 * Item holder for the sub-column adapter; it declares no fields.
 */
class NewsOneSpecialColumnFragment$SpecialSubColumnAdapter$ViewHolder {

}
