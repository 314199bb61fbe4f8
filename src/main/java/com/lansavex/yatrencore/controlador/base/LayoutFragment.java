/*
 * Base for screens hosted in LayoutActivity. Subclasses give a layout id, and the view is inflated
 * from it and bound with ButterKnife. Attaching to any other activity type throws. Back is allowed
 * unless a subclass overrides isBackAllowed.
 */
package com.lansavex.yatrencore.controlador.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class LayoutFragment extends BaseFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        View view = inflater.inflate(this.getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    protected abstract int getLayoutId();

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Checked at attach, so a wrong host fails at once rather than at a later cast.
        if (!(activity instanceof LayoutActivity)) {
            throw new ClassCastException(activity.toString() + " must be LayoutActivity");
        }
    }

    public boolean isBackAllowed() {
        return true;
    }
}
