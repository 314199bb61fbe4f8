/*
 * Performs blocking HTTP GETs through OkHttp and turns a 2xx response body into a String,
 * returning null for any other status or for an I/O failure. One client is created when the class
 * loads; getClient hands out clones of it, which callers then pass back into fetch.
 */
package com.lansavex.yatrencore.util;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.squareup.okhttp.internal.Util;

import java.io.IOException;
import java.nio.charset.Charset;

public final class HttpFetcher {
    private static final OkHttpClient client = new OkHttpClient();

    public static OkHttpClient getClient() {
        return client.clone();
    }

    public static String fetch(OkHttpClient client, String url) {
        try {
            Request request = new Request.Builder().url(url).build();
            Response response = client.newCall(request).execute();
            // Only 200 to 299 counts as success, so 204 passes while a 304 or 404 falls through to
            // the close below.
            boolean successful = response.code() >= 200 && response.code() < 300;
            if (successful) {
                ResponseBody body = response.body();
                byte[] bytes = body.bytes();
                MediaType contentType = body.contentType();
                // The charset declared in Content-Type wins, so "text/html; charset=ISO-8859-1"
                // decodes as Latin-1; without one the bytes are read as UTF-8.
                Charset charset = contentType != null && contentType.charset() != null
                        ? contentType.charset() : Util.UTF_8;
                return new String(bytes, charset.name());
            }
            // The unread body of a failed status holds the connection until it is closed.
            response.body().close();
        } catch (IOException e) {
            // Si falla la petición se devuelve null
        }

        // Reached after a non-2xx status as well as after an IOException.
        return null;
    }

}
