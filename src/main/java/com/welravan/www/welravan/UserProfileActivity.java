/*
 * Profile menu screen whose buttons open other screens or end the session. The user id arrives as
 * the "userID" extra; the packages, add-package and password buttons check PreferencesClass's
 * session status and forward the id when a session is active, otherwise they open
 * SignUpRegisterActivity. Home stores the id in default shared preferences before opening
 * HomeActivity, logout stops the session and finishes this screen, and a banner ad is requested
 * once the layout is set.
 */
package com.welravan.www.welravan;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.androidquery.AQuery;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class UserProfileActivity extends AppCompatActivity
{
    private AQuery aq;
    PreferencesClass preferencesClass;
    public String userID,results;
    public AdView mAdView;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userprofile);
        getSupportActionBar().hide();
        aq = new AQuery(this);

        userID = getIntent().getStringExtra("userID");


        // AQuery calls these public methods by name through reflection, so renaming one or
        // changing its single View parameter breaks its button without a compile error.
        aq.id(R.id.btnmypackages).clicked(this, "goToMyPackages");
        aq.id(R.id.btnmyHome).clicked(this, "goToMyHome");
        aq.id(R.id.btnmyaddpackage).clicked(this, "goToAddPackages");
        aq.id(R.id.btnforgetpass).clicked(this, "goToForgetpass");
        aq.id(R.id.btnmylogout).clicked(this, "btnLogout");
        preferencesClass=new PreferencesClass(this);
        Button bLogout = findViewById(R.id.btnmylogout);
        bLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The session is stopped before HomeActivity opens, and finishing this screen
                // keeps Back from returning to the profile.
                preferencesClass.stopSession();
                Intent intent = new Intent(UserProfileActivity.this,HomeActivity.class);
                startActivity(intent);
                UserProfileActivity.this.finish();
            }
        });

setLayoutReferences();
    }
    public void goToMyPackages(View view)
    {
        if(preferencesClass.getSessionStatus())
        {
            // Re-read from the launching intent, so this is always the id the screen was started
            // with.
            userID = getIntent().getStringExtra("userID");
            Intent intent = new Intent(this, UserAllPackagesActivity.class);
            intent.putExtra("userID",userID);
            startActivity(intent);
        }else{
            Intent loginIntent = new Intent(this, SignUpRegisterActivity.class);

            startActivity(loginIntent);
        }



    }
    public void goToMyHome(View view) {

        Intent intent = new Intent(this, HomeActivity.class);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        // Saved under "sessionUserIdKey" with commit, which writes synchronously, so the value is
        // stored before HomeActivity starts.
        editor.putString("sessionUserIdKey", userID);
        editor.commit();
        startActivity(intent);
    }

    public void goToAddPackages(View view) {
        if(preferencesClass.getSessionStatus())
        {
            userID = getIntent().getStringExtra("userID");
            Intent intent = new Intent(this, AddPackageActivity.class);
            intent.putExtra("userID",userID);
            startActivity(intent);
        }else {
            Intent loginIntent = new Intent(this, SignUpRegisterActivity.class);
            startActivity(loginIntent);
        }
    }
    public void goToForgetpass(View view)
    {
        if(preferencesClass.getSessionStatus())
        {
            userID = getIntent().getStringExtra("userID");
            Intent intent = new Intent(this, ForgetPassward_Activity.class);
            intent.putExtra("userID",userID);
            startActivity(intent);
        }else {
            Intent loginIntent = new Intent(this, SignUpRegisterActivity.class);
            startActivity(loginIntent);
        }
    }
    public void goToProfile(View view) {
        if(preferencesClass.getSessionStatus())
        {
            userID = getIntent().getStringExtra("userID");
            Intent intent = new Intent(this, UpdateProfile_Activity.class);
            intent.putExtra("userID",userID);
            startActivity(intent);
        }else {
            Intent loginIntent = new Intent(this, SignUpRegisterActivity.class);
            startActivity(loginIntent);
        }

    }
    private void setLayoutReferences() {
        // The ad view can only be found after setContentView; showAds then sends it a default ad
        // request.
        mAdView = (AdView)findViewById(R.id.adView);

        showAds();

    }
    private void showAds()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

}
