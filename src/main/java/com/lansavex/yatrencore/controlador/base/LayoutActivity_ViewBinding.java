/*
 * Binds LayoutActivity's drawer layout, drawer container and drawer list from the given root view,
 * failing if any id is missing or has the wrong type. unbind nulls the three fields and can run
 * only once.
 */
package com.lansavex.yatrencore.controlador.base;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansavex.yatren.R;

public class LayoutActivity_ViewBinding implements Unbinder {

    private LayoutActivity target;

    public LayoutActivity_ViewBinding(LayoutActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws with the field name in its message when the view is absent
        // or has the wrong type.
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.leftDrawer = Utils.findRequiredViewAsType(source, R.id.left_drawer, "field 'leftDrawer'", ViewGroup.class);
        target.drawerList = Utils.findRequiredViewAsType(source, R.id.drawer_list, "field 'drawerList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LayoutActivity target = this.target;
        // The first unbind nulls target, so a second call lands here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.drawerLayout = null;
            target.leftDrawer = null;
            target.drawerList = null;
        }
    }
}
