/*
 * Fetches a URL with an HTTP GET and returns the response body as text, turning every failure into
 * a null result.
 */
package com.dalradex.ehc.connection;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpHandler {
    private static final String TAG = HttpHandler.class.getSimpleName();

    public HttpHandler() {
    }

    // Performs a GET request and returns the response body, or null on failure
    public String makeServiceCall(String reqUrl) {
        String response = null;
        try {
            // A fresh client per call, so no cookies or connections carry over from one call to
            // the next.
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(reqUrl);
            HttpResponse httpResponse = httpClient.execute(httpGet);
            HttpEntity httpEntity = httpResponse.getEntity();

            // The status code is never checked, so a body sent with an error status comes back
            // like any other. A response without an entity throws here and ends as null.
            InputStream inputStream = httpEntity.getContent();
            try {
                BufferedReader bufferedReader = new BufferedReader
                        (new InputStreamReader(inputStream, "utf-8"), 8);
                StringBuilder sb = new StringBuilder();

                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    // Each line gets a newline, so the result always ends in \n and CRLF endings
                    // come back as LF: "a\r\nb" returns "a\nb\n".
                    sb.append(line + "\n");
                }
                response = sb.toString();
            } catch (Exception e) {
                return null;
            } finally {
                // Closing the body releases the connection, on a failed read too.
                inputStream.close();
            }
        } catch (Exception e) {
            // Reached when the request fails, and also when close() in the finally throws; that
            // discards a body that had already been read in full.
            return null;
        }
        return response;
    }
}
