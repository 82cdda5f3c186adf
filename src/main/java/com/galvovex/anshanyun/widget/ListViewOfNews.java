/*
 * ListView subclass with just the constructor that layout inflation uses, so it can be declared in
 * XML.
 */
package com.galvovex.anshanyun.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewOfNews extends ListView {

    public ListViewOfNews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
