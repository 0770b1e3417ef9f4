/*
 * Lists one user's tour packages: onCreate passes the userID extra to GetPackages, which fetches
 * the home page for that user off the main thread and turns each properties entry into a
 * TourPackagesHelper with a full photo address. onPostExecute then hands the list to a
 * TourPackagesAdapter on the list view, or shows the connection message when the list is null.
 */
package com.welravan.www.welravan;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;
import android.widget.Toast;

import com.welravan.www.welravan.TourPackages.TourPackagesAdapter;
import com.welravan.www.welravan.TourPackages.TourPackagesHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** My packages: the tour packages of the user whose id comes as "userID". */
public class UserAllPackagesActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userallpackages);
        new GetPackages().execute(getIntent().getStringExtra("userID"));
    }

    private class GetPackages extends AsyncTask<String, Void, ArrayList<TourPackagesHelper>> {

        @Override
        protected ArrayList<TourPackagesHelper> doInBackground(String... id) {
            String jsonStr = new HttpHandler().makeServiceCall("https://listings.example/api/home.php/?user_id=" + id[0]);
            // A failed call returns null before any parsing, so the main thread shows the
            // connection message.
            if (jsonStr == null) {
                return null;
            }
            ArrayList<TourPackagesHelper> packages = new ArrayList<>();
            try {
                // A missing properties key, or any row lacking photo, title, no_days or price,
                // throws, and the whole list is dropped instead of shown in part.
                JSONArray properties = new JSONObject(jsonStr).getJSONArray("properties");
                for (int i = 0; i < properties.length(); i++) {
                    JSONObject c = properties.getJSONObject(i);
                    // photo holds only a file name, so it is appended to the uploads folder to
                    // form the image address.
                    packages.add(new TourPackagesHelper("https://listings.example/uploads/" + c.getString("photo"),
                            c.getString("title"), c.getString("no_days"), c.getString("price")));
                }
                return packages;
            } catch (JSONException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(ArrayList<TourPackagesHelper> packages) {
            // An empty properties array still gives a list, so an empty list view appears instead
            // of the toast.
            if (packages == null) {
                Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection!", Toast.LENGTH_LONG).show();
                return;
            }
            ListView lv = (ListView) findViewById(R.id.lv_mypackages);
            lv.setAdapter(new TourPackagesAdapter(UserAllPackagesActivity.this, packages));
        }
    }
}
