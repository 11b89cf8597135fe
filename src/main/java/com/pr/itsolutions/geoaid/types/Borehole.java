/*
 * One borehole row, keyed by project id and name, with its layers kept in a single converted
 * column.
 */
package com.pr.itsolutions.geoaid.types;

import androidx.annotation.NonNull;
import androidx.room.Entity;

import java.util.ArrayList;
import java.util.List;

@Entity(primaryKeys = {"project_id", "name"})
public class Borehole
{
    public int project_id;
    @NonNull
    public String name = "";
    /** The profile depth. */
    public double glebokoscProfilu;
    public List<BoreholeLayer> layers = new ArrayList<>();
}
