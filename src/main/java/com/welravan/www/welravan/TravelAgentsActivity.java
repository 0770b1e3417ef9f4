/*
 * Loads the travel agent directory. A background task fetches JSON from the agents endpoint, turns
 * each entry of its records array into a map of display strings, and a SimpleAdapter shows them in
 * lv_agents. travelAgentsList is created in onCreate before GetAgents starts, filled in
 * doInBackground off the UI thread, and read only in onPostExecute back on the UI thread. A tapped
 * row's visible texts become the extras for TravelAgentsDetails, so labels added while parsing
 * travel with them.
 */
package com.welravan.www.welravan;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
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

public class TravelAgentsActivity extends AppCompatActivity {

    public AdView mAdView;
    private static final String TAG = TravelAgentsActivity.class.getSimpleName();
    private ListView lv;

    ArrayList<HashMap<String, String>> travelAgentsList;

    @Override

    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travelagents);
        getSupportActionBar().hide();

        travelAgentsList = new ArrayList<>();
        lv = (ListView) findViewById(R.id.lv_agents);
        // Starts the fetch only after the list and the ListView exist, since both task stages use
        // them; each onCreate fetches again.
        new GetAgents().execute();

    }

    /**
     * Async task class to get json by making HTTP call
     */
    private class GetAgents extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the UI thread before doInBackground begins.
            Toast.makeText(TravelAgentsActivity.this, "Data is Loading......", Toast.LENGTH_LONG).show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {

            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String url = "https://listings.example/api/getagents.php/";

            // A null result means nothing came back and leads to the else branch with the
            // connection toast.
            String jsonStr = sh.makeServiceCall(url);

            // Logged at error level on every call, whether or not a body arrived.
            Log.e(TAG, "Response from url: " + jsonStr);

            if (jsonStr != null) {
                try {
                    // The agents are expected under "records"; if that key or any field read below
                    // is missing, JSONException stops the loop and the entries parsed so far are
                    // kept.
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Getting JSON Array node
                    JSONArray contacts = jsonObj.getJSONArray("records");

                    // looping through All Contacts
                    for (int i = 0; i < contacts.length(); i++) {

                        JSONObject c = contacts.getJSONObject(i);
                        // The agent's user_id is stored under "id" and later reaches the details
                        // screen as the userId extra.
                        String id = c.getString("user_id");
                        String name = c.getString("name");
                        String adress = c.getString("per_address");
                        String email = c.getString("email");
                        // company_phone is the value shown as the whatsapp number.
                        String whatsapnumber = c.getString("company_phone");
                        String mobil = c.getString("mobile");
                        String photoflayer = c.getString("flyer_img");
                        String cont = c.getString("content");
                        String photo = c.getString("photo");

                        // tmp hash map for single contact
                        HashMap<String, String> contact = new HashMap<>();

                        // adding each child node to HashMap key => value
                        contact.put("id", id);

                        contact.put("name", name);
                        // The label becomes part of the value: per_address "Street 5" gives
                        // "Adress : Street 5", the exact text later sent as str2.
                        contact.put("adress", "Adress : " + adress);
                        contact.put("email", email);
                        // No separator is added, so company_phone "12345" becomes "Whatsapp12345",
                        // which is what str4 later carries.
                        contact.put("whatsapp", "Whatsapp" + whatsapnumber);
                        contact.put("mobile", mobil);
                        contact.put("photoflayer", photoflayer);
                        contact.put("photo", photo);
                        contact.put("content", cont);

                        // adding contact to contact list
                        travelAgentsList.add(contact);
                    }
                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                    // Posted to the UI thread because this catch runs on the background thread,
                    // where a toast cannot be shown.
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

            // onPostExecute still runs after a failure and binds whatever was collected, which may
            // be nothing.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // The adapter built next pairs keys with view ids by position, from name into
            // tv_TAname through photoflayer into tv_photoflyer; changing one array without the
            // other shifts the later bindings. The id, photo and flyer views exist in the row so
            // the click handler can read those values back.
            super.onPostExecute(result);
            /**
             * Updating parsed JSON data into ListView
             * */
            ListAdapter adapter = new SimpleAdapter(
                    TravelAgentsActivity.this, travelAgentsList,
                    R.layout.lv_travelagents, new String[]{"name",
                    "adress", "email", "whatsapp", "mobile", "content", "id","photo","photoflayer"},
                    new int[]{R.id.tv_TAname, R.id.tv_TAadress, R.id.tv_TAemail, R.id.tv_TAwhatsapp, R.id.tv_TAmobile,R.id.tv_TAcontent,R.id.tv_id,R.id.tv_photo,R.id.tv_photoflyer});
            lv.setAdapter(adapter);

            // Each click reads the tapped row's views instead of travelAgentsList, so the values
            // sent are the bound display strings, prefixes included.
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    TextView name = (TextView) view.findViewById(R.id.tv_TAname);
                    TextView adress = (TextView) view.findViewById(R.id.tv_TAadress);
                    TextView email = (TextView) view.findViewById(R.id.tv_TAemail);
                    TextView wahtsapp = (TextView) view.findViewById(R.id.tv_TAwhatsapp);
                    TextView mobl = (TextView) view.findViewById(R.id.tv_TAmobile);
                    TextView content = (TextView) view.findViewById(R.id.tv_TAcontent);
                    TextView idUser = (TextView) view.findViewById(R.id.tv_id);
                    TextView photfr = (TextView) view.findViewById(R.id.tv_photoflyer);
                    TextView photo = (TextView) view.findViewById(R.id.tv_photo);

                    String nametxt = name.getText().toString();
                    String adresstxt = adress.getText().toString();
                    String emailtxt = email.getText().toString();
                    String whtsaptxt = wahtsapp.getText().toString();
                    String contenttxt = content.getText().toString();
                    String userttxt = idUser.getText().toString();
                    String flyertxt = photfr.getText().toString();
                    String phttxt = photo.getText().toString();
                    // Read from tv_TAmobile and sent below as the mobile extra.
                    String mob = mobl.getText().toString();

                    // TravelAgentsDetails reads these keys: str1 name, str2 address, str3 email,
                    // str4 whatsapp text, str5 content, plus userId, flayer, photo and mobile;
                    // renaming one here needs the same change there.
                    Intent i = new Intent(getApplicationContext(), TravelAgentsDetails.class);
                    i.putExtra("str1", nametxt);
                    i.putExtra("str2", adresstxt);
                    i.putExtra("str3", emailtxt);
                    i.putExtra("str4", whtsaptxt);
                    i.putExtra("str5", contenttxt);
                    i.putExtra("userId", userttxt);
                    i.putExtra("flayer", flyertxt);
                    i.putExtra("photo", phttxt);
                    i.putExtra("mobile", mob);


                    startActivity(i);
                }

            });
        }

    }
}
