/*
 * Posts email and password through FormActivity; sent treats the reply as a user id unless it is
 * exactly false.
 */
package com.welravan.www.welravan;

import android.content.Intent;

/**
 * Login: the server answers the id of the user with that email and password, or false. An id
 * starts the session and opens the profile.
 */
public class SignUpRegisterActivity extends FormActivity {

    public SignUpRegisterActivity() {
        super(R.layout.activity_login, "login", new String[]{"email", "password"},
                new int[]{R.id.email, R.id.password});
    }

    @Override
    void sent(String result) {
        // The comparison is exact, so any other reply, even one with extra spaces, is taken as an
        // id.
        if (result.equals("false")) {
            toast("Login Failed! Check Your Email And Password");
            return;
        }
        // params still holds the submitted email and password, filled by submit before the post.
        new PreferencesClass(this).startSession(params.get("email"), params.get("password"), result);
        Intent intent = new Intent(this, UserProfileActivity.class);
        intent.putExtra("userID", result);
        startActivity(intent);
        finish();
    }
}
