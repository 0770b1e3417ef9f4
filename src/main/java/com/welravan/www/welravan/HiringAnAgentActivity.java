/*
 * Collects a trip request from a form of text fields, spinners and two date pickers, and sends it
 * to the booking server. onCreate fills the spinners from string arrays and the device's locales,
 * and wires the date fields and the submit button. goToBookNow checks the fields and the email
 * format before starting SendRequest. SendRequest reads the form views in doInBackground, builds a
 * JSONObject, turns it into a URL-encoded form body with getPostDataString and posts it.
 * onPostExecute then either shows a failure toast or moves on to HomeActivity.
 */
package com.welravan.www.welravan;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Trip-request form. Submit checks the fields, posts them to the booking server on a background
 * thread, then opens HomeActivity once the server has taken them.
 */
public class HiringAnAgentActivity extends AppCompatActivity {

    private static final String TAG = "HiringAnAgentActivity";
    /** What the email fields must match, here and on the short forms. */
    static final String EMAIL_PATTERN = "[a-zA-Z0-9._-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]+";
    ArrayList<HashMap<String, String>> travelAgentsList;
    public TextView txt;
    private AQuery aq;
    private EditText username;
    private EditText emailId;
    private EditText phonenumber;
    private Spinner selectCountry;
    private EditText  destination, budget, duration, adults, children, under12, tripStartDate, tripEndDate, no_of_room, remarks;
    private Spinner currency,hotelspinner, requiredAir, requiredcar, foodPreference;
    private Map<String, Object> params;
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Set in doInBackground to 1 when the matching spinner reads "Yes" and 0 otherwise, then
     * posted as car_hire and air_ticket.
     */
    private int carInt;
    private int airInt;



