/*
 * Checks ProjectFilterDialog on ProjectsSelector with three projects, two of them owned by the
 * signed-in user 7. The list must start with both, a search must narrow it by the fields its
 * labels pick, and user 8's project must never show, even when its name matches.
 */
package app.dialogs;

import static app.dialogs.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;

import com.pr.itsolutions.geoaid.R;
import com.pr.itsolutions.geoaid.activity.ProjectsSelector;
import com.pr.itsolutions.geoaid.app.AppController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProjectFilterDialogTest
{
    private ProjectsSelector selector;

    /** User 7 signed in, with Most (Kraków) and Droga (Gdańsk); user 8 with Most B (Kraków). */
    @Before
    public void startSelector () throws Exception
    {
        // Written to the same preferences file and key that Session reads, before the activity
        // starts.
        AppController.appContext.getSharedPreferences("session", Context.MODE_PRIVATE).edit().putInt("user_id", 7).commit();
        onWorker(() ->
        {
            for (Object[] row : new Object[][] {{7, "Most", "Kraków"}, {7, "Droga", "Gdańsk"}, {8, "Most B", "Kraków"}})
                AppController.appDatabase.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO Project (user_id, name, miejscowosc) VALUES (?, ?, ?)", row);
            return null;
        });
        selector = Robolectric.buildActivity(ProjectsSelector.class).setup().get();
        // Waits for the initial load queued on the selector's executor.
        settle(selector.getExecutor());
    }

    private List<String> search (Dialog dialog, String first, String second)
    {
        type(dialog, R.id.filterFirstInput, first);
        type(dialog, R.id.filterSecondInput, second);
        click(dialog, R.id.filterSearchButton);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < selector.getProjectsAdapter().getCount(); i++)
            names.add(selector.getProjectsAdapter().getItem(i).name);
        return names;
    }

    @Test
    public void searchListsTheUsersProjectsInThePlace ()
    {
        assertEquals(2, selector.getProjectsAdapter().getCount());
        // The default labels match the first value against the name and the second against the
        // place, so "Kra" keeps only user 7's project in Kraków.
        assertEquals(List.of("Most"), search(tap(selector.findViewById(R.id.filterButton)), "", "Kra"));
    }

    @Test
    public void aPickedLabelChangesTheFieldMatchedAndOtherUsersNeverShow ()
    {
        Dialog dialog = tap(selector.findViewById(R.id.filterButton));
        click(dialog, R.id.filterFirstLabel);
        // Item 1 is Miejscowość, so the first value now searches the place.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(List.of("Droga"), search(dialog, "Gd", ""));
        // A new dialog searches the name again: Most matches, and Most B matches too but belongs
        // to user 8.
        assertEquals(List.of("Most"), search(tap(selector.findViewById(R.id.filterButton)), "Most", ""));
    }
}
