/*
 * Fetches tour packages as JSON on a background task, turns each into a map of display strings and
 * shows them in a ListView through a SimpleAdapter. onCreate creates the empty list and starts the
 * task; doInBackground fills the list, and onPostExecute, on the UI thread, builds the adapter and
 * click handler. Tapping a row passes its texts to TourPackagesDetails as extras "str1" to "str5".
 * Errors are shown as toasts and leave the list empty or partly filled.
 */
package com.welravan.www.welravan;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TravelPackagesActivity extends AppCompatActivity{
    private ListView lv;
    private static final String TAG = "TravelPackagesActivity";
    /**
     * Overwritten for each parsed package, so after the loop it holds the photo URL of the last
     * one.
     */
    private String URLF;
/**
 * Only doInBackground adds to it; the adapter reads it once the task has finished, in
 * onPostExecute.
 */
ArrayList<HashMap<String,String>> travelDealsList;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.travelpackages_activity);
        travelDealsList = new ArrayList<>();

        lv = (ListView)findViewById(R.id.lv_travel);

        new GetTravelDeals().execute();
    }
    private class GetTravelDeals extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Toast.makeText(TravelPackagesActivity.this, "Data is Loading", Toast.LENGTH_LONG).show();

        }
        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();


            String url = "https://packages.example/api/getpackages.php/";

            // A null string from makeServiceCall takes the else branch below; any other string is
            // parsed as JSON.
            String jsonStr = sh.makeServiceCall(url);

            Log.e(TAG, "Response from url: " + jsonStr);

            if (jsonStr != null) {
                try {
                    // Expects an object whose "properties" array holds elements with id, title,
                    // no_days, destination, price, body and photo; a missing key throws
                    // JSONException, which ends the loop but keeps the packages already added.
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    JSONArray contacts = jsonObj.getJSONArray("properties");

                    // looping through All Contacts
                    for (int i = 0; i < contacts.length(); i++) {
                        JSONObject c = contacts.getJSONObject(i);

                        String id = c.getString("id");
                        String title = c.getString("title");
                        String days = c.getString("no_days");
                        String dest = c.getString("destination");
                        String price = c.getString("price");
                        String body = c.getString("body");
                        URLF = c.getString("photo");


                        // The body arrives as HTML; fromHtml drops the markup so the row shows
                        // plain text.
                        String body1 = Html.fromHtml(body).toString();



                        // tmp hash map for single contact
                        HashMap<String, String> contact = new HashMap<>();

                        contact.put("id", id);
                        contact.put("title", title);
                        // Labels are added here: no_days "5" and price "1200" become "no.of days :
                        // 5" and "AED : 1200".
                        contact.put("days", "no.of days : "+days);
                        contact.put("dest", dest);
                        contact.put("price", "AED : "+price);
                        contact.put("body", body1);
                        contact.put("photo", URLF);

                        // adding contact to contact list
                        travelDealsList.add(contact);
                    }
                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                    // doInBackground runs off the UI thread, so the toast is posted to it through
                    // runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Json parsing error: " + e.getMessage(),
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    });

                }
            } else {
                Log.e(TAG, "Couldn't get json from server.");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Couldn't get json from server. Check LogCat for possible errors!",
                                Toast.LENGTH_LONG)
                                .show();
                    }
                });

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);


            // Each key in the from array fills the TextView at the same index in the to array, so
            // both arrays must keep the same order; "id" and "photo" are not shown.
            ListAdapter adapter = new SimpleAdapter(TravelPackagesActivity.this,
                    travelDealsList,
                    R.layout.lv_traveldeals,
                    new String[]{"title", "dest","days","price","body"},
                    new int[]{R.id.tv_travel,R.id. tv_locationTravel,R.id. tv_daysTravel,R.id. tv_priceTravel,R.id. tv_bodyTravel});
            lv.setAdapter(adapter);

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // Values come from the tapped row's views, not from travelDealsList, so the
                    // extras carry the displayed text with its labels.
                    TextView days = (TextView) view.findViewById(R.id.tv_daysTravel);
                    TextView price = (TextView) view.findViewById(R.id.tv_priceTravel);
                    TextView location = (TextView) view.findViewById(R.id.tv_locationTravel);
                    TextView tour = (TextView)view.findViewById(R.id.tv_travel);
                    TextView body = (TextView) view.findViewById(R.id.tv_bodyTravel);

                    String daystxt = days.getText().toString();
                    String pricetxt = price.getText().toString();
                    String locationtxt = location.getText().toString();
                    String tourtxt = tour.getText().toString();
                    String bodytxt = body.getText().toString();


                    // Extras str1 to str5 hold, in order, days, price, destination, title and
                    // body.
                    Intent intent = new Intent(getApplicationContext(), TourPackagesDetails.class);
                    intent.putExtra("str1", daystxt);
                    intent.putExtra("str2", pricetxt);
                    intent.putExtra("str3", locationtxt);
                    intent.putExtra("str4", tourtxt);
                    intent.putExtra("str5", bodytxt);
                    startActivity(intent);
                }
            });
        }

    }
}
