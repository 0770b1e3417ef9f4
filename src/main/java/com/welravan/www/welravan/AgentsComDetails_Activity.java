/*
 * Reuses the company-details screen; the constructor swaps idExtra before onCreate reads it.
 */
package com.welravan.www.welravan;

/** The agent's company: the company details of the user whose id comes as "agentId". */
public class AgentsComDetails_Activity extends CompanyDeatils_Activity {

    public AgentsComDetails_Activity() {
        idExtra = "agentId";
    }
}
