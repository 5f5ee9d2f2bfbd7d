/*
 * Sends HTTP requests for the net package. Both request (form POST) and fetch (GET) go through
 * open, which applies the timeouts and Accept header, and then through read, which checks the
 * status and returns the body as an ApiResponse.
 */
package com.quicksdk.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * HTTP over HttpURLConnection. request POSTs form fields, fetch GETs; both throw on a failed
 * connection or an error status.
 */
public class HttpClient {
    private int connectTimeout;
    private int readTimeout;
    private String accept;

    /**
     * init and configure are public, so calling them again resets the fields. open reads the
     * values for each new connection.
     */
    public HttpClient() {
        init();
        configure();
    }

    /** Sets the connection timeouts. */
    public void init() {
        connectTimeout = 5000;
        readTimeout = 15000;
    }

    /** Sets what the client asks the server for. */
    public void configure() {
        accept = "application/json";
    }

    public ApiResponse request(String url, ApiParam[] params) throws IOException {
        StringBuilder form = new StringBuilder();
        // Each name and value is URL-encoded as UTF-8 and the pairs are joined with &. For
        // example, "role name" and "a&b" become role+name=a%26b. An empty array posts an empty
        // body.
        for (ApiParam param : params) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = open(url);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        // Closing the output stream here finishes the body before read asks for the response code.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        return read(connection);
    }

    public ApiResponse fetch(String url) throws IOException {
        return read(open(url));
    }

    private HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        connection.setRequestProperty("Accept", accept);
        return connection;
    }

    private static ApiResponse read(HttpURLConnection connection) throws IOException {
        try {
            int status = connection.getResponseCode();
            // Any status of 400 or above becomes an IOException naming the status and URL, so
            // callers never see the error body.
            if (status >= 400) {
                throw new IOException("HTTP " + status + " from " + connection.getURL());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                // The body is decoded as UTF-8 whatever charset the server declares.
                return new ApiResponse(status, body.toString("UTF-8"));
            }
        } finally {
            // Runs after both a returned body and a thrown error.
            connection.disconnect();
        }
    }
}
