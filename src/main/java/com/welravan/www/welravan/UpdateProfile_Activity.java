/*
 * Posts name, email and mobile to the updateprofile page through FormActivity, adding the userID
 * extra as user_id.
 */
package com.welravan.www.welravan;

/** Updates the name, email and phone of the user whose id comes as "userID". */
public class UpdateProfile_Activity extends FormActivity {

    public UpdateProfile_Activity() {
        super(R.layout.activity_updateprofile, "updateprofile", new String[]{"name", "email", "mobile"},
                new int[]{R.id.name, R.id.email, R.id.phone});
        idExtra = "userID";
        idKey = "user_id";
    }
}
