/*
 * Posts name, email, mobile and country to the visa page through FormActivity, with no id extra.
 */
package com.welravan.www.welravan;

/** Visa request from the home menu. */
public class GetVisaActivity extends FormActivity {

    public GetVisaActivity() {
        super(R.layout.activity_getvisa, "visa", new String[]{"name", "email", "mobile", "country"},
                new int[]{R.id.name, R.id.email, R.id.phone, R.id.country});
    }
}
