/*
 * Checks CoreLayerDialog through the real CoreActivity on a core 8 deep with three levels, level 1
 * holding sample number 4. A valid confirm must store level 2 with the next sample number and turn
 * its icon active. Unreadable or too deep water must be refused with a toast, the dialog must stay
 * open, and the stored level must stay unset.
 */
package app.dialogs;

import static app.dialogs.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.pr.itsolutions.geoaid.R;
import com.pr.itsolutions.geoaid.activity.core_src.CoreActivity;
import com.pr.itsolutions.geoaid.app.AppController;
import com.pr.itsolutions.geoaid.types.Core;
import com.pr.itsolutions.geoaid.types.CoreLevel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CoreLayerDialogTest
{
    private CoreActivity activity;
    private ImageButton statusButton;
    private CoreLayerDialog dialog;

    /** A core 8 deep with three levels, level 1 holding sample 4; level 2's dialog open. */
    @Before
    public void openLevelTwo () throws Exception
    {
        Core core = new Core();
        core.project_id = 5;
        core.name = "R-1";
        core.glebokoscOdwiertu = 8;
        for (int i = 0; i < 3; i++)
            core.coreLevels.add(new CoreLevel());
        core.coreLevels.get(0).nr_proby = 4;
        onWorker(() -> { AppController.appDatabase.coreDao().updateCore(core, 5, "R-1"); return null; });

        activity = start(CoreActivity.class, 5, "R-1");
        statusButton = statusButton(activity, 1);
        dialog = (CoreLayerDialog) tap(statusButton);
    }

    private CoreLevel storedLevelTwo () throws Exception
    {
        settle(activity.getExecutor());
        return onWorker(() -> AppController.appDatabase.coreDao().getCore(5, "R-1")).coreLevels.get(1);
    }

    @Test
    public void confirmStoresTheLevelWithTheNextSampleNumber () throws Exception
    {
        // 5 is one above the 4 held by level 1.
        assertEquals("5", ((TextView) dialog.findViewById(R.id.sampleNumber)).getText().toString());
        type(dialog, R.id.sampleInput, "NNS");
        // A comma decimal, stored as 1.5, which is also above 0 and so makes the icon active.
        type(dialog, R.id.seepageInput, "1,5");
        ((Spinner) dialog.findViewById(R.id.categorySpinner)).setSelection(1);
        // Spinner position 1 is expected to store "B", the second category.
        click(dialog, R.id.layerConfirmButton);

        assertFalse(dialog.isShowing());
        CoreLevel level = storedLevelTwo();
        assertEquals("NNS", level.proba);
        assertEquals(5, level.nr_proby);
        assertEquals("B", level.kategoriaProby);
        assertEquals(1.5, level.sacznie, 0);
        assertEquals(R.drawable.water_icon_active, shadowOf(statusButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void unreadableOrTooDeepWaterIsRefused () throws Exception
    {
        // Unreadable text gives the general toast rather than a depth message.
        type(dialog, R.id.drilledWaterInput, "abc");
        click(dialog, R.id.layerConfirmButton);
        assertEquals("Jedno z pól zawiera niepoprawną wartość", ShadowToast.getTextOfLatestToast());
        // Cleared again, so only the next fault remains.
        type(dialog, R.id.drilledWaterInput, "");
        // "8,5" reads as 8.5, below the core's depth of 8.
        type(dialog, R.id.establishedWaterInput, "8,5");
        click(dialog, R.id.layerConfirmButton);
        assertEquals("Zwierciadło ustalone poniżej głębokości odwiertu", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // The refusal stored nothing: the stored level still holds the unset -1.
        assertEquals(CoreLevel.DOUBLE_DEFAULT, storedLevelTwo().zwierciadloUstalone, 0);
    }
}
