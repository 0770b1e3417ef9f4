/*
 * Fetches the package listings from a web endpoint on a background task, turns each JSON record
 * into a map of display strings, and shows them in a ListView through a SimpleAdapter. onCreate
 * creates the shared packageList before starting GetPackages. doInBackground fills that list off
 * the UI thread, and onPostExecute binds it once back on the UI thread, so the list must exist
 * before execute and is read only after the task ends. Tapping a row reads the text back from that
 * row's views and hands it to TourPackagesDetails as intent extras, so the extras carry the
 * formatted display strings rather than the raw JSON values.
 */
package com.welravan.www.welravan;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

    public AdView mAdView;
    private static final String TAG = MainActivity.class.getSimpleName();
    private ListView lv;

    ArrayList<HashMap<String, String>> packageList;

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        packageList = new ArrayList<>();
        lv = (ListView) findViewById(R.id.lv_packages);
        // Started only after packageList and lv are set, because both task stages use them; every
        // onCreate runs a new task, so a recreated activity fetches again into a fresh list.
        new GetPackages().execute();
    }

    @Override
    public void onBackPressed() {
        // Ends this activity directly instead of using the default back handling.
        finish();
    }


    /**
     * Async task class to get json by making HTTP call
     */
    private class GetPackages extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Shown from onPreExecute, which runs on the UI thread before the fetch starts.
            Toast.makeText(MainActivity.this, "Data is Loading......", Toast.LENGTH_LONG).show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {

            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String url = "https://listings.example/api/home.php/";

            // Gives the whole response body, or null when nothing was fetched; null takes the else
            // branch below.
            String jsonStr = sh.makeServiceCall(url);

            // Logged at error level on every call, including when the response is null.
            Log.e(TAG, "Response from url: " + jsonStr);

            if (jsonStr != null) {
                try {
                    // A missing key or wrong type anywhere in here throws JSONException and ends
                    // the whole loop; records already added stay in packageList and are still
                    // shown.
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Getting JSON Array node
                    JSONArray contacts = jsonObj.getJSONArray("properties");
                    // looping through All Contacts
                    for (int i = 0; i < contacts.length(); i++) {

                        JSONObject c = contacts.getJSONObject(i);
                        // getString throws when a key is absent, so every record needs all nine
                        // fields or parsing stops at that record.
                        String usr_id = c.getString("user_id");
                        String id = c.getString("id");
                        String title = c.getString("title");
                        String days = c.getString("no_days");
                        String destination = c.getString("destination");
                        String price = c.getString("price");
                        String bd = c.getString("body");
                        String photoflayer = c.getString("flyer_img");
                        String photo = c.getString("photo");
                        // Converts the HTML markup in body to plain text before it is stored, so
                        // the list and the details screen show the text without tags.
                        String body = Html.fromHtml(bd).toString();

                        // tmp hash map for single contact
                        HashMap<String, String> contact = new HashMap<>();

                        // adding each child node to HashMap key => value
                        contact.put("id", id);
                        contact.put("title", title);
                        // The label is stored inside the value: no_days "5" becomes "no.of days :
                        // 5", and this full string is what the row click later forwards as str1.
                        contact.put("days", "no.of days : " + days);
                        contact.put("dest", destination);
                        // Likewise price "1200" is stored, shown and forwarded as "AED : 1200".
                        contact.put("price", "AED : " + price);
                        contact.put("body", body);
                        contact.put("photoflayer", photoflayer);
                        contact.put("photo", photo);
                        contact.put("usrId", usr_id);

                        // adding the package to the package list
                        packageList.add(contact);
                    }
                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                    // Toasts must be shown on the UI thread and doInBackground runs off it, hence
                    // runOnUiThread here and in the null branch.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Please Check Your Internet Connection!",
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
                                "Please Check Your Internet Connection!",
                                Toast.LENGTH_LONG)
                                .show();
                    }
                });

            }

            // onPostExecute runs after a failure too, so the list is then bound with whatever was
            // parsed, possibly nothing.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // The adapter built next pairs keys with view ids by position: title goes to tv_tour,
            // dest to tv_location, and so on up to usrId in tv_userid. Changing one array without
            // the other shifts every later binding. The row layout needs all nine views, including
            // the id and photo ones that the click handler reads back.
            super.onPostExecute(result);
            /**
             * Updating parsed JSON data into ListView
             * */
            ListAdapter adapter = new SimpleAdapter(
                    MainActivity.this, packageList,
                    R.layout.lv_tourpackages, new String[]{"title", "dest",
                    "days", "price", "body", "id","photoflayer","photo","usrId"}, new int[]{R.id.tv_tour, R.id.tv_location, R.id.tv_days, R.id.tv_price,R.id.tv_body,R.id.tv_id,R.id.tv_photoflyer,R.id.tv_photo,R.id.tv_userid});

            lv.setAdapter(adapter);

            // The listener reads the tapped row's TextViews instead of indexing packageList by
            // position, so the extras hold exactly the text the adapter bound, labels included.
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    TextView days = (TextView) view.findViewById(R.id.tv_days);
                    TextView price = (TextView) view.findViewById(R.id.tv_price);
                    TextView location = (TextView) view.findViewById(R.id.tv_location);
                    TextView tour = (TextView) view.findViewById(R.id.tv_tour);
                    TextView body = (TextView) view.findViewById(R.id.tv_body);
                    TextView pakid = (TextView) view.findViewById(R.id.tv_id);
                    TextView photofl = (TextView) view.findViewById(R.id.tv_photoflyer);
                    TextView photo = (TextView) view.findViewById(R.id.tv_photo);
                    TextView usId = (TextView) view.findViewById(R.id.tv_userid);

                    String daystxt = days.getText().toString();
                    String pricetxt = price.getText().toString();
                    String locationtxt = location.getText().toString();
                    String tourtxt = tour.getText().toString();
                    String bodytxt = body.getText().toString();
                    String idtxt = pakid.getText().toString();
                    String photoflytxt = photofl.getText().toString();
                    String phototxt = photo.getText().toString();
                    String usdId = usId.getText().toString();

                    // TourPackagesDetails reads these extras by the same keys; str1 to str5 are
                    // days, price, destination, title and body in that order, so renaming a key
                    // here needs the same change there.
                    Intent i = new Intent(getApplicationContext(), TourPackagesDetails.class);

                    i.putExtra("str1",daystxt);
                    i.putExtra("str2",pricetxt);
                    i.putExtra("str3",locationtxt);
                    i.putExtra("str4",tourtxt);
                    i.putExtra("str5",bodytxt);
                    i.putExtra("idText",idtxt);
                    i.putExtra("photoflyText",photoflytxt);
                    i.putExtra("photoText",phototxt);
                    i.putExtra("USERID",usdId);

                    startActivity(i);
                }

            });
        }

    }
}
