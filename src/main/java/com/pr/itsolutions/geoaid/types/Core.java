/*
 * One core row, keyed by project id and name, with its levels kept in a single converted column.
 */
package com.pr.itsolutions.geoaid.types;

import androidx.annotation.NonNull;
import androidx.room.Entity;

import java.util.ArrayList;
import java.util.List;

@Entity(primaryKeys = {"project_id", "name"})
public class Core
{
    public int project_id;
    @NonNull
    public String name = "";
    /** The core's depth. */
    public double glebokoscOdwiertu;
    public List<CoreLevel> coreLevels = new ArrayList<>();
}
