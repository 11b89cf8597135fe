/*
 * Reads, deletes and stores cores by their key, the project id and the name.
 */
package com.pr.itsolutions.geoaid.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.pr.itsolutions.geoaid.types.Core;

@Dao
public interface CoreDao
{
    /**
     * Returns null when no core has that key.
     */
    @Query("SELECT * FROM Core WHERE project_id = :projectId AND name = :name")
    Core getCore (int projectId, String name);

    @Query("DELETE FROM Core WHERE project_id = :projectId AND name = :name")
    void deleteCore (int projectId, String name);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCore (Core core);

    /** Stores the core in place of the row kept under (projectId, name), or as a new row. */
    @Transaction
    default void updateCore (Core core, int projectId, String name)
    {
        // Both steps run in one transaction, so a failed insert leaves the old row in place;
        // REPLACE also overwrites any row already under the core's own key.
        deleteCore(projectId, name);
        insertCore(core);
    }
}
