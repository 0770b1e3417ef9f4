/*
 * Posts a sign-up through FormActivity and, on any non-null reply, opens the login screen instead
 * of showing the default toast.
 */
package com.welravan.www.welravan;

import android.content.Intent;

/** Sign-up: the server adds the user, then the login screen opens. */
public class RegisterActivity extends FormActivity {

    public RegisterActivity() {
        super(R.layout.activity_register, "register", new String[]{"name", "email", "mobile", "password"},
                new int[]{R.id.name, R.id.email, R.id.phone, R.id.password});
    }

    @Override
    void sent(String result) {
        startActivity(new Intent(this, SignUpRegisterActivity.class));
        finish();
    }
}
