package com.lansavex.yatrencore.controlador.search;

import com.lansavex.yatrencore.util.MarketLauncher;

/**
 * Records the tap for analytics, then opens the store page for the pro version.
 */
final class BuyProAction implements d.c.a_2 {
    private final SearchFragment fragment;

    BuyProAction(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        fragment.analytics.track("List_BuyPro");
        MarketLauncher.openProMarketPage(fragment.getActivity());
    }
}
