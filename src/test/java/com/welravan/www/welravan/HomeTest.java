/*
 * Checks the home menu with no saved session: login and sign-up are shown while profile is hidden,
 * each menu button starts its expected screen, each social button opens a web page, and back sends
 * the user to the launcher.
 */
package com.welravan.www.welravan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

public class HomeTest extends AppTest {

    @Test
    public void withoutASessionTheMenuOpensEachScreen() throws Exception {
        HomeActivity home = home();
        assertEquals(View.VISIBLE, home.findViewById(R.id.btnLogin).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.btnSignup).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.btnProfile).getVisibility());
        int[] buttons = {R.id.btnpackages, R.id.btnTravelDeals, R.id.btnTravelAgent, R.id.btnVisa, R.id.btnContactUs,
                R.id.btnAdvertise, R.id.btnLogin, R.id.btnSignup};
        Class<?>[] screens = {MainActivity.class, TravelPackagesActivity.class, TravelAgentsActivity.class,
                GetVisaActivity.class, ContactUsActivity.class, AdvertisementActivity.class,
                SignUpRegisterActivity.class, RegisterActivity.class};
        // buttons and screens pair by index; getNextStartedActivity consumes each intent, so every
        // check sees the intent of the click just made.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        for (int button : new int[]{R.id.Btnfb, R.id.Btntwitter, R.id.Btnlinkedin, R.id.Btngoogle}) {
            home.findViewById(button).performClick();
            Intent page = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            // Only the secure scheme is checked, not which page opens.
            assertTrue(page.getDataString().startsWith("https://"));
        }
        home.onBackPressed();
        // Back is expected to start a home-category intent, leaving the app for the launcher
        // instead of just closing the screen.
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