    /**
     * Builds the form. It binds each view, fills the five fixed-choice spinners from string-array
     * resources, gives each date field its own Calendar and picker, fills the country spinner from
     * the installed locales and binds the submit button.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hiringagent);
        getSupportActionBar().hide();
        aq = new AQuery(this);
        params = new HashMap<String, Object>();
        travelAgentsList = new ArrayList<HashMap<String, String>>();

        username = (EditText) findViewById(R.id.hiring_user);
        emailId = (EditText) findViewById(R.id.hiring_emailId);
        phonenumber = (EditText) findViewById(R.id.hiring_usernumber);
        selectCountry = (Spinner) findViewById(R.id.hiring_selectcountry);
        destination = (EditText) findViewById(R.id.hiring_destination);
        budget = (EditText) findViewById(R.id.hiring_budget);
        currency = (Spinner) findViewById(R.id.hiring_currency);
        duration = (EditText) findViewById(R.id.hiring_tripduration);
        adults = (EditText) findViewById(R.id.hiring_adults);
        children = (EditText) findViewById(R.id.hiring_children);
        under12 = (EditText) findViewById(R.id.hiring_under12);
        tripStartDate = (EditText) findViewById(R.id.hiring_startdate);
        tripEndDate = (EditText) findViewById(R.id.hiring_enddate);
        no_of_room = (EditText) findViewById(R.id.hiring_roomsneeded);
        foodPreference = (Spinner) findViewById(R.id.hiring_foodref);
        requiredAir = (Spinner) findViewById(R.id.hiring_requiredAir);
        requiredcar = (Spinner) findViewById(R.id.hiring_requiredcar);
        remarks = (EditText) findViewById(R.id.hiring_remarks);
        hotelspinner = (Spinner) findViewById(R.id.hiring_hotelcategory);



        // Each fixed-choice spinner shows a string-array resource's entries in order, and the
        // chosen text is what SendRequest posts, so editing an array changes what the server
        // receives.
        ArrayAdapter<String> currencyAdapter = new ArrayAdapter<String>(HiringAnAgentActivity.this,
                android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.currency_array));
        currency.setAdapter(currencyAdapter);

        ArrayAdapter<String> hotelCategoryAdapter = new ArrayAdapter<String>(HiringAnAgentActivity.this,
                android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.hotelcat_array));
        hotelspinner.setAdapter(hotelCategoryAdapter);

        // Setting-up Spinner of food preference
        ArrayAdapter<String> foodPreferenceAdapter = new ArrayAdapter<String>(HiringAnAgentActivity.this,
                android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.foodRef_array));
        foodPreference.setAdapter(foodPreferenceAdapter);

        // The air and car arrays need an entry that is exactly "Yes" for a request to post 1 for
        // air_ticket or car_hire; any other selection posts 0.
        ArrayAdapter<String> requiredAirAdapter = new ArrayAdapter<String>(HiringAnAgentActivity.this,
                android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.RequiredAir_array));
        requiredAir.setAdapter(requiredAirAdapter);

        ArrayAdapter<String> requiredCarAdapter = new ArrayAdapter<String>(HiringAnAgentActivity.this,
                android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.RequiredCar_array));
        requiredcar.setAdapter(requiredCarAdapter);

        // myCalendar keeps the last date picked for the start field, so reopening the picker
        // starts from that date. The listener and the click handler both capture it.
        final Calendar myCalendar = Calendar.getInstance();

        final DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                // The picker's monthOfYear is zero-based, like Calendar.MONTH, so it is stored
                // unchanged.
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // dd/MMM/yyyy with Locale.UK gives a two-digit day and a short English month name,
                // so day 5 of the third month shows as 05/Mar/ followed by the four-digit year.
                // This text is posted as trip_startdate.
                String myFormat = "dd/MMM/yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.UK);

                tripStartDate.setText(sdf.format(myCalendar.getTime()));
            }
        };

        tripStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(HiringAnAgentActivity.this, datePickerListener, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // The end field has its own Calendar and listener, so picking one date does not move the
        // other picker's starting date.
        final Calendar myCalendar1 = Calendar.getInstance();

        final DatePickerDialog.OnDateSetListener datePickerListener1 = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar1.set(Calendar.YEAR, year);
                myCalendar1.set(Calendar.MONTH, monthOfYear);
                myCalendar1.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                String myFormat = "dd/MMM/yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.UK);

                tripEndDate.setText(sdf.format(myCalendar1.getTime()));
            }
        };

        tripEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(HiringAnAgentActivity.this, datePickerListener1, myCalendar1
                        .get(Calendar.YEAR), myCalendar1.get(Calendar.MONTH),
                        myCalendar1.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Spinner Drop down elements
        Locale[] locale = Locale.getAvailableLocales();
        // Gathers the display country names of all installed locales. Locales with no country give
        // an empty name and are skipped, and names already seen are dropped. The names appear in
        // the device's current language.
        ArrayList<String> countries = new ArrayList<String>();
        for (Locale loc : locale) {
            String country = loc.getDisplayCountry();
            if (country.length() > 0 && !countries.contains(country)) {
                countries.add(country);
            }
        }
        // The list is sorted ignoring case, so "albania" and "Albania" would sit together rather
        // than split by case.
        Collections.sort(countries, String.CASE_INSENSITIVE_ORDER);

        // Creating adapter for spinner
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(HiringAnAgentActivity.this, android.R.layout.simple_spinner_item, countries);

        // attaching data adapter to spinner
        selectCountry.setAdapter(adapter);
        // AQuery finds the handler by its name on this activity, so goToBookNow must stay public
        // and keep its single View parameter.
        aq.id(R.id.hiring_submit).clicked(this, "goToBookNow");

    }

    /**
     * Runs when submit is tapped. Any blank text field shows one toast and stops. Otherwise a bad
     * email marks the field with an error and stops. Only when both checks pass is a request
     * started.
     */
    public void goToBookNow(View view) {
        String cemail = emailId.getText().toString();



        if (username.getText().toString().isEmpty() || emailId.getText().toString().isEmpty() || phonenumber.getText().toString().isEmpty()
                || selectCountry.toString().isEmpty() || destination.getText().toString().isEmpty() || budget.getText().toString().isEmpty()
                || currency.toString().isEmpty() || duration.getText().toString().isEmpty() || adults.getText().toString().isEmpty() || children.getText().toString().isEmpty()
                || under12.getText().toString().isEmpty() || tripStartDate.getText().toString().isEmpty()|| tripEndDate.getText().toString().isEmpty()
                ||no_of_room.getText().toString().isEmpty()|| hotelspinner.toString().isEmpty() || foodPreference.toString().isEmpty() || remarks.getText().toString().isEmpty()) {
            Toast.makeText(getApplicationContext(), "Fill all The Fields ", Toast.LENGTH_LONG).show();
        } else if (!cemail.matches(EMAIL_PATTERN)) {
            emailId.setError("Invalid Email Address");
            Toast.makeText(getApplicationContext(), "Please Insert Valid Email Adress", Toast.LENGTH_LONG).show();
        }else{
        // A new task is built on each tap because an AsyncTask instance can be executed only once.
        // Tapping again while one is running starts a second request.
        new SendRequest().execute();
    }
    }


    /**
     * Posts the form on a background thread and returns a string whose prefix tells onPostExecute
     * the outcome. "false : " plus the HTTP code means a reply other than 200, "Exception: " plus
     * the message means an error was thrown, and anything else is the reply's first line.
     */
    public class SendRequest extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {

                URL url = new URL("https://booking.example/api/booknow.php/");

