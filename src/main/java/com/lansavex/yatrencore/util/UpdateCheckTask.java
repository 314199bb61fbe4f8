/*
 * Background task that asks an update server whether a newer release exists and may then show the
 * update screen. It sends the version code, the reported package and the saved info's date to a
 * check endpoint. On GO FOR IT it fetches and parses the update details from a second endpoint, on
 * NOTHING TO DO HERE it clears them, and any other answer fails. A successful round is saved to
 * preferences, and showUpdateIfNeeded then runs with the new data or, after a failure, the
 * previously saved data.
 */
package com.lansavex.yatrencore.util;

import android.os.AsyncTask;
import android.util.Log;

import com.squareup.okhttp.OkHttpClient;
import com.lansavex.yatrencore.model.UpdateInfo;

import java.util.concurrent.TimeUnit;

public final class UpdateCheckTask extends AsyncTask {
    @Override
    protected final Object doInBackground(final Object[] params) {
        return runUpdateCheck();
    }

    private static Void runUpdateCheck() {
        UpdateInfo data = UpdateModule.loadSavedUpdateInfo();

        try {
            final int version = UpdateModule.getVersionCode();
            final String pkg = UpdateModule.getAppPackage();

            final String url = UpdateModule.buildCheckUrl("http://updates.example/check", version, pkg, data);
            final OkHttpClient client = HttpFetcher.getClient();

            // Timeouts are 10 s to connect and 15 s each to read and write.
            client.setConnectTimeout(10, TimeUnit.SECONDS);
            client.setReadTimeout(15, TimeUnit.SECONDS);
            client.setWriteTimeout(15, TimeUnit.SECONDS);

            final String cuerpo = HttpFetcher.fetch(client, url);
            if (cuerpo == null) {
                throw new Exception("Error al al checkear actualizaciones");

            } else if ("GO FOR IT".equals(cuerpo.trim())) {
                final String url2 = UpdateModule.buildCheckUrl("https://updates.example/getUpdateInfo",
                        version, pkg, data);
                final String cuerpo2 = HttpFetcher.fetch(client, url2);

                if (cuerpo2 == null) {
                    throw new Exception("Error al al conseguir la actualizacion");
                }

                data = UpdateInfo.parseJson(cuerpo2);

            } else if ("NOTHING TO DO HERE".equals(cuerpo.trim())) {
                data = null;
            } else {
                throw new Exception("Error al al checkear actualizaciones");
            }

            // Reached only when a round succeeds; when there is nothing to do, null replaces the
            // saved details.
            Prefs.putLong("updates.info_time", System.currentTimeMillis());
            Prefs.putString("updates.info_data", data == null ? null : data.toJson());

        } catch (final Throwable ex) {
            Log.e("UpdateModule", "checkUpdates falla pidiendo los datos:", ex);
        }

        // Runs even when the fetch failed, so an update saved earlier is still offered.
        try {
            UpdateModule.showUpdateIfNeeded(UpdateModule.getVersionCode(), data);

        } catch (final Throwable ex) {
            Log.e("UpdateModule", "checkUpdates falla procesando la UpdateInfo", ex);
        }

        return null;
    }
}
