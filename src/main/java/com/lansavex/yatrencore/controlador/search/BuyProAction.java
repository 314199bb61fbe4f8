/*
 * Handles the buy-pro prompt on the search screen: records a List_BuyPro analytics event, then
 * opens the pro market page from the fragment's activity.
 */
package com.lansavex.yatrencore.controlador.search;

import com.lansavex.yatrencore.util.MarketLauncher;

import rx.functions.Action0;

final class BuyProAction implements Action0 {
    private final SearchFragment fragment;

    BuyProAction(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call() {
        fragment.analytics.trackEvent("List_BuyPro");
        MarketLauncher.openProMarketPage(fragment.getActivity());
    }
}
