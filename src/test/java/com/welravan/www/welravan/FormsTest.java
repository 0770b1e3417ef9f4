/*
 * Tests each posted form end to end: a screen is reached through its real buttons, filled through
 * the AppTest helpers and submitted, and the server is then queried by the unique email to prove
 * the row arrived with the expected keys. Other tests check the company screens' fetched fields,
 * the on-screen refusal of empty fields and bad emails, and the trip request with its date
 * pickers.
 */
package com.welravan.www.welravan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FormsTest extends AppTest {

    /** Sends the form and checks that the server stored it with the given fields. */
    static void sendAndCheck(Activity form, String page, int[] ids, String[] texts, String stored) throws Exception {
        String email = send(form, ids, texts);
        // Waiting for the success toast makes sure the post finished before the server is queried.
        toast("Message Sent!");
        // Matches a JSON fragment in the raw reply, so the server's field format, quotes included,
        // must agree exactly.
        assertTrue(server(page, "email=" + email).contains(stored));
    }

    @Test
    public void visaRequestReachesTheServer() throws Exception {
        GetVisaActivity form = click(home(), R.id.btnVisa, GetVisaActivity.class);
        sendAndCheck(form, "visa", new int[]{R.id.country}, new String[]{"Oman"}, "\"country\":\"Oman\"");
    }

    @Test
    public void contactMessageReachesTheServer() throws Exception {
        ContactUsActivity form = click(home(), R.id.btnContactUs, ContactUsActivity.class);
        sendAndCheck(form, "contactus", new int[]{R.id.message}, new String[]{"Call me"}, "\"message\":\"Call me\"");
    }

    @Test
    public void advertisementReachesTheServer() throws Exception {
        AdvertisementActivity form = click(home(), R.id.btnAdvertise, AdvertisementActivity.class);
        sendAndCheck(form, "advertise", new int[]{R.id.company, R.id.message}, new String[]{"Sky Hotels", "A banner"},
                "\"company\":\"Sky Hotels\"");
    }

    @Test
    public void packageEnquiryReachesTheServerWithThePackageId() throws Exception {
        EnquirNow_Activity form = click(packageDetails(0), R.id.enquire, EnquirNow_Activity.class);
        // The first package row is expected to carry id 1, which reaches the post through the
        // packId extra.
        sendAndCheck(form, "enquiry", new int[]{R.id.message}, new String[]{"Is it free in May?"}, "\"package_id\":\"1\"");
    }

    @Test
    public void agentEnquiryReachesTheServerWithTheAgentId() throws Exception {
        UserenquiryActivity form = click(agentDetails(1), R.id.userenquire, UserenquiryActivity.class);
        // Position 1 is the second agent row, expected to carry id 2 through the agentId extra.
        sendAndCheck(form, "enquiry", new int[]{R.id.message}, new String[]{"A quote please"}, "\"agent_id\":\"2\"");
    }

    static void assertCompany(Activity company, String name, String firm, String address, String mobile, String email)
            throws InterruptedException {
        // All five fields are set in the same onPostExecute, so waiting on the name is enough for
        // the rest.
        waitFor(() -> !text(company, R.id.name).isEmpty());
        assertEquals(name, text(company, R.id.name));
        assertEquals(firm, text(company, R.id.company));
        assertEquals(address, text(company, R.id.per_address));
        assertEquals(mobile, text(company, R.id.mobile));
        assertEquals(email, text(company, R.id.email));
    }

    @Test
    public void packageCompanyDetailsShowItsOwner() throws Exception {
        CompanyDeatils_Activity company = click(packageDetails(0), R.id.company_details, CompanyDeatils_Activity.class);
        assertCompany(company, "Omar Nasser", "Gulf Holidays", "Corniche Road, Abu Dhabi", "0559876543", "omar@travel.example");
    }

    @Test
    public void agentCompanyDetailsShowTheAgent() throws Exception {
        AgentsComDetails_Activity company = click(agentDetails(0), R.id.company_details, AgentsComDetails_Activity.class);
        assertCompany(company, "Sara Haddad", "Dune Tours", "Al Fahidi Street, Dubai", "0501234567", "sara@travel.example");
    }

    /** Submitting with the field emptied, then with it filled and a bad email, is refused on the screen. */
    static void refusesAnEmptyFieldAndABadEmail(Activity form, int submit, int field, String text, int email) {
        // Emptying the field makes the first click stop at the empty-field check.
        type(form, field, "");
        form.findViewById(submit).performClick();
        // No waiting is needed, since validation runs synchronously in the click.
        assertEquals("Fill all The Fields ", ShadowToast.getTextOfLatestToast());
        // Refilling the field lets the next click get past the empty-field loop and reach the
        // email check.
        type(form, field, text);
        type(form, email, "lina.mail.example");
        form.findViewById(submit).performClick();
        assertEquals("Please Insert Valid Email Adress", ShadowToast.getTextOfLatestToast());
        assertEquals("Invalid Email Address", ((EditText) form.findViewById(email)).getError().toString());
    }

    @Test
    public void anEmptyFieldOrABadEmailIsRefused() throws Exception {
        GetVisaActivity form = click(home(), R.id.btnVisa, GetVisaActivity.class);
        // send leaves the country empty, so this first submit is already refused; its email is
        // kept for the later server query.
        String email = send(form, new int[]{R.id.country}, "");
        refusesAnEmptyFieldAndABadEmail(form, R.id.submit, R.id.country, "Oman", R.id.email);
        // Gives any stray post time to reach the server before checking that nothing was stored
        // for this email.
        Thread.sleep(500);
        // An exact empty records array proves no refused submit was sent.
        assertEquals("{\"records\":[]}", server("visa", "email=" + email));
    }

    /** Picks the date in the dialog that the date field opens. */
    static void pickDate(Activity form, int field, int year, int month, int day) {
        form.findViewById(field).performClick();
        // The date field's click is expected to open a DatePickerDialog, which the shadow exposes
        // as the latest dialog.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based as in DatePicker, so month 0 is January.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the date-set callback so the field's text is updated before the test reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static HiringAnAgentActivity tripRequest() {
        HiringAnAgentActivity form = Robolectric.buildActivity(HiringAnAgentActivity.class).setup().get();
        int[] ids = {R.id.hiring_user, R.id.hiring_usernumber, R.id.hiring_destination, R.id.hiring_budget,
                R.id.hiring_tripduration, R.id.hiring_adults, R.id.hiring_children, R.id.hiring_under12,
                R.id.hiring_roomsneeded, R.id.hiring_remarks};
        // Texts must follow the order of ids, since fill pairs them by index.
        String[] texts = {"Lina Saleh", "0501112233", "Baku", "3000", "6 days", "2", "1", "0", "1", "Sea view"};
        fill(form, ids, texts);
        // Typed separately so each run stores the trip under its own email.
        type(form, R.id.hiring_emailId, uniqueEmail());
        pickDate(form, R.id.hiring_startdate, 2027, 0, 5);
        pickDate(form, R.id.hiring_enddate, 2027, 0, 11);
        return form;
    }

    @Test
    public void tripRequestIsStoredAndHomeOpens() throws Exception {
        HiringAnAgentActivity form = tripRequest();
        // Shows the display format: a two-digit day, a short month name and a four-digit year,
        // split by slashes.
        assertEquals("05/Jan/2027", text(form, R.id.hiring_startdate));
        assertEquals("11/Jan/2027", text(form, R.id.hiring_enddate));
        // Submitting is expected to open home, which only happens after a successful post.
        click(form, R.id.hiring_submit, HomeActivity.class);
        assertEquals("Message Sent!", ShadowToast.getTextOfLatestToast());
        // The trip request is stored on a different server from the other forms and is looked up
        // by the email the form holds.
        String stored = new HttpHandler().makeServiceCall("https://booking.example/api/booknow.php/?email="
                + text(form, R.id.hiring_emailId));
        // currency and car_hire were never typed by the test, so their expected values must come
        // from the screen itself.
        assertTrue(stored, stored.contains("\"fname\":\"Lina Saleh\"") && stored.contains("\"trip_startdate\":\"05/Jan/2027\"")
                && stored.contains("\"currency\":\"AED\"") && stored.contains("\"car_hire\":\"1\""));
    }

    @Test
    public void tripRequestRefusesAnEmptyFieldAndABadEmail() throws Exception {
        HiringAnAgentActivity form = tripRequest();
        refusesAnEmptyFieldAndABadEmail(form, R.id.hiring_submit, R.id.hiring_remarks, "Sea view", R.id.hiring_emailId);
        // A refused submit must start no screen.
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }
}
