/*
 * Shows one user's contact details: onCreate reads the id from the intent extra named by idExtra,
 * GetDetails fetches that user from the server off the main thread and keeps the first record, and
 * onPostExecute copies five fields into matching text views. Subclasses change only idExtra.
 */
package com.welravan.www.welravan;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Company details of the user whose id comes under idExtra ("USERID": a package's owner): the
 * server looks the user up by id, and its name, company, address, phone and email are shown.
 */
public class CompanyDeatils_Activity extends Activity {

    /**
     * KEYS and IDS pair by index, so the JSON key at i fills the view at i; both arrays must keep
     * the same length and order.
     */
    private static final String[] KEYS = {"name", "company", "per_address", "mobile", "email"};
    private static final int[] IDS = {R.id.name, R.id.company, R.id.per_address, R.id.mobile, R.id.email};
    /**
     * Package-private so a subclass constructor can replace it, which happens before onCreate
     * reads it.
     */
    String idExtra = "USERID";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_companydetails);
        new GetDetails().execute(getIntent().getStringExtra(idExtra));
    }

    private class GetDetails extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... id) {
            String jsonStr = new HttpHandler().makeServiceCall("https://listings.example/api/getagents.php/?user_id=" + id[0]);
            try {
                // A failed call, malformed JSON or an empty records array all yield null, which
                // the main thread reports as a connection problem.
                return jsonStr == null ? null : new JSONObject(jsonStr).getJSONArray("records").getJSONObject(0);
            } catch (JSONException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject user) {
            if (user == null) {
                Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection!", Toast.LENGTH_LONG).show();
                return;
            }
            // optString gives an empty string for a missing key, so an absent field blanks its
            // view instead of failing.
            for (int i = 0; i < KEYS.length; i++) {
                ((TextView) findViewById(IDS[i])).setText(user.optString(KEYS[i]));
            }
        }
    }
}
