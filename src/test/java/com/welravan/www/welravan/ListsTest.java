/*
 * Tests the list screens: package and deal rows open details showing the row's text, agent rows
 * open agent details with their extras, and the photo, flyer and info buttons switch views once
 * images load. The last test routes all HTTP traffic to a dead proxy to check that list and form
 * screens show the connection message and stay put.
 */
package com.welravan.www.welravan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ListsTest extends AppTest {

    /**
     * Waits for the photo; then the flyer button shows the flyer image instead of the body, and the
     * info button the body instead of the flyer.
     */
    static void photoFlyerAndInfo(View screen, int flyerButton, int infoButton) throws InterruptedException {
        ImageView photo = screen.findViewById(R.id.flayers1);
        // The photo loads in a background task, so the test waits for a drawable before clicking.
        waitFor(() -> photo.getDrawable() != null);
        ImageView flyer = screen.findViewById(R.id.flayers);
        View body = screen.findViewById(R.id.tv_body1);
        screen.findViewById(flyerButton).performClick();
        // The flyer starts loading only after its button is clicked, so it is waited on
        // separately.
        waitFor(() -> flyer.getDrawable() != null);
        assertEquals(View.VISIBLE, flyer.getVisibility());
        assertEquals(View.GONE, body.getVisibility());
        screen.findViewById(infoButton).performClick();
        assertEquals(View.GONE, flyer.getVisibility());
        assertEquals(View.VISIBLE, body.getVisibility());
    }

    /** Checks the package's title, destination, days, price and body on its details screen. */
    static void assertPackage(TourPackagesDetails details, String... texts) {
        int[] ids = {R.id.tv_tour1, R.id.tv_location1, R.id.tv_days1, R.id.tv_price1, R.id.tv_body1};
        for (int i = 0; i < ids.length; i++) {
            // trim tolerates whitespace around the shown value.
            assertEquals(texts[i], text(details, ids[i]).trim());
        }
    }

    @Test
    public void tourPackageDetailsShowTheRowPhotoFlyerAndInfo() throws Exception {
        TourPackagesDetails details = packageDetails(0);
        // Expected texts include the screen's labels, so days and price keep their prefixes.
        assertPackage(details, "Desert Safari", "Dubai", "no.of days : 3", "AED : 1200", "Dune drive and dinner in camp.");
        photoFlyerAndInfo(details.getWindow().getDecorView(), R.id.btnflyer, R.id.package_info);
    }

    @Test
    public void travelDealsOpenTheTappedDeal() throws Exception {
        TravelPackagesActivity list = click(home(), R.id.btnTravelDeals, TravelPackagesActivity.class);
        // Position 1 opens the second deal in the list.
        TourPackagesDetails details = tap(list, R.id.lv_travel, 1, TourPackagesDetails.class);
        assertPackage(details, "Island Escape", "Maldives", "no.of days : 5", "AED : 4500", "Beach villa with breakfast.");
    }

    @Test
    public void agentDetailsShowTheAgentAndHire() throws Exception {
        TravelAgentsDetails details = agentDetails(0);
        assertEquals("Sara Haddad", details.getIntent().getStringExtra("str1"));
        // textID is read straight from the screen's field; the first agent is expected to have id
        // 1.
        assertEquals("1", details.textID);
        assertEquals("Desert and city tours across the Emirates.", text(details, R.id.tv_body1));
        photoFlyerAndInfo(details.getWindow().getDecorView(), R.id.btnflyerimage, R.id.btnAbout);
        // Only checks that the hire button starts the trip request screen.
        click(details, R.id.btnHiringagent, HiringAnAgentActivity.class);
    }

    @Test
    public void withNoServerTheListAndFormsSayToCheckTheConnection() throws Exception {
        // The default selector is saved so the finally block restores it for later tests.
        ProxySelector server = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Every address goes through a proxy on loopback port 1, where nothing is expected
                // to listen, so each HTTP call fails fast and returns null.
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), 1)));
            }

            // Left empty so the failure reaches the app's own catch blocks unchanged.
            @Override
            public void connectFailed(URI uri, SocketAddress address, java.io.IOException e) {
            }
        });
        try {
            click(home(), R.id.btnpackages, MainActivity.class);
            toast("Please Check Your Internet Connection!");
            ContactUsActivity form = click(home(), R.id.btnContactUs, ContactUsActivity.class);
            // Resetting makes sure the awaited toast comes from this form, not from the list
            // before it.
            ShadowToast.reset();
            send(form, new int[]{R.id.message}, "Hello");
            toast("Please Check Your Internet Connection!");
            HiringAnAgentActivity trip = FormsTest.tripRequest();
            // Cleared again so the next wait sees only the trip request's toast.
            ShadowToast.reset();
            trip.findViewById(R.id.hiring_submit).performClick();
            toast("Please Check Your Internet Connection!");
            // On failure the trip request must stay on its own screen.
            assertEquals(null, shadowOf(trip).getNextStartedActivity());
        } finally {
            ProxySelector.setDefault(server);
        }
    }
}
