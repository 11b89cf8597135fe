/*
 * Edits one layer of the borehole held by BoreholeActivity. onCreate builds a three-page probe
 * pager with titled, restyled tabs and sizes the window, and onStart fills the water inputs from
 * the layer at layerIndex. Confirm runs saveLayer, which parses the three water depths and checks
 * them and the three probes from the pager adapter against the profile depth. Only after every
 * check passes does it copy the values into the layer. The layer is then written back into the
 * activity's borehole, the status button icon is updated and the database update is handed to the
 * activity's executor; the dialog closes only when saveLayer returns true.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pr.itsolutions.geoaid.R;
import com.pr.itsolutions.geoaid.activity.borehole_src.BoreholeActivity;
import com.pr.itsolutions.geoaid.helper.Utils;
import com.pr.itsolutions.geoaid.types.Borehole;
import com.pr.itsolutions.geoaid.types.BoreholeLayer;
import com.pr.itsolutions.geoaid.types.ProbeHolder;

import adapters.ProbePagerAdapter;

public class BoreholeLayerDialog extends Dialog implements View.OnClickListener
{
    private ViewPager2 layerPager;
    /**
     * Holds the probes list that saveLayer reads at indexes 0 to 2, so it must have at least three
     * entries once onCreate has run.
     */
    ProbePagerAdapter pagerAdapter;
    /**
     * Button supplied by the caller; saveLayer switches its icon between the active and inactive
     * water states.
     */
    ImageButton statusButton;
    TabLayout layerTabs;
    private final BoreholeActivity boreholeActivity;
    /**
     * Index into the activity borehole's layers list, read in both onStart and saveLayer, so it
     * must stay within that list's bounds.
     */
    private final int layerIndex;
    EditText drilledWaterInput, establishedWaterInput, seepageInput;
    Button confirmButton, cancelButton;

    /**
     * Titles positions 0 to 2 as Próba 1 to Próba 3, so position 1 gives Próba 2; any further tab
     * keeps no text.
     */
    private static void setTabTitle (TabLayout.Tab tab, int position)
    {
        if (position == 0 || position == 1 || position == 2)
            tab.setText("Próba "+(position+1));
    }

    /**
     * Runs on the executor. Utils.isValid checks only the passed borehole; the update writes the
     * activity's current borehole, keyed by its project_id and name.
     */
    private void saveBorehole (Borehole borehole)
    {
        if (Utils.isValid(borehole, false, constants.Constants.DataType.SL))
            boreholeActivity.getAppDatabase().boreholeDao().updateBorehole(boreholeActivity.getBorehole(), boreholeActivity.getBorehole().project_id, boreholeActivity.getBorehole().name);
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and returns false before
     * any field of the layer is touched, so a rejected save never half-writes the layer.
     */
    private boolean saveLayer ()
    {
        Borehole borehole = boreholeActivity.getBorehole();
        BoreholeLayer layer = boreholeActivity.getBorehole().layers.get(layerIndex);
        // Blank fields keep DOUBLE_DEFAULT, which onStart later treats as not set.
        double water1 = BoreholeLayer.DOUBLE_DEFAULT, water2 = BoreholeLayer.DOUBLE_DEFAULT, drain = BoreholeLayer.DOUBLE_DEFAULT;

        try
        {
            // Only non-blank text is parsed; input that is only whitespace counts as blank.
            if (!drilledWaterInput.getText().toString().trim().isEmpty())
                water1 = Utils.parseDouble(drilledWaterInput.getText().toString());

            if (!establishedWaterInput.getText().toString().trim().isEmpty())
                water2 = Utils.parseDouble(establishedWaterInput.getText().toString());

            if (!seepageInput.getText().toString().trim().isEmpty())
                drain = Utils.parseDouble(seepageInput.getText().toString());
        }
        catch (NumberFormatException e)
        {
            Utils.showToast("Jedno z pól zawiera niepoprawną wartość");
            return false;
        }

        // A depth equal to the profile depth is accepted and only greater values fail: with a
        // profile depth of 5.0, 5.0 passes and 5.1 is rejected.
        if (drain > borehole.glebokoscProfilu)
        {
            Utils.showToast("Sączenie poniżej głębokości odwiertu");
            return false;
        }

        if (water1 > borehole.glebokoscProfilu)
        {
            Utils.showToast("Zwierciadło nawiercone poniżej głębokości odwiertu");
            return false;
        }

        if (water2 > borehole.glebokoscProfilu)
        {
            Utils.showToast("Zwierciadło ustalone poniżej głębokości odwiertu");
            return false;
        }

        // Probe values come from the adapter's holders rather than from this dialog's inputs, so
        // they reflect whatever the probe pages have stored.
        ProbeHolder probeHolder1 = pagerAdapter.probes.get(0);
        ProbeHolder probeHolder2 = pagerAdapter.probes.get(1);
        ProbeHolder probeHolder3 = pagerAdapter.probes.get(2);

        if (probeHolder1.probaStrop > borehole.glebokoscProfilu || probeHolder1.probaSpag > borehole.glebokoscProfilu)
        {
            Utils.showToast("Próba 1 poniżej głębokości odwiertu.");
            return false;
        }

        if (probeHolder2.probaStrop > borehole.glebokoscProfilu || probeHolder2.probaSpag > borehole.glebokoscProfilu)
        {
            Utils.showToast("Próba 2 poniżej głębokości odwiertu.");
            return false;
        }

        if (probeHolder3.probaStrop > borehole.glebokoscProfilu || probeHolder3.probaSpag > borehole.glebokoscProfilu)
        {
            Utils.showToast("Próba 3 poniżej głębokości odwiertu.");
            return false;
        }

        // A spag equal to DOUBLE_DEFAULT skips this order check, so strop above spag is rejected
        // only when spag differs from DOUBLE_DEFAULT.
        if (probeHolder1.probaStrop > probeHolder1.probaSpag && !Utils.doubleEquals(probeHolder1.probaSpag, BoreholeLayer.DOUBLE_DEFAULT))
        {
            Utils.showToast("Próba 1 - strop próby poniżej spągu.");
            return false;
        }

        if (probeHolder2.probaStrop > probeHolder2.probaSpag && !Utils.doubleEquals(probeHolder2.probaSpag, BoreholeLayer.DOUBLE_DEFAULT))
        {
            Utils.showToast("Próba 2 - strop próby poniżej spągu.");
            return false;
        }

        if (probeHolder3.probaStrop > probeHolder3.probaSpag && !Utils.doubleEquals(probeHolder3.probaSpag, BoreholeLayer.DOUBLE_DEFAULT))
        {
            Utils.showToast("Próba 3 - strop próby poniżej spągu.");
            return false;
        }

        // Rejects a probe type with two or more category flags set, for example 0x30.
        if (!isSingleCategory(probeHolder1.typProby))
        {
            Utils.showToast("Próba 1 - można wybrać tylko jedną kategorię [A,B,C].");
            return false;
        }

        if (!isSingleCategory(probeHolder2.typProby))
        {
            Utils.showToast("Próba 2 - można wybrać tylko jedną kategorię [A,B,C].");
            return false;
        }

        if (!isSingleCategory(probeHolder3.typProby))
        {
            Utils.showToast("Próba 3 - można wybrać tylko jedną kategorię [A,B,C].");
            return false;
        }

        // All checks passed: the water depths are copied, then probe 1 goes into the unsuffixed
        // fields and probes 2 and 3 into the fields ending in 2 and 3.
        layer.zwierciadloNawiercone = water1;
        layer.zwierciadloUstalone = water2;
        layer.sacznie = drain;

        layer.proba = probeHolder1.proba;
        layer.nr_proby = probeHolder1.nrProby;
        layer.typProby = probeHolder1.typProby;
        layer.probaStrop = probeHolder1.probaStrop;
        layer.probaSpag = probeHolder1.probaSpag;

        layer.proba2 = probeHolder2.proba;
        layer.nr_proby2 = probeHolder2.nrProby;
        layer.typProby2 = probeHolder2.typProby;
        layer.probaStrop2 = probeHolder2.probaStrop;
        layer.probaSpag2 = probeHolder2.probaSpag;

        layer.proba3 = probeHolder3.proba;
        layer.nr_proby3 = probeHolder3.nrProby;
        layer.typProby3 = probeHolder3.typProby;
        layer.probaStrop3 = probeHolder3.probaStrop;
        layer.probaSpag3 = probeHolder3.probaSpag;

        // The icon turns active when any of the three water values is above zero, otherwise
        // inactive.
        if (layer.zwierciadloUstalone > 0.0 || layer.zwierciadloNawiercone > 0.0 || layer.sacznie > 0.0)
            statusButton.setImageResource(R.drawable.water_icon_active);
        else
            statusButton.setImageResource(R.drawable.water_icon_inactive);

        // The layer is the object already held in the list; the database write is handed to the
        // activity's executor.
        boreholeActivity.getBorehole().layers.set(layerIndex, layer);
        boreholeActivity.getExecutor().execute(() -> saveBorehole(borehole));
        return true;
    }

    /**
     * Expects the TabLayout's first child to be the tab strip and each tab to be a ViewGroup.
     * Every TextView directly inside a tab gets the given font, bold, at 24sp.
     */
    private void applyTabFont (TabLayout tabBar, Typeface font)
    {
        ViewGroup tabStrip = (ViewGroup) tabBar.getChildAt(0);

        int tabCount = tabStrip.getChildCount();

        for (int i = 0; i < tabCount; i++)
        {
            ViewGroup tab = (ViewGroup) tabStrip.getChildAt(i);
            int tabViewsCount = tab.getChildCount();

            for (int j = 0; j < tabViewsCount; j++)
            {
                View tabView = tab.getChildAt(j);

                if (tabView instanceof TextView)
                {
                    ((TextView) tabView).setTypeface(font, Typeface.BOLD);
                    ((TextView) tabView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0f);
                }
            }
        }
    }

    // Category flags 0x10, 0x20 and 0x40; at most one of them may be set.
    private boolean isSingleCategory (int type)
    {
        // Counts the set category bits: 0x10 gives 1 and passes, 0x50 gives 2 and fails, and 0
        // gives 0 and passes, so choosing no category is allowed.
        int count = 0;
        count += (type & 0x10) != 0 ? 1 : 0;
        count += (type & 0x20) != 0 ? 1 : 0;
        count += (type & 0x40) != 0 ? 1 : 0;

        return count <= 1;
    }

    /**
     * Confirm dismisses only after a successful save, so a failed check keeps the dialog open with
     * the user's input. Cancel dismisses without changing the layer.
     */
    @Override
    public void onClick (View view)
    {
        if (view.getId() == R.id.layerConfirmButton)
        {
            if (saveLayer())
                dismiss();
        }

        else if (view.getId() == R.id.layerCancelButton)
            dismiss();
    }

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.borehole_layer_dialog);

        // The window width is 88% of the display width, so 1080px gives 950px.
        int screenWidth = (int) (this.boreholeActivity.getResources().getDisplayMetrics().widthPixels * 0.88);

        drilledWaterInput = findViewById(R.id.drilledWaterInput);
        establishedWaterInput = findViewById(R.id.establishedWaterInput);
        seepageInput = findViewById(R.id.seepageInput);
        confirmButton = findViewById(R.id.layerConfirmButton);
        cancelButton = findViewById(R.id.layerCancelButton);
        layerPager = findViewById(R.id.probePager);
        layerTabs = findViewById(R.id.probeTabs);

        // The adapter is created with the activity and the layer index, and must be set before the
        // mediator attaches so that tabs can be made from its pages.
        this.pagerAdapter = new ProbePagerAdapter(this.boreholeActivity, layerIndex);
        layerPager.setAdapter(pagerAdapter);

        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(layerTabs, layerPager,
                (tab, i) -> setTabTitle(tab, i));

        // attach() creates the tabs, so applyTabFont has to come after it to find any tab views.
        tabLayoutMediator.attach();

        Typeface dialogFont = ResourcesCompat.getFont(boreholeActivity, R.font.tab_font);
        applyTabFont(layerTabs, dialogFont);

        // Copies the current window attributes and changes only the width before applying them
        // back.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = screenWidth;
        getWindow().setAttributes(layoutParams);

        // Sizes the text after the first layout, once the input's height is known: 55% of that
        // height, so 80px gives 44px. The listener removes itself, so this runs once.
        drilledWaterInput.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout ()
            {
                int fontSize = (int) (drilledWaterInput.getHeight() * 0.55);
                drilledWaterInput.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                drilledWaterInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                establishedWaterInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                seepageInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            }
        });

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Runs each time the dialog starts and refills the water inputs from the layer. A value not
     * above DOUBLE_DEFAULT leaves its field as laid out.
     */
    @Override
    protected void onStart ()
    {
        super.onStart();

        BoreholeLayer layer = boreholeActivity.getBorehole().layers.get(layerIndex);

        if (layer.zwierciadloNawiercone > BoreholeLayer.DOUBLE_DEFAULT) drilledWaterInput.setText(Utils.formatDouble(layer.zwierciadloNawiercone));
        if (layer.zwierciadloUstalone > BoreholeLayer.DOUBLE_DEFAULT) establishedWaterInput.setText(Utils.formatDouble(layer.zwierciadloUstalone));
        if (layer.sacznie > BoreholeLayer.DOUBLE_DEFAULT) seepageInput.setText(Utils.formatDouble(layer.sacznie));
    }

    /**
     * activity must be a BoreholeActivity, or the cast throws ClassCastException.
     */
    public BoreholeLayerDialog (Context context, Activity activity, int layerIndex, ImageButton statusButton)
    {
        super(context);
        boreholeActivity = (BoreholeActivity) activity;
        this.layerIndex = layerIndex;
        this.statusButton = statusButton;
    }
}
