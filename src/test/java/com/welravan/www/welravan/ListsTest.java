package com.welravan.www.welravan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ListsTest extends AppTest {

    @Test
    public void tourPackagesListOpensDetailsWithTheRowsValues() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MainActivity list = click(home, R.id.btnpackages, MainActivity.class);
        TourPackagesDetails details = tap(list, R.id.lv_packages, 0, TourPackagesDetails.class);

        assertEquals("Desert Safari", text(details, R.id.tv_tour1));
        assertEquals("Dubai", text(details, R.id.tv_location1));
        assertEquals("no.of days : 3", text(details, R.id.tv_days1));
        assertEquals("AED : 1200", text(details, R.id.tv_price1));
        assertEquals("Dune drive and dinner in camp.", text(details, R.id.tv_body1).trim());
        assertEquals("1", details.getIntent().getStringExtra("idText"));
        assertEquals("2", details.getIntent().getStringExtra("USERID"));
        ImageView photo = details.findViewById(R.id.flayers1);
        waitFor(() -> photo.getDrawable() != null);
    }
}