                String userName = username.getText().toString();
                String emailID = emailId.getText().toString();
                String phoneNum = phonenumber.getText().toString();
                String countryName = selectCountry.getSelectedItem().toString();
                String destinationName = destination.getText().toString();
                String budgetAmount = budget.getText().toString();
                String currencyName = currency.getSelectedItem().toString();
                String tripDuration = duration.getText().toString();
                String adultCount = adults.getText().toString();
                String childCount = children.getText().toString();
                String under = under12.getText().toString();
                String tripSD = tripStartDate.getText().toString();
                String tripED = tripEndDate.getText().toString();
                String noRoom = no_of_room.getText().toString();
                String hotel = hotelspinner.getSelectedItem().toString();
                String foodref = foodPreference.getSelectedItem().toString();
                String airTicket = requiredAir.getSelectedItem().toString();
                String carHire = requiredcar.getSelectedItem().toString();
                String remarksText = remarks.getText().toString();

                // Only the exact, case-sensitive text "Yes" counts, so "yes" or any other entry
                // gives 0.
                if(airTicket.equals("Yes")){
                    airInt= 1;
                }else{
                    airInt= 0;
                }

                if(carHire.equals("Yes")){
                    carInt= 1;
                }else{
                    carInt= 0;
                }

                // Serves only as a key-value holder that getPostDataString turns into a form body,
                // so the integer flags reach the server as the text 1 or 0.
                JSONObject postDataParams = new JSONObject();
                postDataParams.put("fname", userName);
                postDataParams.put("email", emailID);
                postDataParams.put("phone", phoneNum);
                postDataParams.put("optcountry", countryName);
                postDataParams.put("destination", destinationName);
                postDataParams.put("budget_amount", budgetAmount);
                postDataParams.put("currency", currencyName);
                postDataParams.put("trip_duration", tripDuration);
                postDataParams.put("no_adults", adultCount);
                postDataParams.put("no_children", childCount);
                postDataParams.put("no_under", under);
                postDataParams.put("trip_startdate", tripSD);
                postDataParams.put("trip_enddate", tripED);
                postDataParams.put("no_rooms", noRoom);
                postDataParams.put("hotel_category", hotel);
                postDataParams.put("food_type", foodref);
                postDataParams.put("car_hire", carInt);
                postDataParams.put("air_ticket", airInt);
                postDataParams.put("remarks", remarksText);

                Log.e("params", postDataParams.toString());
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Both the connect and the read wait are capped at 15 seconds. A timeout throws
                // and ends up as an "Exception: " result.
                conn.setReadTimeout(15000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                // setDoOutput(true) is what allows getOutputStream below, and the body written
                // there is the encoded form.
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(postDataParams));

                writer.flush();
                // The body must be complete and closed before getResponseCode, which waits for the
                // server's status line.
                writer.close();
                os.close();

                int responseCode = conn.getResponseCode(); // To Check for 200
                // Only 200 counts as success. Any other code, such as 201 or 500, becomes "false :
                // " followed by the code.
                if (responseCode == HttpURLConnection.HTTP_OK) {

                    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuffer sb = new StringBuffer("");
                    String line = "";

                    // only the first line of the response is kept
                    while ((line = in.readLine()) != null) {

                        sb.append(line);
                        break;
                    }

                    in.close();
                    return sb.toString();

                } else {
                    return "false : " + responseCode;
                }
            } catch (Exception e) {
                return "Exception: " + e.getMessage();
            }
        }

        /**
         * Runs on the main thread. A result with either failure prefix shows the connection toast
         * and stays on the form. Any other result, even an empty reply body, counts as sent and
         * opens HomeActivity.
         */
        @Override
        protected void onPostExecute(String result) {

            if (result.startsWith("false : ") || result.startsWith("Exception: ")) {
                Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection!", Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(getApplicationContext(), "Message Sent!", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(HiringAnAgentActivity.this, HomeActivity.class);
            startActivity(intent);

        }
    }

    /**
     * Joins each key and value as key=value with & between pairs, encoding both as UTF-8 URL form
     * text, so "New York & Co" becomes New+York+%26+Co. Non-string values go through toString. An
     * object with no keys gives an empty string.
     */
    public static String getPostDataString(JSONObject params) throws Exception {

        StringBuilder result = new StringBuilder();
        boolean first = true;

        Iterator<String> itr = params.keys();

        while (itr.hasNext()) {

            String key = itr.next();
            Object value = params.get(key);

            // first suppresses the separator before the first pair, so two pairs give a=1&b=2 with
            // no leading or trailing &.
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(value.toString(), "UTF-8"));

        }
        return result.toString();
    }

}
