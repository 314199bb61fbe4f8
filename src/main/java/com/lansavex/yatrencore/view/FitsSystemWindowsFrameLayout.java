/*
 * A FrameLayout that records the insets from each fitSystemWindows pass and, after every addView,
 * runs the default fitting again on a copy of them. A child added after the first pass still gets
 * fitted. Returning false leaves the insets unconsumed.
 */
package com.lansavex.yatrencore.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FitsSystemWindowsFrameLayout extends FrameLayout {
    private Rect systemInsets = new Rect();
    private Rect addedInsets = new Rect();

    public FitsSystemWindowsFrameLayout(Context context) {
        super(context);
    }

    public FitsSystemWindowsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitsSystemWindowsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        systemInsets.set(insets);
        super.fitSystemWindows(insets);
        // keep the insets so that children added later are fitted to them as well

        return false;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        addedInsets.set(systemInsets);
        // A copy is passed, so systemInsets keeps the last received values for any later child.
        super.fitSystemWindows(addedInsets);
    }

}
