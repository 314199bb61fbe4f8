/*
 * Opens the details screen for a tapped train. It always logs List_Details, but only a resumed
 * search fragment builds the details fragment from what DetailsFragment.newInstance returns,
 * applies its arguments and asks the hosting LayoutActivity to show it.
 */
package com.lansavex.yatrencore.controlador.search;

import com.lansavex.yatrencore.controlador.base.Destination;
import com.lansavex.yatrencore.controlador.base.LayoutActivity;
import com.lansavex.yatrencore.controlador.base.LayoutFragment;
import com.lansavex.yatrencore.controlador.details.DetailsFragment;
import com.lansavex.yatrencore.model.Journey;
import com.lansavex.yatrencore.model.SearchResult;
import com.lansavex.yatrencore.view.adapter_delegates.TrainAD;

final class TrainDetailsClickListener implements TrainAD.OnTrainClickListener {
    private final SearchFragment fragment;

    TrainDetailsClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTrainSelected(SearchResult searchResult, Journey journey) {
        fragment.analytics.trackEvent("List_Details");
        // A tap while the fragment is not resumed is logged but opens nothing.
        if (fragment.isResumed()) {
            Destination destination = DetailsFragment.newInstance(searchResult, journey);
            LayoutFragment detailsFragment;
            try {
                // Created by reflection through the class's no-argument constructor, and either
                // failure is rethrown unchecked.
                detailsFragment = destination.fragmentClass.newInstance();
            } catch (InstantiationException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            // Null arguments leave the new fragment without arguments; it is then shown and the
            // activity is told its back stack was popped.
            if (destination.arguments != null) {
                detailsFragment.setArguments(destination.arguments);
            }
            ((LayoutActivity) fragment.getActivity()).showFragment(detailsFragment);
            ((LayoutActivity) fragment.getActivity()).onBackStackPopped();
        }
    }
}
