/*
 * Opens with the signed-in user's projects: the query runs on a single worker thread, and the
 * result is handed to the list adapter on the UI thread. The filter button opens
 * ProjectFilterDialog with this activity, and the getters expose the database, session, executor
 * and adapter to other code.
 */
package com.pr.itsolutions.geoaid.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.pr.itsolutions.geoaid.R;
import com.pr.itsolutions.geoaid.app.AppController;
import com.pr.itsolutions.geoaid.database.AppDatabase;
import com.pr.itsolutions.geoaid.helper.Session;
import com.pr.itsolutions.geoaid.types.Project;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import adapters.ProjectsAdapter;
import app.dialogs.ProjectFilterDialog;
import constants.Constants;

/** The app's start: the signed-in user's projects, which ProjectFilterDialog narrows. */
public class ProjectsSelector extends Activity
{
    /**
     * One worker thread, so work queued here runs in the order it was submitted, after the initial
     * load.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final ProjectsAdapter projectsAdapter = new ProjectsAdapter();
    private Session session;

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.projects_selector);
        session = new Session(this);

        ((ListView) findViewById(R.id.projectList)).setAdapter(projectsAdapter);
        findViewById(R.id.filterButton).setOnClickListener(view -> new ProjectFilterDialog(this, this).show());

        // The whole list is the filter with empty values.
        executor.execute(() ->
        {
            // With the labels Nazwa then Miejscowość, the first empty value is matched against the
            // name and the second against the place, and each LIKE pattern becomes '%%'.
            List<Project> projects = getAppDatabase().projectDao().getFilteredProjects(session.getUserId(), "", "", Constants.FILTER_LABELS[0], Constants.FILTER_LABELS[1]);
            runOnUiThread(() ->
            {
                // The list is set and refreshed on the UI thread, the only thread on which a
                // ListView's adapter may change.
                projectsAdapter.setProjects(projects);
                projectsAdapter.refresh();
            });
        });
    }

    public AppDatabase getAppDatabase ()
    {
        return AppController.appDatabase;
    }

    public Session getSession ()
    {
        return session;
    }

    public ExecutorService getExecutor ()
    {
        return executor;
    }

    public ProjectsAdapter getProjectsAdapter ()
    {
        return projectsAdapter;
    }
}
