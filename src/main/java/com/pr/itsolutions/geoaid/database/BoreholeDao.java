/*
 * Reads, deletes and stores boreholes by their key, the project id and the name.
 */
package com.pr.itsolutions.geoaid.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.pr.itsolutions.geoaid.types.Borehole;

@Dao
public interface BoreholeDao
{
    /**
     * Returns null when no borehole has that key.
     */
    @Query("SELECT * FROM Borehole WHERE project_id = :projectId AND name = :name")
    Borehole getBorehole (int projectId, String name);

    @Query("DELETE FROM Borehole WHERE project_id = :projectId AND name = :name")
    void deleteBorehole (int projectId, String name);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertBorehole (Borehole borehole);

    /** Stores the borehole in place of the row kept under (projectId, name), or as a new row. */
    @Transaction
    default void updateBorehole (Borehole borehole, int projectId, String name)
    {
        // Deleting under the old key first lets a renamed borehole replace its row: storing O-2
        // with the key (3, "O-1") removes O-1 and inserts O-2, both in one transaction.
        deleteBorehole(projectId, name);
        insertBorehole(borehole);
    }
}
