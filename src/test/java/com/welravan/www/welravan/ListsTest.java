package com.welravan.www.welravan;

import static org.junit.Assert.assertEquals;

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
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ListsTest extends AppTest {

    static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Waits for the photo; then the flyer button shows the flyer image instead of the body, and the
     * info button the body instead of the flyer.
     */
    static void photoFlyerAndInfo(View screen, int flyerButton, int infoButton) throws InterruptedException {
        ImageView photo = screen.findViewById(R.id.flayers1);
        waitFor(() -> photo.getDrawable() != null);
        ImageView flyer = screen.findViewById(R.id.flayers);
        View body = screen.findViewById(R.id.tv_body1);
        screen.findViewById(flyerButton).performClick();
        waitFor(() -> flyer.getDrawable() != null);
        assertEquals(View.VISIBLE, flyer.getVisibility());
        assertEquals(View.GONE, body.getVisibility());
        screen.findViewById(infoButton).performClick();
        assertEquals(View.GONE, flyer.getVisibility());
        assertEquals(View.VISIBLE, body.getVisibility());
    }

    @Test
    public void tourPackageDetailsShowTheRowPhotoFlyerAndInfo() throws Exception {
        MainActivity list = click(home(), R.id.btnpackages, MainActivity.class);
        TourPackagesDetails details = tap(list, R.id.lv_packages, 0, TourPackagesDetails.class);

        assertEquals("Desert Safari", text(details, R.id.tv_tour1));
        assertEquals("Dubai", text(details, R.id.tv_location1));
        assertEquals("no.of days : 3", text(details, R.id.tv_days1));
        assertEquals("AED : 1200", text(details, R.id.tv_price1));
        assertEquals("Dune drive and dinner in camp.", text(details, R.id.tv_body1).trim());
        photoFlyerAndInfo(details.getWindow().getDecorView(), R.id.btnflyer, R.id.package_info);
    }

    @Test
    public void travelDealsOpenTheTappedDeal() throws Exception {
        TravelPackagesActivity list = click(home(), R.id.btnTravelDeals, TravelPackagesActivity.class);
        TourPackagesDetails details = tap(list, R.id.lv_travel, 1, TourPackagesDetails.class);

        assertEquals("Island Escape", text(details, R.id.tv_tour1));
        assertEquals("Maldives", text(details, R.id.tv_location1));
        assertEquals("no.of days : 5", text(details, R.id.tv_days1));
        assertEquals("AED : 4500", text(details, R.id.tv_price1));
        assertEquals("Beach villa with breakfast.", text(details, R.id.tv_body1).trim());
    }

    @Test
    public void agentDetailsShowTheAgentAndHire() throws Exception {
        TravelAgentsActivity list = click(home(), R.id.btnTravelAgent, TravelAgentsActivity.class);
        TravelAgentsDetails details = tap(list, R.id.lv_agents, 0, TravelAgentsDetails.class);

        assertEquals("Sara Haddad", details.getIntent().getStringExtra("str1"));
        assertEquals("1", details.textID);
        assertEquals("Desert and city tours across the Emirates.", text(details, R.id.tv_body1));
        photoFlyerAndInfo(details.getWindow().getDecorView(), R.id.btnflyerimage, R.id.btnAbout);
        click(details, R.id.btnHiringagent, HiringAnAgentActivity.class);
    }

    @Test
    public void withNoServerTheListAndFormsSayToCheckTheConnection() throws Exception {
        ProxySelector server = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), 1)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, java.io.IOException e) {
            }
        });
        try {
            click(home(), R.id.btnpackages, MainActivity.class);
            toast("Please Check Your Internet Connection!");
            ContactUsActivity form = click(home(), R.id.btnContactUs, ContactUsActivity.class);
            ShadowToast.reset();
            send(form, new int[]{R.id.message}, "Hello");
            toast("Please Check Your Internet Connection!");
        } finally {
            ProxySelector.setDefault(server);
        }
    }
}
