/*
 * Finds a user's projects that pass two text filters, each searching the field its label picks:
 * 'Miejscowość' picks the place and any other label the name. Labels Nazwa and Miejscowość with
 * values "" and "Kra" keep Most in Kraków.
 */
package com.pr.itsolutions.geoaid.database;

import androidx.room.Dao;
import androidx.room.Query;

import com.pr.itsolutions.geoaid.types.Project;

import java.util.List;

@Dao
public interface ProjectDao
{
    /** The user's projects whose field named by each label ("Miejscowość" or "Nazwa") contains its value. */
    @Query("SELECT * FROM Project WHERE user_id = :userId"
            + " AND (CASE :firstLabel WHEN 'Miejscowość' THEN miejscowosc ELSE name END) LIKE '%' || :first || '%'"
            + " AND (CASE :secondLabel WHEN 'Miejscowość' THEN miejscowosc ELSE name END) LIKE '%' || :second || '%'")
    List<Project> getFilteredProjects (int userId, String first, String second, String firstLabel, String secondLabel);
}
