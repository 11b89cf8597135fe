/*
 * One project row owned by a user, with a generated id.
 */
package com.pr.itsolutions.geoaid.types;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class Project
{
    /**
     * Left at 0, Room generates the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public int user_id;
    public String name;
    /** The place (Miejscowość). */
    public String miejscowosc;
}
