// Stand-in for the AdMob SDK's AdRequest, which no registry serves: carries nothing, only the
// error codes the listeners are told (AdMob's values).
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
