/*
 * Fragment base that fixes the order of setup. onAttach caches the context, the hosting activity,
 * the application theme and a cache. onCreateView inflates the subclass layout, binds its views
 * with ButterKnife, hands over the arguments and only then calls initViewsAndEvents, so subclasses
 * can use bound views there. Visibility hints are split into first-visible, later-visible and
 * invisible hooks, and the views are unbound when the fragment's view is destroyed.
 */
package com.galvovex.anshanyun.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galvovex.anshanyun.ThemeData;
import com.galvovex.anshanyun.util.ACache;

public abstract class BaseFragment extends Fragment {

    protected String TAG = getClass().getSimpleName();
    protected Context context;
    protected Activity activity;
    public ThemeData appTheme;
    protected int themeColor;
    protected ACache cache;
    private Unbinder unbinder;
    private boolean isFirstVisible = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Throws ClassCastException unless the context is an Activity; the Application must
        // likewise be a ThemeData, such as ReaderApplication.
        activity = (Activity) context;
        appTheme = (ThemeData) context.getApplicationContext();
        themeColor = appTheme.themeColor;
        cache = ACache.get(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewLayoutID(), container, false);
        // The unbinder is kept for onDestroyView; calling unbind a second time throws
        // IllegalStateException.
        unbinder = ButterKnife.bind(this, view);
        getBundleExtras(getArguments());
        initViewsAndEvents();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // For example, hints true, false, true call onFirstUserVisible, onUserInvisible, then
        // onUserVisible; a false hint never uses up the first-visible flag.
        if (!isVisibleToUser) {
            onUserInvisible();
        } else if (isFirstVisible) {
            isFirstVisible = false;
            onFirstUserVisible();
        } else {
            onUserVisible();
        }
    }

    protected abstract int getContentViewLayoutID();

    protected abstract void getBundleExtras(Bundle extras);

    protected abstract void initViewsAndEvents();

    protected abstract void onFirstUserVisible();

    protected abstract void onUserVisible();

    protected abstract void onUserInvisible();

    public abstract void showLoading();

    public abstract void showNetError();

    public abstract void showError(String msg);

    public abstract void hideLoading();
}
