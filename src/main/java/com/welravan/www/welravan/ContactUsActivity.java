/*
 * Posts name, email, mobile and message to the contactus page through FormActivity, with no id
 * extra.
 */
package com.welravan.www.welravan;

/** Contact us from the home menu. */
public class ContactUsActivity extends FormActivity {

    public ContactUsActivity() {
        super(R.layout.activity_message, "contactus", new String[]{"name", "email", "mobile", "message"},
                new int[]{R.id.name, R.id.email, R.id.phone, R.id.message});
    }
}
