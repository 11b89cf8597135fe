/*
 * Sets up, once when the process starts, the app context and the Room database that the rest of
 * the code reaches through these static fields.
 */
package com.pr.itsolutions.geoaid.app;

import android.app.Application;
import android.content.Context;

import androidx.room.Room;

import com.pr.itsolutions.geoaid.database.AppDatabase;

public class AppController extends Application
{
    public static Context appContext;
    public static AppDatabase appDatabase;

    @Override
    public void onCreate ()
    {
        super.onCreate();
        appContext = getApplicationContext();
        appDatabase = Room.databaseBuilder(appContext, AppDatabase.class, "geoaid.db").build();
    }
}
