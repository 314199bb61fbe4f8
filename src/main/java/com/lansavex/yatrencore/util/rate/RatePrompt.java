/*
 * Contract for the rate-this-app prompt: whether it is offered, whether it is due, and what rating
 * and dismissing do.
 */
package com.lansavex.yatrencore.util.rate;

import android.app.Activity;

public interface RatePrompt {
    boolean isSupported();

    boolean shouldShow();

    boolean isSessionLongEnough();

    void rate(Activity activity);

    void dismiss();
}
