/*
 * Reuses the package-enquiry form, swapping in the agentId extra posted as agent_id.
 */
package com.welravan.www.welravan;

/** Enquiry to the agent whose id comes as "agentId": the package enquiry's form. */
public class UserenquiryActivity extends EnquirNow_Activity {

    public UserenquiryActivity() {
        idExtra = "agentId";
        idKey = "agent_id";
    }
}
