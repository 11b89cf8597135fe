/*
 * Reads the signed-in user's id from private shared preferences.
 */
package com.pr.itsolutions.geoaid.helper;

import android.content.Context;
import android.content.SharedPreferences;

/** The signed-in user, whose id sign-in keeps in the preferences file "session" under "user_id". */
public class Session
{
    private final SharedPreferences preferences;

    public Session (Context context)
    {
        preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public int getUserId ()
    {
        // -1 when no id has been stored.
        return preferences.getInt("user_id", -1);
    }
}
