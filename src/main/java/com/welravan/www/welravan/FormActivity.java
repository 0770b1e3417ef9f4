/*
 * Base of the app's simple forms: a subclass constructor fixes the layout, page, field keys and
 * view ids, and optionally an id extra. onCreate seeds params with that id and wires the submit
 * button; submit validates the fields and copies them into params; SendForm posts params off the
 * main thread and hands a non-null reply to sent, which subclasses override to act on it.
 */
package com.welravan.www.welravan;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.androidquery.AQuery;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A short form posted to https://listings.example/api/PAGE.php/. Every field must be filled and the
 * email field must look like an email, as on the trip request; then each field's text is posted
 * under its key, with the params a screen put, and sent() gets the server's first line.
 */
public class FormActivity extends Activity {

    private final int layout;
    private final String url;
    private final String[] keys;
    private final int[] ids;
    /**
     * Lives as long as the screen, so the id put in onCreate and the last submitted values stay in
     * it; subclasses read it in sent, as the login screen does for email and password.
     */
    final Map<String, String> params = new HashMap<String, String>();
    /** The intent extra, if the screen has one, whose value is posted under idKey. */
    String idExtra, idKey;

    /**
     * Takes a page name, not a full address; keys[i] is posted with the text of view ids[i], so
     * both arrays must have the same length.
     */
    FormActivity(int layout, String page, String[] keys, int[] ids) {
        this.layout = layout;
        this.url = "https://listings.example/api/" + page + ".php/";
        this.keys = keys;
        this.ids = ids;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        // Subclass constructors set idExtra and idKey before onCreate runs, so both are ready
        // here; a screen that leaves idExtra null posts no id.
        if (idExtra != null) {
            params.put(idKey, getIntent().getStringExtra(idExtra));
        }
        // AQuery binds the click to the public submit(View) method by its name, so renaming submit
        // or changing its signature unhooks the button.
        new AQuery(this).id(R.id.submit).clicked(this, "submit");
    }

    public void submit(View view) {
        // Stops at the first empty field; the fields before it are already in params, but nothing
        // is sent.
        for (int i = 0; i < keys.length; i++) {
            params.put(keys[i], ((EditText) findViewById(ids[i])).getText().toString());
            if (params.get(keys[i]).isEmpty()) {
                toast("Fill all The Fields ");
                return;
            }
        }
        EditText emailId = (EditText) findViewById(R.id.email);
        // A layout with no email view gets null here, which skips the email check.
        if (emailId != null && !emailId.getText().toString().matches(HiringAnAgentActivity.EMAIL_PATTERN)) {
            emailId.setError("Invalid Email Address");
            toast("Please Insert Valid Email Adress");
            return;
        }
        new SendForm().execute();
    }

    /** What the screen does with the server's answer: by default it says the form was sent. */
    void sent(String result) {
        toast("Message Sent!");
        finish();
    }

    void toast(String text) {
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
    }

    private class SendForm extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... arg0) {
            // The map is wrapped as JSON only to reach makePostCall, which encodes it for the
            // post.
            return new HttpHandler().makePostCall(url, new JSONObject(params));
        }

        @Override
        protected void onPostExecute(String result) {
            // Null covers both a failed call and an empty response body, since readLine gives null
            // at the end of the stream.
            if (result == null) {
                toast("Please Check Your Internet Connection!");
            } else {
                sent(result);
            }
        }
    }
}
