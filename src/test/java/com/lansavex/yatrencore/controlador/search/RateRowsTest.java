/*
 * Tests the rate and buy-pro rows that the search result list can show. setUp starts MainActivity
 * and waits until the first search's waiting layout is gone. The first test feeds a view state
 * with both rows visible and checks their effects on preferences and started intents. The second
 * runs ResultMapper to see which rows it picks for a given saved usage time and rating manager.
 */
package com.lansavex.yatrencore.controlador.search;

import android.net.Uri;
import android.view.View;

import com.lansavex.yatren.R;
import com.lansavex.yatren.controlador.MainActivity;
import com.lansavex.yatrencore.AppSandbox;
import com.lansavex.yatrencore.YatrenApp;
import com.lansavex.yatrencore.model.SearchResult;
import com.lansavex.yatrencore.util.rate.TimedRatePrompt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RateRowsTest {
    private MainActivity activity;
    private SearchFragment fragment;

    @Before
    public void setUp() throws Exception {
        AppSandbox.reset();
        activity = AppSandbox.startMain().get();
        fragment = (SearchFragment) activity.getCurrentFragment();
        AppSandbox.settleUntil(() -> fragment.waitingLayout.getVisibility() == View.GONE);
    }

    // A result list with the rate and buy-pro rows; dismiss, rate and buy act on them.
    @Test
    public void rateAndBuyProRowsActInTheResultList() throws Exception {
        SearchResult result = new SearchResult(fragment.getPresenter().getSearchParams(), new ArrayList<>());
        // With both row flags set and an empty train list, the rate row is child 0 and the buy-pro
        // row child 1.
        fragment.showResult(new SearchViewState(result, false, true, true));
        AppSandbox.settle();
        View rateRow = fragment.recyclerView.getChildAt(0);
        View buyRow = fragment.recyclerView.getChildAt(1);

        // Dismissing counts one dismissal under "rps.dismiss_count" and stores its time under
        // "rps.dismiss_ts".
        rateRow.findViewById(R.id.dismiss).performClick();
        assertEquals(1, AppSandbox.prefs().getLong("rps.dismiss_count", 0));
        assertTrue(AppSandbox.prefs().getLong("rps.dismiss_ts", 0) > 0);

        // Rating opens this app's market page and sets "rps.rated".
        rateRow.findViewById(R.id.rate).performClick();
        assertEquals(Uri.parse("market://details?id=com.lansavex.yatren"),
                shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(AppSandbox.prefs().getBoolean("rps.rated", false));

        buyRow.findViewById(R.id.card).performClick();
        assertEquals(Uri.parse("market://details?id=" + activity.getString(R.string.pro_version_package_name)),
                shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void resultRowsFollowThePolicy() throws Exception {
        SearchPresenter presenter = fragment.getPresenter();
        SearchResult result = new SearchResult(presenter.getSearchParams(), new ArrayList<>());
        // With 130 s of saved usage and the presenter's default rating manager, the mapper hides
        // the rate row and shows buy-pro.
        AppSandbox.prefs().edit().putLong("stats.saved_time", 130_000).commit();
        SearchViewState state = new ResultMapper(presenter).call(result);
        assertFalse(state.rateVisible);
        assertTrue(state.buyProVisible);

        // Swapping in a TimedRatePrompt over the app's usage observer, with 100 s of usage, flips
        // this: rate shows, buy-pro hides, and the result passes through unchanged.
        presenter.ratingManager = new TimedRatePrompt(YatrenApp.getInstance().activityObserver);
        AppSandbox.prefs().edit().putLong("stats.saved_time", 100_000).commit();
        state = new ResultMapper(presenter).call(result);
        assertTrue(state.rateVisible);
        assertFalse(state.buyProVisible);
        assertEquals(result, state.result);
    }
}
