/*
 * Configures the shared form screen to post a new package's five fields to the addpackage page,
 * tagged with the user's id.
 */
package com.welravan.www.welravan;

/** Adds a package of the user whose id comes as "userID". */
public class AddPackageActivity extends FormActivity {

    public AddPackageActivity() {
        super(R.layout.activity_addpackage, "addpackage", new String[]{"title", "destination", "no_days", "price", "body"},
                new int[]{R.id.title, R.id.destination, R.id.no_days, R.id.price, R.id.body});
        idExtra = "userID";
        idKey = "user_id";
    }
}
