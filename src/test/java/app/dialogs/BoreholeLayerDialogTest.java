/*
 * Checks BoreholeLayerDialog through the real BoreholeActivity on a borehole 10 deep. A valid
 * confirm must store layer 2 and its first sample and turn the status icon active. Each invalid
 * input must give its own toast, keep the dialog open and store nothing. Setup stores the borehole
 * with updateBorehole, starts the activity for project 3 and O-1, and taps the second row's
 * button. storedLayerTwo reads the layer back from the database, not from the activity.
 */
package app.dialogs;

import static app.dialogs.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.ImageButton;

import com.google.android.material.tabs.TabLayout;
import com.pr.itsolutions.geoaid.R;
import com.pr.itsolutions.geoaid.activity.borehole_src.BoreholeActivity;
import com.pr.itsolutions.geoaid.app.AppController;
import com.pr.itsolutions.geoaid.types.Borehole;
import com.pr.itsolutions.geoaid.types.BoreholeLayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BoreholeLayerDialogTest
{
    private BoreholeActivity activity;
    private ImageButton statusButton;
    private BoreholeLayerDialog dialog;

    /** A borehole 10 deep with two layers; layer 2's dialog open. */
    @Before
    public void openLayerTwo () throws Exception
    {
        Borehole borehole = new Borehole();
        borehole.project_id = 3;
        borehole.name = "O-1";
        borehole.glebokoscProfilu = 10;
        borehole.layers.add(new BoreholeLayer());
        borehole.layers.add(new BoreholeLayer());
        onWorker(() -> { AppController.appDatabase.boreholeDao().updateBorehole(borehole, 3, "O-1"); return null; });

        activity = start(BoreholeActivity.class, 3, "O-1");
        statusButton = statusButton(activity, 1);
        dialog = (BoreholeLayerDialog) tap(statusButton);
    }

    private BoreholeLayer storedLayerTwo () throws Exception
    {
        // The activity's executor is settled first, so work queued on it is done before the read.
        settle(activity.getExecutor());
        return onWorker(() -> AppController.appDatabase.boreholeDao().getBorehole(3, "O-1")).layers.get(1);
    }

    private void tick (int id)
    {
        ((CheckBox) dialog.findViewById(id)).setChecked(true);
    }

    @Test
    public void confirmStoresTheLayerAndItsFirstSample () throws Exception
    {
        // The third tab's label shows that the pager holds three samples.
        assertEquals("Próba 3", ((TabLayout) dialog.findViewById(R.id.probeTabs)).getTabAt(2).getText());
        // Typed with a comma, which parseDouble reads as 2.5.
        type(dialog, R.id.drilledWaterInput, "2,5");
        type(dialog, R.id.probaInput, "NS");
        type(dialog, R.id.probaStropInput, "1");
        type(dialog, R.id.probaSpagInput, "2");
        tick(R.id.categoryA);
        click(dialog, R.id.layerConfirmButton);

        assertFalse(dialog.isShowing());
        BoreholeLayer layer = storedLayerTwo();
        assertEquals(2.5, layer.zwierciadloNawiercone, 0);
        assertEquals("NS", layer.proba);
        assertEquals(1, layer.probaStrop, 0);
        assertEquals(2, layer.probaSpag, 0);
        // Category A alone sets bit 0x10, as ProbePagerAdapter writes it.
        assertEquals(0x10, layer.typProby);
        // The drilled water level 2.5 is above 0, so the icon turns active.
        assertEquals(R.drawable.water_icon_active, shadowOf(statusButton.getDrawable()).getCreatedFromResId());
    }

    private void refused (String toast)
    {
        click(dialog, R.id.layerConfirmButton);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void eachFaultGivesItsToastKeepsTheDialogAndStoresNothing () throws Exception
    {
        // A seepage of 12 lies below the borehole's depth of 10.
        type(dialog, R.id.seepageInput, "12");
        refused("Sączenie poniżej głębokości odwiertu");
        type(dialog, R.id.seepageInput, "");
        type(dialog, R.id.drilledWaterInput, "2");
        // With seepage cleared, a sample top of 11 is the next fault against the depth of 10.
        type(dialog, R.id.probaStropInput, "11");
        refused("Próba 1 poniżej głębokości odwiertu.");
        // The refusal leaves even the in-memory layer untouched, though drilled water 2 was typed.
        assertEquals(BoreholeLayer.DOUBLE_DEFAULT, activity.getBorehole().layers.get(1).zwierciadloNawiercone, 0);
        type(dialog, R.id.probaStropInput, "3");
        // A top of 3 under a bottom of 2 is the next fault.
        type(dialog, R.id.probaSpagInput, "2");
        refused("Próba 1 - strop próby poniżej spągu.");
        type(dialog, R.id.probaSpagInput, "4");
        // Ticking A and B gives typProby 0x30, which is two categories.
        tick(R.id.categoryA);
        tick(R.id.categoryB);
        refused("Próba 1 - można wybrać tylko jedną kategorię [A,B,C].");

        // Read back after all four refusals, the layer shows nothing reached the database.
        BoreholeLayer layer = storedLayerTwo();
        assertEquals(BoreholeLayer.DOUBLE_DEFAULT, layer.sacznie, 0);
        assertEquals(BoreholeLayer.DOUBLE_DEFAULT, layer.probaStrop, 0);
    }
}
