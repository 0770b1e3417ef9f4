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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTest {

    final PreferencesClass session = new PreferencesClass(RuntimeEnvironment.getApplication());

    /** Logs in on the login screen; returns the profile it opened, or null when it was refused. */
    static UserProfileActivity logIn(String email, String password) throws InterruptedException {
        ShadowToast.reset();
        SignUpRegisterActivity login = Robolectric.buildActivity(SignUpRegisterActivity.class).setup().get();
        type(login, R.id.email, email);
        type(login, R.id.password, password);
        login.findViewById(R.id.submit).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null
                || "Login Failed! Check Your Email And Password".equals(ShadowToast.getTextOfLatestToast()));
        return shadowOf(login).peekNextStartedActivity() == null ? null : started(login, UserProfileActivity.class);
    }

    /** A new user, as the sign-up page adds one, logged in and on its profile. */
    UserProfileActivity newUser(String email) throws InterruptedException {
        Map<String, String> user = new HashMap<>();
        user.put("name", "Test User");
        user.put("email", email);
        user.put("mobile", "0500000000");
        user.put("password", "secret1");
        new HttpHandler().makePostCall("https://listings.example/api/register.php/", new JSONObject(user));
        UserProfileActivity profile = logIn(email, "secret1");
        waitFor(session::getSessionStatus);
        return profile;
    }

    @Test
    public void signUpThenLogInStartsTheSessionAndOpensTheProfile() throws Exception {
        RegisterActivity signUp = click(home(), R.id.btnSignup, RegisterActivity.class);
        String email = send(signUp, new int[]{R.id.password}, "pass123");
        started(signUp, SignUpRegisterActivity.class);
        UserProfileActivity profile = logIn(email, "pass123");
        waitFor(session::getSessionStatus);
        assertEquals(profile.userID, String.valueOf(session.getUserId()));
        assertTrue(server("getagents", "email=" + email).contains("\"user_id\":\"" + profile.userID + "\""));
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        assertEquals(null, logIn("sara@travel.example", "wrong"));
        assertFalse(session.getSessionStatus());
    }

    @Test
    public void withoutASessionTheProfileActionsOpenTheLogin() throws Exception {
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
                new Intent().putExtra("userID", "1")).setup().get();
        for (int button : new int[]{R.id.btnmypackages, R.id.btnmyaddpackage, R.id.btnforgetpass, R.id.btnupdateprofile}) {
            click(profile, button, SignUpRegisterActivity.class);
        }
    }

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
        waitFor(() -> image.getDrawable() != null);
        row.findViewById(R.id.tv_tour).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAddedPackageShowsInMyPackagesAndTheTourList() throws Exception {
        UserProfileActivity profile = newUser(uniqueEmail());
        String title = "City Lights " + System.nanoTime();
        AddPackageActivity add = click(profile, R.id.btnmyaddpackage, AddPackageActivity.class);
        type(add, R.id.title, title);
        type(add, R.id.destination, "Baku");
        type(add, R.id.no_days, "4");
        type(add, R.id.price, "900");
        type(add, R.id.body, "Old town walk");
        add.findViewById(R.id.submit).performClick();
        toast("Message Sent!");

        UserAllPackagesActivity mine = click(profile, R.id.btnmypackages, UserAllPackagesActivity.class);
        assertEquals(title, myPackages(mine).getItem(0).getTour_name());

        MainActivity list = click(home(), R.id.btnpackages, MainActivity.class);
        ListView tours = list.findViewById(R.id.lv_packages);
        waitFor(() -> tours.getAdapter() != null);
        assertTrue(list.contactList.toString().contains("title=" + title));
    }

    @Test
    public void aChangedPasswordLogsInAndTheOldOneDoesNot() throws Exception {
        String email = uniqueEmail();
        ForgetPassward_Activity change = click(newUser(email), R.id.btnforgetpass, ForgetPassward_Activity.class);
        type(change, R.id.password, "newpass9");
        change.findViewById(R.id.submit).performClick();
        toast("Message Sent!");
        assertEquals(null, logIn(email, "secret1"));
        assertTrue(logIn(email, "newpass9") != null);
    }

    @Test
    public void anUpdatedProfileShowsInTheCompanyDetails() throws Exception {
        UserProfileActivity profile = newUser(uniqueEmail());
        UpdateProfile_Activity update = click(profile, R.id.btnupdateprofile, UpdateProfile_Activity.class);
        String email = send(update, new int[0]);
        toast("Message Sent!");
        CompanyDeatils_Activity company = Robolectric.buildActivity(CompanyDeatils_Activity.class,
                new Intent().putExtra("USERID", profile.userID)).setup().get();
        FormsTest.assertCompany(company, "Lina Saleh", "", "", "0501112233", email);
    }

    @Test
    public void homeKeepsTheIdForTheProfileAndLogoutEndsTheSession() throws Exception {
        UserProfileActivity profile = newUser(uniqueEmail());
        HomeActivity home = click(profile, R.id.btnmyHome, HomeActivity.class);
        assertEquals(View.GONE, home.findViewById(R.id.btnLogin).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.btnSignup).getVisibility());
        UserProfileActivity again = click(home, R.id.btnProfile, UserProfileActivity.class);
        assertEquals(profile.userID, again.userID);
        click(again, R.id.btnmylogout, HomeActivity.class);
        assertFalse(session.getSessionStatus());
        assertTrue(again.isFinishing());
    }
}
