/*
 * Wraps a single HttpURLConnection for one blocking request. Calls must run in order: the
 * constructor opens the connection, prepare sets the method, withData writes the form body, and
 * sendAndReadString reads the reply and disconnects. After that the object cannot be reused.
 */
package com.sellaza.school.visionschool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A small blocking HTTP client: new HttpRequest(url).prepare(Method.POST).withData(map).sendAndReadString()
 * sends the map as a form body and returns the reply body. Call it off the main thread.
 */
public class HttpRequest {

    public enum Method { GET, POST }

    /**
     * Opened once per instance and closed by sendAndReadString.
     */
    private final HttpURLConnection connection;

    public HttpRequest(String url) throws IOException {
        connection = (HttpURLConnection) new URL(url).openConnection();
    }

    public HttpRequest prepare(Method method) throws IOException {
        connection.setRequestMethod(method.name());
        return this;
    }

    /**
     * Writing the body here commits the request headers, so prepare must come before this call.
     */
    public HttpRequest withData(Map<String, String> data) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : data.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            // Keys and values are URL-encoded as UTF-8, and String.valueOf writes a null value as
            // "null". For example, {"a": "x y"} becomes "a=x+y", and pairs are joined with '&'.
            body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        // setDoOutput and the content type must be set before getOutputStream. Once output starts,
        // they can no longer change.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return this;
    }

    public String sendAndReadString() throws IOException {
        // A status of 400 or above reads the error stream, so the error reply's body is still
        // returned. That stream may be null, which the loop checks.
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream()
                : connection.getErrorStream()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; in != null && (n = in.read(chunk)) != -1; ) {
                buffer.write(chunk, 0, n);
            }
            // The bytes are decoded as UTF-8, which matches the charset declared for the request
            // body.
            return buffer.toString("UTF-8");
        } finally {
            // Disconnects even when reading fails.
            connection.disconnect();
        }
    }
}
