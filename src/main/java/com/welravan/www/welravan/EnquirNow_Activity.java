/*
 * Posts a package enquiry through FormActivity, adding the packId extra under package_id;
 * UserenquiryActivity reuses this form with another extra.
 */
package com.welravan.www.welravan;

/** Enquiry about the package whose id comes as "packId". */
public class EnquirNow_Activity extends FormActivity {

    public EnquirNow_Activity() {
        super(R.layout.activity_message, "enquiry", new String[]{"name", "email", "mobile", "message"},
                new int[]{R.id.name, R.id.email, R.id.phone, R.id.message});
        idExtra = "packId";
        idKey = "package_id";
    }
}
