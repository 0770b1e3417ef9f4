package com.welravan.www.welravan;

/** Enquiry to the agent whose id comes as "agentId". */
public class UserenquiryActivity extends FormActivity {

    public UserenquiryActivity() {
        super(R.layout.activity_message, "enquiry", new String[]{"name", "email", "mobile", "message"},
                new int[]{R.id.name, R.id.email, R.id.phone, R.id.message});
        idExtra = "agentId";
        idKey = "agent_id";
    }
}
