/*
 * Base screen for a record's list of rows. onCreate reads the extras, runs the subclass's load on
 * a single worker thread, then posts showRows to the UI thread, which builds one row per entry
 * with addRow. Subclasses keep the loaded record in a field that load writes and showRows reads.
 */
package com.pr.itsolutions.geoaid.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pr.itsolutions.geoaid.R;
import com.pr.itsolutions.geoaid.app.AppController;
import com.pr.itsolutions.geoaid.database.AppDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Lists the rows of the record named by the extras project_id and name, loaded on the executor. */
public abstract class RowsActivity extends Activity
{
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Loads the record; runs on the executor. */
    protected abstract void load (int projectId, String name);

    /** Adds a row per layer of the loaded record; runs on the UI thread. */
    protected abstract void showRows (LinearLayout rows);

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LinearLayout rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        setContentView(rows);

        // A missing project_id reads as 0 and a missing name as null; both are passed to load
        // unchanged.
        int projectId = getIntent().getIntExtra("project_id", 0);
        String name = getIntent().getStringExtra("name");

        executor.execute(() ->
        {
            load(projectId, name);
            // showRows is posted only after load returns, so it always sees the record load wrote;
            // the layout is built in code, so rows is the whole screen.
            runOnUiThread(() -> showRows(rows));
        });
    }

    /** Adds a row of a label and a status button that shows whether its layer has water. */
    protected ImageButton addRow (LinearLayout rows, String label, boolean water)
    {
        LinearLayout row = new LinearLayout(this);
        TextView labelView = new TextView(this);
        ImageButton statusButton = new ImageButton(this);

        labelView.setText(label);
        statusButton.setImageResource(water ? R.drawable.water_icon_active : R.drawable.water_icon_inactive);
        // Width 0 with weight 1 lets the label take all the width left beside the button.
        row.addView(labelView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        row.addView(statusButton);
        rows.addView(row);
        // Returned so the caller can attach its click listener and hand the button on.
        return statusButton;
    }

    public AppDatabase getAppDatabase ()
    {
        return AppController.appDatabase;
    }

    public ExecutorService getExecutor ()
    {
        return executor;
    }
}
