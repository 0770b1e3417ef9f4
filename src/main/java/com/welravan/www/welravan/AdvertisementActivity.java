/*
 * Posts the advertise form through FormActivity; keys pair with view ids by index, so mobile comes
 * from the phone field.
 */
package com.welravan.www.welravan;

/** Advertise with us from the home menu. */
public class AdvertisementActivity extends FormActivity {

    public AdvertisementActivity() {
        super(R.layout.activity_advertise, "advertise", new String[]{"name", "email", "mobile", "company", "message"},
                new int[]{R.id.name, R.id.email, R.id.phone, R.id.company, R.id.message});
    }
}
