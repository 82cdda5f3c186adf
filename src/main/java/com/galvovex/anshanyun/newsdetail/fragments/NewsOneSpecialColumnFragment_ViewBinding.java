/*
 * Looks up eight views in the special-column fragment's layout by id, casts each to its expected
 * type and stores it in a fragment field. unbind() sets the same fields back to null, so the
 * fragment keeps no views after teardown. ScrollListener and ScrollTabUpdater reach lvSpecial,
 * topTabLayout and top_tabLayoutParent through these fields, so they would hit nulls if they ran
 * after unbind.
 */
package com.galvovex.anshanyun.newsdetail.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.galvovex.anshanyun.R;
import com.galvovex.anshanyun.widget.ListViewOfNews;
import com.wang.avi.AVLoadingIndicatorView;

public class NewsOneSpecialColumnFragment_ViewBinding implements Unbinder {
    private NewsOneSpecialColumnFragment target;

    public NewsOneSpecialColumnFragment_ViewBinding(NewsOneSpecialColumnFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and names the
        // field in the message.
        target.lvSpecial = Utils.findRequiredViewAsType(source, R.id.lv_special, "field 'lvSpecial'", ListViewOfNews.class);
        target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'", AVLoadingIndicatorView.class);
        target.imgSpecialBack = Utils.findRequiredViewAsType(source, R.id.img_special_back, "field 'imgSpecialBack'", ImageView.class);
        target.imgSpecialShare = Utils.findRequiredViewAsType(source, R.id.img_special_share, "field 'imgSpecialShare'", ImageView.class);
        target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        target.viewErrorTv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'viewErrorTv'", TextView.class);
        target.top_tabLayoutParent = Utils.findRequiredViewAsType(source, R.id.top_tabLayoutParent, "field 'top_tabLayoutParent'", LinearLayout.class);
        target.topTabLayout = Utils.findRequiredViewAsType(source, R.id.top_tabLayout, "field 'topTabLayout'", XTabLayout.class);
    }

    @Override
    public void unbind() {
        NewsOneSpecialColumnFragment target = this.target;
        // Unbinding twice throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvSpecial = null;
        target.contentInitProgressbar = null;
        target.imgSpecialBack = null;
        target.imgSpecialShare = null;
        target.layoutError = null;
        target.viewErrorTv = null;
        target.top_tabLayoutParent = null;
        target.topTabLayout = null;
    }
}
