/*
 * Blocking HTTP helpers called from background tasks: one GETs a page and returns the whole body,
 * the other POSTs encoded params and returns only the first line of the reply. Both log and return
 * null on any exception, so every caller treats null as a failed connection.
 */
package com.welravan.www.welravan;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.stream.Collectors;

import org.json.JSONObject;

/** Makes the app's calls to its servers. Each returns null when the call fails. */
public class HttpHandler {

    private static final String TAG = HttpHandler.class.getSimpleName();

    /** GETs the url and returns the body. */
    public String makeServiceCall(String reqUrl) {
        try {
            // Network calls on the main thread throw NetworkOnMainThreadException, so callers run
            // these from AsyncTask.doInBackground.
            HttpURLConnection conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            // getInputStream throws for error status codes such as 404 or 500, which lands in the
            // catch and returns null.
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            // Lines are rejoined with newline characters, dropping any carriage returns; JSON
            // parsing is unaffected.
            String body = in.lines().collect(Collectors.joining("\n"));
            in.close();
            return body;
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
            return null;
        }
    }

    /** POSTs the params form-encoded, as the trip request does, and returns the answer's first line. */
    public String makePostCall(String reqUrl, JSONObject params) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            // With output enabled, the connection sends a POST once the body is written.
            conn.setDoOutput(true);
            OutputStream os = conn.getOutputStream();
            os.write(HiringAnAgentActivity.getPostDataString(params).getBytes("UTF-8"));
            os.close();
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            // Any lines after the first are ignored, so callers see a one-line answer such as an
            // id or false.
            String line = in.readLine();
            in.close();
            return line;
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
            return null;
        }
    }
}
