/*
 * AppModule variant that passes NullPreferences.instance as the preferences and swaps the rate
 * prompt for a TimedRatePrompt. AdPolicyFactory calls provideAdPolicy virtually, so the override
 * takes effect.
 */
package com.lansavex.yatrencore.injection;

import com.lansavex.yatrencore.YatrenApp;
import com.lansavex.yatrencore.util.rate.RatePrompt;
import com.lansavex.yatrencore.util.rate.TimedRatePrompt;
import com.lansavex.yatrencore.util.usage.UsageTracker;

public final class NoAdsAppModule extends AppModule {
    public NoAdsAppModule(YatrenApp paramYatrenApp) {
        super(paramYatrenApp, NullPreferences.instance);
    }

    @Override RatePrompt provideAdPolicy(UsageTracker observer) {
        return new TimedRatePrompt(observer);
    }
}
