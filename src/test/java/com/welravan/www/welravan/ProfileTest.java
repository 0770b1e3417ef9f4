/*
 * Robolectric tests that drive the profile screens as a user would: sign-up and login, the user's
 * own package list, adding a package, changing the password, updating the profile, and moving
 * between home, profile and logout. Most tests start from newUser, which goes through home,
 * sign-up, the login screen and the profile in turn, then waits for the session flag and leaves
 * the account's email in the email field. logIn is the shared login step. It tells success from
 * refusal by whether the login screen started another activity or showed the failure toast.
 */
package com.welravan.www.welravan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welravan.www.welravan.TourPackages.TourPackagesAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTest {

    /**
     * Built on the test application's context, the same application Robolectric gives the
     * activities; tests read the login state from it rather than from the screens.
     */
    final PreferencesClass session = new PreferencesClass(RuntimeEnvironment.getApplication());
    /**
     * Set by newUser and read later in the same test, as when the password test logs in again;
     * JUnit makes a fresh instance per test, so one test's email never reaches another.
     */
    String email;

    /** Logs in on the login screen; returns the profile it opened, or null when it was refused. */
    static UserProfileActivity logIn(String email, String password) throws InterruptedException {
        // Without this reset, a toast left by an earlier attempt would end the wait at once: in
        // the password test the refused login shows the failure toast, and the next logIn would
        // return null before its profile had started.
        ShadowToast.reset();
        SignUpRegisterActivity login = Robolectric.buildActivity(SignUpRegisterActivity.class).setup().get();
        type(login, R.id.email, email);
        type(login, R.id.password, password);
        login.findViewById(R.id.submit).performClick();
        // Ends on whichever outcome comes first: a started activity for success, or this exact
        // failure text; any other toast text keeps it waiting.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null
                || "Login Failed! Check Your Email And Password".equals(ShadowToast.getTextOfLatestToast()));
        // peekNextStartedActivity leaves the intent queued, so started can still take it and
        // return the profile; null is what the password test expects for the old password.
        return shadowOf(login).peekNextStartedActivity() == null ? null : started(login, UserProfileActivity.class);
    }

    /** Signs a new user up from the home menu, logs it in and returns the profile that opened. */
    UserProfileActivity newUser() throws InterruptedException {
        RegisterActivity signUp = click(home(), R.id.btnSignup, RegisterActivity.class);
        // send is given only the password field and secret1, and the string it returns is kept as
        // the account's email for this and later logins.
        email = send(signUp, new int[]{R.id.password}, "secret1");
        // Sign-up must hand over to the login screen before logIn builds its own.
        started(signUp, SignUpRegisterActivity.class);
        UserProfileActivity profile = logIn(email, "secret1");
        // Callers read session values right away, so this waits until the flag is set.
        waitFor(session::getSessionStatus);
        return profile;
    }

    @Test
    public void signUpThenLogInStartsTheSessionAndOpensTheProfile() throws Exception {
        UserProfileActivity profile = newUser();
        // The profile's userID must equal the id saved in the session.
        assertEquals(profile.userID, String.valueOf(session.getUserId()));
        // Only the id is kept in myPrefs; the password must not be stored under userPasswordKey.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", 0).contains("userPasswordKey"));
        // The server's getagents answer for this email must hold a row with the same user_id.
        assertTrue(server("getagents", "email=" + email).contains("\"user_id\":\"" + profile.userID + "\""));
    }

    @Test
    public void withoutASessionTheProfileActionsOpenTheLogin() throws Exception {
        // Opened directly with a userID extra and no login, so no session is set.
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
                new Intent().putExtra("userID", "1")).setup().get();
        // Each of these four buttons has to send a user who is not logged in to the login screen
        // instead of its own page.
        for (int button : new int[]{R.id.btnmypackages, R.id.btnmyaddpackage, R.id.btnforgetpass, R.id.btnupdateprofile}) {
            click(profile, button, SignUpRegisterActivity.class);
        }
    }

    /**
     * Waits until the list has an adapter, requires exactly one package and returns the adapter;
     * both callers rely on that single row being at index 0.
     */
    static TourPackagesAdapter myPackages(UserAllPackagesActivity mine) throws InterruptedException {
        ListView rows = mine.findViewById(R.id.lv_mypackages);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getCount());
        return (TourPackagesAdapter) rows.getAdapter();
    }

    @Test
    public void myPackagesShowTheUsersPackageRowsWithTheirImage() throws Exception {
        UserProfileActivity profile = logIn("sara@travel.example", "sara123");
        waitFor(session::getSessionStatus);
        UserAllPackagesActivity mine = click(profile, R.id.btnmypackages, UserAllPackagesActivity.class);
        View row = myPackages(mine).getView(0, null, mine.findViewById(R.id.lv_mypackages));
        assertEquals("Island Escape", ((TextView) row.findViewById(R.id.tv_tour)).getText().toString());
        assertEquals("5", ((TextView) row.findViewById(R.id.tv_days)).getText().toString());
        ImageView image = row.findViewById(R.id.iv_tourimage);
        // The image arrives after the row is built, so the test waits for a drawable instead of
        // checking at once.
        waitFor(() -> image.getDrawable() != null);
        row.findViewById(R.id.tv_tour).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAddedPackageShowsInMyPackagesAndTheTourList() throws Exception {
        UserProfileActivity profile = newUser();
        // nanoTime makes the title unique, so the contains check below cannot pass on another
        // test's package.
        String title = "City Lights " + System.nanoTime();
        AddPackageActivity add = click(profile, R.id.btnmyaddpackage, AddPackageActivity.class);
        fill(add, new int[]{R.id.title, R.id.destination, R.id.no_days, R.id.price, R.id.body},
                title, "Baku", "4", "900", "Old town walk");
        add.findViewById(R.id.submit).performClick();
        // Waiting for this toast lets the save finish before either list is fetched.
        toast("Message Sent!");

        UserAllPackagesActivity mine = click(profile, R.id.btnmypackages, UserAllPackagesActivity.class);
        // A fresh user owns only this package, so the single row must carry its title.
        assertEquals(title, myPackages(mine).getItem(0).getTour_name());

        MainActivity list = click(home(), R.id.btnpackages, MainActivity.class);
        ListView tours = list.findViewById(R.id.lv_packages);
        waitFor(() -> tours.getAdapter() != null);
        // Matched on the string form of packageList, which must contain title= followed by the new
        // title.
        assertTrue(list.packageList.toString().contains("title=" + title));
    }

    @Test
    public void aChangedPasswordLogsInAndTheOldOneIsRefused() throws Exception {
        ForgetPassward_Activity change = click(newUser(), R.id.btnforgetpass, ForgetPassward_Activity.class);
        type(change, R.id.password, "newpass9");
        change.findViewById(R.id.submit).performClick();
        toast("Message Sent!");
        // After the change, the old password secret1 must be refused, so logIn gives null.
        assertEquals(null, logIn(email, "secret1"));
        assertTrue(logIn(email, "newpass9") != null);
    }

    @Test
    public void anUpdatedProfileShowsInTheCompanyDetails() throws Exception {
        UserProfileActivity profile = newUser();
        UpdateProfile_Activity update = click(profile, R.id.btnupdateprofile, UpdateProfile_Activity.class);
        String newEmail = send(update, new int[0]);
        toast("Message Sent!");
        // This screen takes the id under USERID, not the userID extra that the profile uses.
        CompanyDeatils_Activity company = Robolectric.buildActivity(CompanyDeatils_Activity.class,
                new Intent().putExtra("USERID", profile.userID)).setup().get();
        FormsTest.assertCompany(company, "Lina Saleh", "", "", "0501112233", newEmail);
    }

    @Test
    public void homeKeepsTheIdForTheProfileAndLogoutEndsTheSession() throws Exception {
        UserProfileActivity profile = newUser();
        HomeActivity home = click(profile, R.id.btnmyHome, HomeActivity.class);
        // While a user is logged in, home hides both the login and the sign-up buttons.
        assertEquals(View.GONE, home.findViewById(R.id.btnLogin).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.btnSignup).getVisibility());
        UserProfileActivity again = click(home, R.id.btnProfile, UserProfileActivity.class);
        assertEquals(profile.userID, again.userID);
        // Logout must return to home, end the session and finish the profile screen.
        click(again, R.id.btnmylogout, HomeActivity.class);
        assertFalse(session.getSessionStatus());
        assertTrue(again.isFinishing());
    }
}
