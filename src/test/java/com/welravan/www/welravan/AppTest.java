/*
 * Shared helpers for Robolectric tests that walk the real screens: build the home activity, click
 * or tap to start the next screen, rebuild that screen from the recorded intent, fill text fields,
 * submit, and poll until background tasks deliver results. Network calls use the app's own
 * HttpHandler, so the server must be reachable. Polling is needed because AsyncTask work runs on
 * real threads while its results wait on the paused main looper.
 */
package com.welravan.www.welravan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Drives the app's screens as a person would, against the stand-in server of stubs/. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Idles the main looper, where the app's background work ends, until done holds (15 s at most). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 300 tries of 50 ms give the 15-second limit; each pass idles the looper so queued
        // onPostExecute calls run.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition never held within the limit.
        assertTrue(done.getAsBoolean());
    }

    static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    static TourPackagesDetails packageDetails(int position) throws InterruptedException {
        // Goes home, then to the packages list, then opens the details of the row at position.
        return tap(click(home(), R.id.btnpackages, MainActivity.class), R.id.lv_packages, position, TourPackagesDetails.class);
    }

    static TravelAgentsDetails agentDetails(int position) throws InterruptedException {
        return tap(click(home(), R.id.btnTravelAgent, TravelAgentsActivity.class), R.id.lv_agents, position,
                TravelAgentsDetails.class);
    }

    /** The screen that from started, created from its intent as the app would. */
    static <T extends Activity> T started(Activity from, Class<T> screen) throws InterruptedException {
        // Waits first because the start may follow a background reply, as after a login or a sent
        // form.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails if a different screen was started.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Robolectric does not launch started activities by itself, so the target is built from
        // the same intent to keep its extras.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T click(Activity from, int id, Class<T> screen) throws InterruptedException {
        from.findViewById(id).performClick();
        return started(from, screen);
    }

    /** Waits for the list's rows and taps the one at position. */
    static <T extends Activity> T tap(Activity from, int list, int position, Class<T> screen) throws InterruptedException {
        ListView lv = from.findViewById(list);
        // The adapter is set only after the list's fetch returns, and the count must exceed
        // position for that row to exist.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > position);
        // Lays out the rows so performItemClick has a child view at position.
        shadowOf(lv).populateItems();
        shadowOf(lv).performItemClick(position);
        return started(from, screen);
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void fill(Activity screen, int[] ids, String... texts) {
        for (int i = 0; i < ids.length; i++) {
            type(screen, ids[i], texts[i]);
        }
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits until the latest toast says text. */
    static void toast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Fills the name, email and phone fields and then the given ones, submits, and returns the email. */
    static String send(Activity form, int[] ids, String... texts) {
        // A fresh email per call lets a later server query by email find only this submission.
        String email = uniqueEmail();
        type(form, R.id.name, "Lina Saleh");
        type(form, R.id.email, email);
        type(form, R.id.phone, "0501112233");
        fill(form, ids, texts);
        // Validation runs at once inside the click; only a valid form starts the background post.
        form.findViewById(R.id.submit).performClick();
        return email;
    }

    /** The rows of the stand-in server's page that match the query. */
    static String server(String page, String query) {
        // Goes through the same GET helper as the app, so a failed call gives the test null.
        return new HttpHandler().makeServiceCall("https://listings.example/api/" + page + ".php/?" + query);
    }

    static String uniqueEmail() {
        // nanoTime keeps each address distinct within a run.
        return "u" + System.nanoTime() + "@mail.travel.example";
    }
}
