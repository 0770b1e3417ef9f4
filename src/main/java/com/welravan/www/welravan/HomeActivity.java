/*
 * Shows the main menu screen. Each button is bound by method name to a handler that opens another
 * activity or a fixed web page. The login, signup and profile buttons are shown or hidden
 * according to the session state held by PreferencesClass. The stored user id is read once in
 * onCreate and handed to the profile screen. Back leaves for the device home screen instead of
 * returning to earlier screens.
 */
package com.welravan.www.welravan;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.androidquery.AQuery;

public class HomeActivity extends Activity{
    PreferencesClass preferencesClass;

    /**
     * Used only as the fallback when the stored user id is read.
     */
    public String userID ;
    public  String  value;
    private AQuery aq;
    private Button login, signup , profile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        aq= new AQuery(this);



        // AQuery binds each button to the public method with the given name, so renaming a handler
        // or changing its View parameter breaks that button's binding.
        aq.id(R.id.btnpackages).clicked(this, "goToMainActivity");
        aq.id(R.id.btnLogin).clicked(this, "goToLogin");
        aq.id(R.id.btnSignup).clicked(this, "goToSignup");
        aq.id(R.id.btnTravelAgent).clicked(this, "goToTravelAgents");
        aq.id(R.id.btnVisa).clicked(this, "goToGetVisa");
        aq.id(R.id.btnContactUs).clicked(this, "goToContactUs");
        aq.id(R.id.btnAdvertise).clicked(this, "goToAdvertisement");
        aq.id(R.id.Btnfb).clicked(this, "goToFbLink");
        aq.id(R.id.Btntwitter).clicked(this, "goToTWLink");
        aq.id(R.id.Btnlinkedin).clicked(this, "goToLinkedLink");
        aq.id(R.id.Btngoogle).clicked(this, "goToGoogleLink");
        aq.id(R.id.btnProfile).clicked(this, "goToProfile");
        // buttons whose visibility depends on the session
        login = (Button)findViewById(R.id.btnLogin);
        signup = (Button)findViewById(R.id.btnSignup);
        profile = (Button)findViewById(R.id.btnProfile);

        // check session status for showing login / signup or profile
        preferencesClass = new PreferencesClass(this);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // value holds the id stored under "sessionUserIdKey". When none is stored it falls back to
        // userID, which this class has not set, so it is null.
        value  = sharedPreferences.getString("sessionUserIdKey", userID);

        // A logged-in session shows only Profile. Otherwise Login and Signup show and Profile is
        // hidden. This is decided only in onCreate, so a session change made while this activity
        // stays alive shows only after it is created again.
        if(preferencesClass.getSessionStatus()){
            login.setVisibility(View.GONE);
            signup.setVisibility(View.GONE);
            profile.setVisibility(View.VISIBLE);
        }else
            {
                login.setVisibility(View.VISIBLE);
                signup.setVisibility(View.VISIBLE);
                profile.setVisibility(View.GONE);
        }
    }

    public void goToMainActivity(View v){
        Intent i= new Intent(HomeActivity.this, MainActivity.class);
        startActivity(i);

    }

    /**
     * The Login button opens SignUpRegisterActivity, and the Signup button opens RegisterActivity.
     */
    public void goToLogin(View v){
        Intent i= new Intent(HomeActivity.this, SignUpRegisterActivity.class);
        startActivity(i);

    }
    public void goToSignup(View v){
        Intent i= new Intent(HomeActivity.this, RegisterActivity.class);
        startActivity(i);

    }
    public void goToTravelDeals(View v){
        Intent i= new Intent(HomeActivity.this, TravelPackagesActivity.class);
        startActivity(i);

    }
    public void goToTravelAgents(View v){
        Intent i= new Intent(HomeActivity.this, TravelAgentsActivity.class);
        startActivity(i);

    }

    public void goToGetVisa(View v){
        Intent i= new Intent(HomeActivity.this, GetVisaActivity.class);
        startActivity(i);

    }
    public void goToContactUs(View v){
        Intent i= new Intent(HomeActivity.this, ContactUsActivity.class);
        startActivity(i);

    }
    public void goToAdvertisement(View v){
        Intent i= new Intent(HomeActivity.this, AdvertisementActivity.class);
        startActivity(i);


    }

    /**
     * Each of the four link handlers opens a fixed page URL through an ACTION_VIEW intent, so
     * whichever app handles web links takes over.
     */
    public void goToFbLink( View view){

        String YourPageURL="https://www.facebook.com/examplepage/";
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(YourPageURL));
        startActivity(browserIntent);


}


public void goToTWLink(View view){
        String YourPageURL="https://twitter.com/examplepage";
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(YourPageURL));
        startActivity(browserIntent);


}
    public void goToLinkedLink(View view){

        String YourPageURL="https://www.linkedin.com/in/example-person/";
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(YourPageURL));
        startActivity(browserIntent);


}

    public void goToGoogleLink(View view){

        String YourPageURL="https://plus.google.com/u/0/b/000000000000000000000/?pageId=000000000000000000000";
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(YourPageURL));
        startActivity(browserIntent);


}

    /**
     * Sends the id read in onCreate as the "userID" extra. It may be null when no id was stored.
     */
    public void goToProfile(View v){

        Intent i = new Intent(HomeActivity.this,UserProfileActivity.class);
        i.putExtra("userID",value);
        startActivity(i);

    }


    /**
     * The home-screen intent is started in a new task and this activity is not finished, so the
     * app's task stays as it is and is moved behind the launcher.
     */
    @Override
    public void onBackPressed() {
        // Back sends the user to the home screen.
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

}
