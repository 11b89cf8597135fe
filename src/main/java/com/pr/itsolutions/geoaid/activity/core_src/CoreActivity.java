/*
 * Shows a core's levels as rows labelled Poziom 1, Poziom 2 and so on, each with a water icon; a
 * row's button opens CoreLayerDialog with that level's index and with the button itself.
 */
package com.pr.itsolutions.geoaid.activity.core_src;

import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.pr.itsolutions.geoaid.activity.RowsActivity;
import com.pr.itsolutions.geoaid.types.Core;
import com.pr.itsolutions.geoaid.types.CoreLevel;

import app.dialogs.CoreLayerDialog;

/** The levels of a core; a level's button opens its dialog. */
public class CoreActivity extends RowsActivity
{
    private Core core;

    @Override
    protected void load (int projectId, String name)
    {
        core = getAppDatabase().coreDao().getCore(projectId, name);
    }

    @Override
    protected void showRows (LinearLayout rows)
    {
        for (int i = 0; i < core.coreLevels.size(); i++)
        {
            CoreLevel level = core.coreLevels.get(i);
            int index = i;
            // Example: sacznie 1.5 makes the icon active, while a level with all three at the
            // unset -1 shows it inactive.
            ImageButton statusButton = addRow(rows, "Poziom " + (i + 1),
                    level.zwierciadloUstalone > 0.0 || level.zwierciadloNawiercone > 0.0 || level.sacznie > 0.0);
            statusButton.setOnClickListener(view -> new CoreLayerDialog(this, this, index, statusButton).show());
        }
    }

    public Core getCore ()
    {
        return core;
    }
}
