/*
 * Keeps a small login session and vote flags in the app's private "myPrefs" SharedPreferences
 * file. startSession writes the session on a new thread, while the other setters commit on the
 * calling thread. Getters read with defaults, so unset keys read as logged out, not a voter,
 * allowed to vote, user id -1 and an empty mother name. Every instance opens the same file, so all
 * of them see the same values.
 */
package com.welravan.www.welravan;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesClass{

    SharedPreferences sharedpreferences;
    SharedPreferences.Editor preferenceEditor;
    String myPreferencesName;
    Context context;

    public PreferencesClass(Context c){
        this.context = c;
        myPreferencesName = "myPrefs";
        sharedpreferences = context.getSharedPreferences(myPreferencesName, Context.MODE_PRIVATE);
    }

    /**
     * Returns before the write happens, since commit runs on the started thread, so a
     * getSessionStatus call made right after may still see the old value. The password is never
     * stored; its key is only removed.
     */
    public void startSession(final String username, final String userpassword, final String userId){

        // user is logged in!
        // store the session in the device, using Shared Preferences

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                SharedPreferences.Editor preferenceEditor = sharedpreferences.edit();
                preferenceEditor.remove ("sessionStatusKey");
                preferenceEditor.putBoolean ("sessionStatusKey", true);
                preferenceEditor.putString ("sessionUserIdKey", userId);
                preferenceEditor.putString ("userNameKey", username);
                preferenceEditor.remove ("userPasswordKey");
                preferenceEditor.commit();

            }
        });
        thread.start();


    }

    /**
     * Only sets the status flag to false; the stored user id and user name stay in place.
     */
    public void stopSession(){

        preferenceEditor = sharedpreferences.edit();
        preferenceEditor.remove ("sessionStatusKey");
        preferenceEditor.putBoolean ("sessionStatusKey", false);
        preferenceEditor.commit();

    }

    public Boolean getSessionStatus(){


        return sharedpreferences.getBoolean("sessionStatusKey",false);


    }

    public Boolean getVoterStatus(){


        return sharedpreferences.getBoolean("voterStatus",false);


    }

    public void setVoterStatus( Boolean key)
    {
        preferenceEditor = sharedpreferences.edit();
        preferenceEditor.remove("voterStatus");
        preferenceEditor.putBoolean("voterStatus", key);
        preferenceEditor.commit();
    }

    /**
     * The id is saved as a string, so it is parsed here. A missing key yields "-1", and a
     * non-numeric string or a value stored under another type also gives -1: "42" returns 42,
     * "abc" returns -1.
     */
    public int getUserId(){

        // the user id is stored as a string by startSession
        try {
            return Integer.parseInt(sharedpreferences.getString("sessionUserIdKey", "-1"));
        } catch (NumberFormatException | ClassCastException e) {
            return -1;
        }

    }

    public boolean getCanCastVote()
    {
        // Defaults to true, so voting counts as allowed until setCanCastVote(false) has been
        // committed.
        return sharedpreferences.getBoolean("canCastVoteKey",true);
    }

    public void setCanCastVote( boolean voteStatus)
    {
        preferenceEditor = sharedpreferences.edit();
        preferenceEditor.remove("canCastVoteKey");
        preferenceEditor.putBoolean("canCastVoteKey", voteStatus);
        preferenceEditor.commit();
    }

    public String getMotherName(){

        // Nothing in this class writes this key; when it is unset the result is an empty string.
        return sharedpreferences.getString("mthrnameKey","");

    }

}
