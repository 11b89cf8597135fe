/*
 * Shows a borehole's layers as rows labelled Warstwa 1, Warstwa 2 and so on, each with a water
 * icon; a row's button opens BoreholeLayerDialog with that layer's index and with the button
 * itself.
 */
package com.pr.itsolutions.geoaid.activity.borehole_src;

import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.pr.itsolutions.geoaid.activity.RowsActivity;
import com.pr.itsolutions.geoaid.types.Borehole;
import com.pr.itsolutions.geoaid.types.BoreholeLayer;

import app.dialogs.BoreholeLayerDialog;

/** The layers of a borehole; a layer's button opens its dialog. */
public class BoreholeActivity extends RowsActivity
{
    private Borehole borehole;

    @Override
    protected void load (int projectId, String name)
    {
        borehole = getAppDatabase().boreholeDao().getBorehole(projectId, name);
    }

    @Override
    protected void showRows (LinearLayout rows)
    {
        for (int i = 0; i < borehole.layers.size(); i++)
        {
            BoreholeLayer layer = borehole.layers.get(i);
            int index = i;
            // The icon is active when any of the three water levels is above 0.0; unset levels are
            // -1, and 0.0 also counts as no water.
            ImageButton statusButton = addRow(rows, "Warstwa " + (i + 1),
                    layer.zwierciadloUstalone > 0.0 || layer.zwierciadloNawiercone > 0.0 || layer.sacznie > 0.0);
            statusButton.setOnClickListener(view -> new BoreholeLayerDialog(this, this, index, statusButton).show());
        }
    }

    public Borehole getBorehole ()
    {
        return borehole;
    }
}
