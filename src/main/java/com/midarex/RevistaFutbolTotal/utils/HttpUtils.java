package com.midarex.RevistaFutbolTotal.utils;

import org.apache.http.Header;
import org.apache.http.NameValuePair;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Builds HTTP connections for the services that talk to servers.
 */
@Singleton
public class HttpUtils {
    @Inject
    public HttpUtils() {
    }

    public static boolean isHttpSuccessful(int responseCode) {
        // Any 2xx counts, 204 included; redirects and errors do not.
        return responseCode >= 200 && responseCode < 300;
    }

    /**
     * Opens a connection to url with the parameters URL-encoded onto its query, the method, the
     * headers and the content type set, and the payload, when there is one, written as its body.
     *
     * @param timeoutMillis the connect and read timeout; 0 waits without limit
     */
    public HttpURLConnection createConnection(String url, List<NameValuePair> params, String payload,
                                              List<Header> headers, String contentType, String method,
                                              long timeoutMillis) throws IOException {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (NameValuePair param : params) {
                // Pairs are joined by '&'. A null value is sent empty, as "name=".
                query.append(query.length() == 0 ? "" : "&")
                        .append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
            }
        }
        // Uses '&' when url already has a query: "a?x=1" with y=2 gives "a?x=1&y=2".
        String fullUrl = query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;

        HttpURLConnection connection = (HttpURLConnection) new URL(fullUrl).openConnection();
        connection.setRequestMethod(method);
        // The same limit applies to connecting and to each read.
        connection.setConnectTimeout((int) timeoutMillis);
        connection.setReadTimeout((int) timeoutMillis);
        if (headers != null) {
            for (Header header : headers) {
                // setRequestProperty replaces any earlier value, so a later header with the same
                // name wins.
                connection.setRequestProperty(header.getName(), header.getValue());
            }
        }
        // Set after the headers, so it replaces any Content-Type among them.
        if (contentType != null) {
            connection.setRequestProperty("Content-Type", contentType);
        }
        if (payload != null) {
            // Opening the output stream connects, so no request property may be set after this
            // point.
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            try {
                // The body is always UTF-8, whatever charset contentType names.
                out.write(payload.getBytes(StandardCharsets.UTF_8));
            } finally {
                out.close();
            }
        }
        // With a payload the connection is already connected; otherwise it connects on the
        // caller's first use.
        return connection;
    }
}
