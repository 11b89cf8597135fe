/*
 * Declares the Room database of boreholes, cores and projects, with a DAO for each. A borehole's
 * layers and a core's levels have no tables of their own: the converters turn each whole list into
 * one JSON text column when a row is written and back into objects when it is read.
 */
package com.pr.itsolutions.geoaid.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverter;
import androidx.room.TypeConverters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pr.itsolutions.geoaid.types.Borehole;
import com.pr.itsolutions.geoaid.types.BoreholeLayer;
import com.pr.itsolutions.geoaid.types.Core;
import com.pr.itsolutions.geoaid.types.CoreLevel;
import com.pr.itsolutions.geoaid.types.Project;

import java.util.List;

@Database(entities = {Borehole.class, Core.class, Project.class}, version = 1, exportSchema = false)
@TypeConverters(AppDatabase.Converters.class)
public abstract class AppDatabase extends RoomDatabase
{
    public abstract BoreholeDao boreholeDao ();

    public abstract CoreDao coreDao ();

    public abstract ProjectDao projectDao ();

    /** Keeps the layers of a borehole and the levels of a core as JSON, one column each. */
    public static class Converters
    {
        private static final Gson gson = new Gson();

        @TypeConverter
        public static String fromLayers (List<BoreholeLayer> layers)
        {
            return gson.toJson(layers);
        }

        @TypeConverter
        public static List<BoreholeLayer> toLayers (String json)
        {
            // The TypeToken carries the element type; without it Gson would read the elements as
            // maps rather than as BoreholeLayer objects.
            return gson.fromJson(json, new TypeToken<List<BoreholeLayer>>() {}.getType());
        }

        @TypeConverter
        public static String fromLevels (List<CoreLevel> levels)
        {
            return gson.toJson(levels);
        }

        @TypeConverter
        public static List<CoreLevel> toLevels (String json)
        {
            // Same as toLayers, for the CoreLevel elements of a core.
            return gson.fromJson(json, new TypeToken<List<CoreLevel>>() {}.getType());
        }
    }
}
