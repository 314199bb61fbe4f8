/*
 * Backs the "more" screen. It binds the views, sets up the toolbar with up navigation and shows
 * the installed version name. It offers two actions: rating the app in its store listing, or
 * opening LicensesActivity. Each click logs an analytics event before acting. The tracker is
 * filled in by injection, not by this class.
 */
package com.lansavex.yatrencore.controlador.more;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lansavex.yatren.R;
import com.lansavex.yatrencore.controlador.base.BaseActivity;
import com.lansavex.yatrencore.util.MarketLauncher;
import com.lansavex.yatrencore.util.analytics.AnalyticsTracker;

import javax.inject.Inject;

public class MoreActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.version)
    TextView versionTxt;

    @Inject
    public AnalyticsTracker analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_activity);
        ButterKnife.bind(this);

        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        try {
            // The flags value 0 asks only for basic package info, which is enough for versionName.
            // If the lookup fails, the version view keeps whatever text the layout gave it.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionTxt.setText(version);
        } catch (PackageManager.NameNotFoundException e) {}
    }

    @OnClick(R.id.rate)
    void onRateClicked() {
        analytics.trackEvent("More_RateApp");
        MarketLauncher.openOwnMarketPage(this);
    }

    @OnClick(R.id.view_licenses)
    void onViewLicensesClicked() {
        analytics.trackEvent("More_Licenses");
        startActivity(new Intent(this, LicensesActivity.class));
    }
}
