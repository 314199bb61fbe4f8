/*
 * Main screen base that inflates the drawer layout and fills the drawer list with a header and
 * menu items. On a fresh start it places a SearchFragment in the content frame. Further screens
 * are pushed with showFragment onto the back stack, and back asks the current fragment whether
 * popping is allowed, finishing the activity when it is not. On the first start after each
 * creation it either fetches update info or shows the saved info, depending on when it was last
 * fetched.
 */
package com.lansavex.yatrencore.controlador.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lansavex.yatren.R;
import com.lansavex.yatrencore.YatrenApp;
import com.lansavex.yatrencore.controlador.search.SearchFragment;
import com.lansavex.yatrencore.util.Prefs;
import com.lansavex.yatrencore.util.UpdateCheckTask;
import com.lansavex.yatrencore.util.UpdateModule;
import com.lansavex.yatrencore.util.analytics.AnalyticsTracker;
import com.lansavex.yatrencore.util.rate.RatePrompt;
import com.lansavex.yatrencore.view.adapter.CompositeAdapter;
import com.lansavex.yatrencore.view.adapter_delegates.IconTitleDelegate;
import com.lansavex.yatrencore.view.adapter_delegates.MenuHeaderDelegate;

import java.util.ArrayList;
import java.util.List;

public abstract class LayoutActivity extends BaseActivity {

    @BindView(R.id.drawer_layout)
    public DrawerLayout drawerLayout;
    @BindView(R.id.left_drawer)
    ViewGroup leftDrawer;
    @BindView(R.id.drawer_list)
    RecyclerView drawerList;

    public RatePrompt ratePrompt;
    public AnalyticsTracker analytics;

    /**
     * Set in onCreate and cleared in onStart, so the update check runs once per creation and not
     * on every return to the foreground.
     */
    private boolean pendingUpdateCheck = false;

    public final LayoutFragment getCurrentFragment() {
        // Looks up whatever fragment sits in the content frame and casts it to LayoutFragment.
        return (LayoutFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    public final void showFragment(LayoutFragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, fragment);
        // Adding to the back stack lets onBackPressed's popBackStack return to the previous
        // fragment.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.pendingUpdateCheck = true;

        setContentView(R.layout.main_activity);

        // Must follow setContentView, since it looks up the drawer views in the inflated layout.
        ButterKnife.bind(this);
        // ratePrompt is read just below to decide on the pro item, so it has to be assigned by
        // this point.
        YatrenApp.inject(this);

        CompositeAdapter<Object> adapter = new CompositeAdapter.Builder<Object>()
                .add(new MenuHeaderDelegate())
                .add(new IconTitleDelegate())
                .build();

        List<Object> items = new ArrayList<>();
        // The header item is the header delegate's layout id, placed first in the list.
        items.add(MenuHeaderDelegate.layoutId);
        boolean proItemAdded = false;
        if (this.ratePrompt.isSupported()) {
            items.add(new IconTitleDelegate.IconTitleItem(false, "{mdi-professional-hexagon}", R.string.menu_pro, new BuyProListener(this)));
            proItemAdded = true;
        }
        // The share item's first flag follows proItemAdded. It is false when share comes straight
        // after the header and true when the pro item comes before it.
        items.add(new IconTitleDelegate.IconTitleItem(proItemAdded, "{md-share}", R.string.menu_share, new ShareListener(this)));
        items.add(new IconTitleDelegate.IconTitleItem(true, "{md-info-outline}", R.string.menu_other, new MoreListener(this)));

        adapter.setItems(items);

        drawerList.setHasFixedSize(true);
        drawerList.setLayoutManager(new LinearLayoutManager(this));
        drawerList.setAdapter(adapter);

        // Only on a fresh start; after recreation the fragment manager restores the content frame
        // itself, so adding here again would stack a second SearchFragment.
        if (savedInstanceState == null) {
            Fragment fragment;
            try {
                // newInstance needs a public no-argument constructor; any failure is rethrown
                // unchecked.
                fragment = SearchFragment.class.newInstance();
            } catch (Exception ex) {
                throw new RuntimeException("Error creating fragment", ex);
            }

            // Added without addToBackStack, so the search screen is the root of the frame.
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (this.pendingUpdateCheck) {
            this.pendingUpdateCheck = false;
            // Defaults to 0 when no fetch was ever stored, which makes a check due at once.
            long lastCheck = Prefs.getLong("updates.info_time", 0L);
            // Update info is fetched again at most every three hours
            boolean shouldCheck = (System.currentTimeMillis() >= lastCheck + 10800000L);
            // 10800000 ms is 3 hours; example: a last fetch at 1000000 means no new fetch before
            // 11800000.
            if (shouldCheck) {
                new UpdateCheckTask().execute();
            } else {
                // Otherwise the saved info is used with the running version code, with no new
                // fetch.
                UpdateModule.showUpdateIfNeeded(UpdateModule.getVersionCode(), UpdateModule.loadSavedUpdateInfo());
            }
        }
    }

    @Override
    public void onBackPressed() {
        LayoutFragment fragment = this.getCurrentFragment();
        // Example: UpdateFragment with mandatory info returns false, so the activity finishes
        // instead of leaving the notice.
        if (fragment.isBackAllowed()) {
            getSupportFragmentManager().popBackStack();
            // Hook for subclasses, called right after the pop is requested; popBackStack is
            // asynchronous, so the frame may not have changed yet.
            this.onBackStackPopped();
        } else {
            finish();
        }
    }

    public void onBackStackPopped() {
    }
}
