package com.lansavex.yatrencore.util;

import com.a.a.q;
import com.a.a.s;
import com.a.a.t;
import com.a.a.v;
import com.a.a.x;
import com.a.a.y;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Shares one HTTP client across the app; getClient hands out a client derived from it for callers
 * to use.
 */
public final class HttpFetcher {
    private static final t client = new t();

    public static t getClient() {
        return client.b();
    }

    public static String fetch(t client, String url) {
        try {
            v.a_2 requestBuilder = new v.a_2();

            if (url == null) throw new IllegalArgumentException("url == null");
            // The URL's scheme is compared case-insensitively, and "ws:" and "wss:" URLs are sent
            // as plain HTTP and HTTPS requests.
            if (url.regionMatches(true, 0, "ws:", 0, 3)) {
                url = "http:" + url.substring(3);
            } else if (url.regionMatches(true, 0, "wss:", 0, 4)) {
                url = "https:" + url.substring(4);
            }
            q parsedUrl = q.c(url);
            if (parsedUrl == null) throw new IllegalArgumentException("unexpected url: " + url);
            requestBuilder.a(parsedUrl);

            v request = requestBuilder.a();
            x response = client.a(request).a();
            // Any status outside 200–299 gives null, just like an I/O error.
            boolean successful = response.c >= 200 && response.c < 300;
            if (successful) {
                y body = response.g;
                byte[] bytes = body.d();
                s contentType = body.a();
                // Decodes with the charset named in Content-Type, or the library default when it
                // names none; an unknown charset name throws instead of returning null.
                Charset charset = contentType != null && contentType.a != null
                        ? Charset.forName(contentType.a) : com.a.a.a.h.c_4;
                return new String(bytes, charset.name());
            }
        } catch (IOException e) {
            // Si falla la petición se devuelve null
        }

        return null;
    }

}
