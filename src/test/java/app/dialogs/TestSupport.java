/*
 * Helpers for Robolectric tests of RowsActivity subclasses and their dialogs. start launches an
 * activity with the project's extras, then calls settle so its background loading and the UI work
 * that loading posts both finish before the test looks at views. statusButton finds a row's
 * button, and tap, click and type then drive it and the dialogs that follow. Each tap drains the
 * main looper before reading the newest dialog.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.pr.itsolutions.geoaid.activity.RowsActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** What the job tests share: Room's calls off the main thread, and waiting for an activity's executor. */
class TestSupport
{
    /**
     * Runs the call on a new single-thread executor and blocks until it returns, so work barred
     * from the main thread can still hand its result back to the test. A failure in the call
     * surfaces as an ExecutionException.
     */
    static <T> T onWorker (Callable<T> call) throws Exception
    {
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    /** Waits for the executor's queued work, then runs what it posted to the main thread. */
    static void settle (ExecutorService executor) throws Exception
    {
        // get() blocks until this empty task has run, which comes after earlier queued work when
        // the executor runs tasks in submission order.
        executor.submit(() -> {}).get();
        // Results posted to the main looper wait in Robolectric's paused looper until drained
        // here, delayed ones included.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
    }

    /** Starts the activity as Android does, with the extras of its record, and waits for the record's rows. */
    static <A extends RowsActivity> A start (Class<A> activityClass, int projectId, String name) throws Exception
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activityClass).putExtra("project_id", projectId).putExtra("name", name);
        // setup() takes the activity through create, start and resume, so its views exist before
        // settling.
        A activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        settle(activity.getExecutor());
        return activity;
    }

    /** The status button of row i of an activity whose content is its rows. */
    static ImageButton statusButton (Activity activity, int i)
    {
        // Takes the content frame's first child as the rows container and a row's second child as
        // its button, so a different layout throws ClassCastException.
        ViewGroup rows = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (ImageButton) ((ViewGroup) rows.getChildAt(i)).getChildAt(1);
    }

    /** Taps the view and returns the newest dialog, laid out. */
    static Dialog tap (View view)
    {
        // If the tap opens no dialog, the result is whichever dialog was shown last, or null.
        view.performClick();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Taps the view with this id inside the dialog and returns the dialog shown after it.
     */
    static Dialog click (Dialog dialog, int id)
    {
        return tap(dialog.findViewById(id));
    }

    static void type (Dialog dialog, int id, String text)
    {
        ((EditText) dialog.findViewById(id)).setText(text);
    }
}
