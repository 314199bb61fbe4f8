package com.lansavex.yatrencore.controlador.base;

import android.os.Bundle;

import nucleus.factory.ReflectionPresenterFactory;
import nucleus.presenter.Presenter;
import nucleus.view.PresenterLifecycleDelegate;

/**
 * LayoutFragment whose presenter comes from its @RequiresPresenter, or from a factory set before
 * onCreate, and follows the fragment's lifecycle.
 */
public abstract class PresenterFragment<P extends Presenter> extends LayoutFragment {
    private static final String PRESENTER_STATE_KEY = "presenter_state";

    /**
     * Built from getClass(), so the factory reads the annotation of the concrete subclass, not of
     * this class.
     */
    protected final PresenterLifecycleDelegate<P> presenterDelegate =
            new PresenterLifecycleDelegate<>(ReflectionPresenterFactory.<P>fromViewClass(getClass()));

    public final P getPresenter() {
        return presenterDelegate.getPresenter();
    }

    /**
     * Whether the toolbar shows the fragment's own navigation icon.
     */
    public boolean showsNavigationIcon() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored in onCreate, before onResume first hands the view to the delegate.
            presenterDelegate.onRestoreInstanceState(savedInstanceState.getBundle(PRESENTER_STATE_KEY));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads back.
        outState.putBundle(PRESENTER_STATE_KEY, presenterDelegate.onSaveInstanceState());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter holds the view only between onResume and onPause.
        presenterDelegate.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenterDelegate.onDropView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter outlives a configuration change and ends with the fragment otherwise.
        presenterDelegate.onDestroy(!getActivity().isChangingConfigurations());
    }
}
