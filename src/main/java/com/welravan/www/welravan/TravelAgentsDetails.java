/*
 * Shows one travel agent passed from TravelAgentsActivity as intent extras, loads the agent photo,
 * and offers buttons for enquiry, company details, the flyer and hiring. onCreate keeps the agent
 * id and the image names in fields, which the click handlers bound through AQuery by method name
 * use later. about and showImageOne switch the lower area between the content text and the flyer
 * image.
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

public class TravelAgentsDetails extends Activity {

    public TextView txtName,txtCompanyname,txtPeradress,txtmobile;
    public TextView txtBody;
    private AQuery aq;
    private ImageView imageView;
    private ImageView imageView1;
    public String photoID,photoflyID;
    public String textID;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travelagentsdetails);
        aq = new AQuery(this);

        txtName = (TextView) findViewById(R.id.tv_tad_name);
        txtPeradress = (TextView) findViewById(R.id.tv_tad_peraddress);
        txtCompanyname = (TextView) findViewById(R.id.tv_tad_companyname);
        txtmobile = (TextView) findViewById(R.id.tv_tad_mobile);
        txtBody = (TextView) findViewById(R.id.tv_body1);
        imageView1 =  (ImageView) findViewById(R.id.flayers1);
        imageView =  (ImageView) findViewById(R.id.flayers);

        // AQuery calls these handlers by method name, so renaming goToUserEnquireNow or any other
        // bound method breaks its button without a compile error.
        aq.id(R.id.userenquire).clicked(this, "goToUserEnquireNow");
        aq.id(R.id.company_details).clicked(this, "goToCompanyDetails");
        aq.id(R.id.btnAbout).clicked(this, "about");
        aq.id(R.id.btnflyerimage).clicked(this, "showImageOne");
        aq.id(R.id.btnHiringagent).clicked(this, "goToHiringAnAgents");

        Intent i = getIntent();
        String name = i.getStringExtra("str1");
        String address = i.getStringExtra("str2");
        String email = i.getStringExtra("str3");
        String content = i.getStringExtra("str5");
        // userId holds the agent's user id from the tapped row; both the enquiry and the
        // company-details handlers send it as agentId.
        textID = i.getStringExtra("userId");
        photoflyID = i.getStringExtra("flayer");
        photoID = i.getStringExtra("photo");
        // The photo name is joined to the uploads path as is; a missing extra puts the text "null"
        // in the URL.
        String url = "https://listings.example/uploads/" +photoID;
        new AsyncTaskLoadImage(imageView1).execute(url);

        // Each view takes the extra named in its line: the name view gets str4, the whatsapp text
        // with its prefix; the address view gets email; the company-name view gets address; and
        // the mobile view gets name. The mobile extra is not read here.
        txtName.setText(getIntent().getExtras().getString("str4"));
        txtPeradress.setText(email);
        txtCompanyname.setText(address);
        txtmobile.setText(name);
        txtBody.setText(content);

    }

    public void goToUserEnquireNow(View view) {
        Intent intent = new Intent(this,UserenquiryActivity.class);
        intent.putExtra("agentId",textID);
        startActivity(intent);
    }

    public void goToCompanyDetails(View view) {
        Intent intent = new Intent(this,AgentsComDetails_Activity.class);
        intent.putExtra("agentId",textID);
        startActivity(intent);
    }

    /**
     * Hides the content text and starts a new load of the flyer into imageView on every tap.
     */
    public void showImageOne(View v) {
        txtBody.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        String url = "https://listings.example/uploads/" +photoflyID;
        new AsyncTaskLoadImage(imageView).execute(url);
    }


    /**
     * Only switches visibility back; the flyer stays loaded in imageView.
     */
    public void about(View v) {
        txtBody.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
    }

    /**
     * Opens the hiring screen without passing any extras.
     */
    public void goToHiringAnAgents(View view) {
        Intent intent = new Intent(this, HiringAnAgentActivity.class);
        startActivity(intent);
    }
}
