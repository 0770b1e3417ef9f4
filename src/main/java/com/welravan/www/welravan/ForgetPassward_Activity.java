/*
 * Posts only the new password to the changepassword page through FormActivity, plus the userID
 * extra sent as user_id.
 */
package com.welravan.www.welravan;

/** Changes the password of the user whose id comes as "userID". */
public class ForgetPassward_Activity extends FormActivity {

    public ForgetPassward_Activity() {
        super(R.layout.activity_changepassword, "changepassword", new String[]{"password"},
                new int[]{R.id.password});
        idExtra = "userID";
        idKey = "user_id";
    }
}
