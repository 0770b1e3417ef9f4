/*
 * Shows one tour package passed in by MainActivity through intent extras and loads its images.
 * onCreate fills the text views, starts loading the photo into imageView1, and wires the buttons
 * through AQuery by method name. showImageOne and packageInfo then switch the lower area between
 * the body text and the flyer image in imageView. The photo and flyer names and the package id are
 * kept in fields so the click handlers can use them later.
 */
package com.welravan.www.welravan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;

public class TourPackagesDetails extends Activity {

    public TextView txtDay,txtTour,txtLocation,txtPrice;
    public TextView txtBody;
    private AQuery aq;
    private ImageView imageView;
    private ImageView imageView1;
    public String photoID,photoflyID;
    public String textID;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packdetails);
        aq = new AQuery(this);

        txtTour = (TextView) findViewById(R.id.tv_tour1);
        txtLocation = (TextView) findViewById(R.id.tv_location1);
        txtDay = (TextView) findViewById(R.id.tv_days1);
        txtPrice = (TextView) findViewById(R.id.tv_price1);
        txtBody = (TextView) findViewById(R.id.tv_body1);
        imageView1 =  (ImageView) findViewById(R.id.flayers1);
        // AQuery binds the click to a public method by its name, so goToEnquireNow and the other
        // bound handlers must keep these exact names; a rename breaks the binding without a
        // compile error.
        aq.id(R.id.enquire).clicked(this,"goToEnquireNow");
        imageView =  (ImageView) findViewById(R.id.flayers);

        aq.id(R.id.package_info).clicked(this, "packageInfo");
        aq.id(R.id.company_details).clicked(this, "companyDetails");

        Intent i = getIntent();
        String days = i.getStringExtra("str1");
        String price = i.getStringExtra("str2");
        String location = i.getStringExtra("str3");
        String tour = i.getStringExtra("str4");
        String body = i.getStringExtra("str5");
        textID = i.getStringExtra("idText");
        photoflyID = i.getStringExtra("photoflyText");
        photoID = i.getStringExtra("photoText");

        // Reads str4, the title, through getExtras rather than the local tour value; both hold the
        // same string.
        txtTour.setText(getIntent().getExtras().getString("str4"));
        txtLocation.setText(location);
        txtPrice.setText(price);
        txtDay.setText(days);
        txtBody.setText(body);

        // The photo name is appended straight to the uploads path; if the extra is missing, string
        // concatenation puts the text "null" in the URL.
        String url = "https://listings.example/uploads/" +photoID;
        new AsyncTaskLoadImage(imageView1).execute(url);

        aq.id(R.id.btnflyer).clicked(this, "showImageOne");
    }


    public void goToEnquireNow(View view) {
        Intent intent = new Intent(this,EnquirNow_Activity.class);
        // packId carries the package id read back from the tapped row in MainActivity.
        intent.putExtra("packId",textID);
        startActivity(intent);
    }

    public void companyDetails(View view) {
        Intent intent = new Intent(this,CompanyDeatils_Activity.class);
        // Forwards the USERID extra received from MainActivity unchanged.
        intent.putExtra("USERID",getIntent().getStringExtra("USERID"));
        startActivity(intent);
    }

    /**
     * Each tap starts a new load of the flyer into imageView, even when the flyer is already
     * shown.
     */
    public void showImageOne(View v) {
        txtBody.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        String url = "https://listings.example/uploads/" +photoflyID;
        new AsyncTaskLoadImage(imageView).execute(url);
    }

    public void packageInfo(View v) {
        imageView.setVisibility(View.GONE);
        txtBody.setVisibility(View.VISIBLE);
    }
}
