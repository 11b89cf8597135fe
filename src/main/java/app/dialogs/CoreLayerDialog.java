/*
 * Edits one level of the core held by CoreActivity. onStart loads the level's water depths, sample
 * text, sample number and category into the inputs, and confirm runs saveLevel. saveLevel parses
 * the fields and rejects water depths below the core's depth. It then copies the values into the
 * level, updates the caller's status icon and hands the database update to the activity's
 * executor. When the level has no sample number yet, the one shown is proposed as one more than
 * the highest in the core.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.pr.itsolutions.geoaid.R;
import com.pr.itsolutions.geoaid.activity.core_src.CoreActivity;
import com.pr.itsolutions.geoaid.app.AppController;
import com.pr.itsolutions.geoaid.helper.Utils;
import com.pr.itsolutions.geoaid.types.Core;
import com.pr.itsolutions.geoaid.types.CoreLevel;

/**
 * Dialog, za pomocą którego realizowana jest edycja warstwy danego odwiertu.
 * W dialogu tym użytkownik może zmienić wartość pól:
 * - Zwierciadło nawiercone
 * - Zwierciadło ustalone
 * - Sączenie
 * - Numer próby
 * - Kategoria próby
 */

public class CoreLayerDialog extends Dialog implements View.OnClickListener
{
    ImageButton statusButton;
    /**
     * Cast from the Activity passed to the constructor; every read and save goes through its
     * current core.
     */
    private CoreActivity coreActivity;
    private int layerIndex;
    EditText drilledWaterInput, establishedWaterInput, seepageInput, sampleTextInput;
    TextView sampleNumberView;
    Spinner  categorySpinner;
    ArrayAdapter categoryAdapter;
    Button confirmButton, cancelButton;

    /**
     * Proposes one past the highest nr_proby among all levels: levels numbered 2, 0 and 5 give 6,
     * and an empty list gives 1.
     */
    private int nextSampleNumber ()
    {
        int max = 0;

        for (CoreLevel level : coreActivity.getCore().coreLevels)
            max = Math.max(max, level.nr_proby);

        return max + 1;
    }

    /**
     * Runs on the executor. It writes the activity's current core, keyed by project_id and name,
     * only when Utils.isValid accepts it.
     */
    private void saveCore ()
    {
        Core core = coreActivity.getCore();

        if (Utils.isValid(core, false, constants.Constants.DataType.RL))
            coreActivity.getAppDatabase().coreDao().updateCore(coreActivity.getCore(), coreActivity.getCore().project_id, coreActivity.getCore().name);
    }

    /**
     * Every check runs before any field of the level changes; the first failure shows a toast and
     * returns false.
     */
    private boolean saveLevel ()
    {
        Core core = coreActivity.getCore();
        CoreLevel layer = coreActivity.getCore().coreLevels.get(layerIndex);
        double water1 = CoreLevel.DOUBLE_DEFAULT, water2 = CoreLevel.DOUBLE_DEFAULT, drain = CoreLevel.DOUBLE_DEFAULT;
        String sampleText = "";
        int sampleNumber = 0;

        try
        {
            if (!drilledWaterInput.getText().toString().trim().isEmpty())
                water1 = Utils.parseDouble(drilledWaterInput.getText().toString());

            if (!establishedWaterInput.getText().toString().trim().isEmpty())
                water2 = Utils.parseDouble(establishedWaterInput.getText().toString());

            if (!seepageInput.getText().toString().trim().isEmpty())
                drain = Utils.parseDouble(seepageInput.getText().toString());

            // The sample number is read only when sample text is present; otherwise the level is
            // saved with empty text and number 0. A number view whose text is not an integer
            // throws NumberFormatException, which is caught below.
            if (!sampleTextInput.getText().toString().trim().isEmpty())
            {
                sampleText = sampleTextInput.getText().toString();
                sampleNumber = Integer.valueOf(sampleNumberView.getText().toString());
            }
        }
        catch (NumberFormatException e)
        {
            Utils.showToast("Jedno z pól zawiera niepoprawną wartość");
            return false;
        }

        // A depth equal to glebokoscOdwiertu passes; only greater values are rejected.
        if (drain > core.glebokoscOdwiertu)
        {
            Utils.showToast("Sączenie poniżej głębokości odwiertu");
            return false;
        }

        if (water1 > core.glebokoscOdwiertu)
        {
            Utils.showToast("Zwierciadło nawiercone poniżej głębokości odwiertu");
            return false;
        }

        if (water2 > core.glebokoscOdwiertu)
        {
            Utils.showToast("Zwierciadło ustalone poniżej głębokości odwiertu");
            return false;
        }

        layer.zwierciadloNawiercone = water1;
        layer.zwierciadloUstalone = water2;
        layer.sacznie = drain;
        layer.proba = sampleText;
        // The spinner's adapter is built from SAMPLE_CATEGORIES, so the selected position indexes
        // that same array.
        layer.kategoriaProby = constants.Constants.SAMPLE_CATEGORIES[categorySpinner.getSelectedItemPosition()];
        layer.nr_proby = sampleNumber;

        // Any water value above zero makes the status icon active.
        if (layer.zwierciadloUstalone > 0.0 || layer.zwierciadloNawiercone > 0.0 || layer.sacznie > 0.0)
            statusButton.setImageResource(R.drawable.water_icon_active);
        else
            statusButton.setImageResource(R.drawable.water_icon_inactive);

        // Stores the edited level back and hands the database write to the activity's executor.
        coreActivity.getCore().coreLevels.set(layerIndex, layer);
        coreActivity.getExecutor().execute(this::saveCore);
        return true;
    }

    @Override
    public void onClick (View view)
    {
        if (view.getId() == R.id.layerConfirmButton)
        {
            if (saveLevel())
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
        setContentView(R.layout.core_layer_dialog);

        // The window width is 90% of the display width, so 1080px gives 972px.
        int screenWidth = (int) (this.coreActivity.getResources().getDisplayMetrics().widthPixels * 0.90);

        drilledWaterInput = findViewById(R.id.drilledWaterInput);
        establishedWaterInput = findViewById(R.id.establishedWaterInput);
        seepageInput = findViewById(R.id.seepageInput);
        sampleTextInput = findViewById(R.id.sampleInput);
        sampleNumberView = findViewById(R.id.sampleNumber);
        confirmButton = findViewById(R.id.layerConfirmButton);
        cancelButton = findViewById(R.id.layerCancelButton);
        categorySpinner = findViewById(R.id.categorySpinner);
        // Adapter over SAMPLE_CATEGORIES, the same array that saveLevel indexes by spinner
        // position.
        categoryAdapter = new ArrayAdapter(AppController.appContext, android.R.layout.simple_spinner_item, constants.Constants.SAMPLE_CATEGORIES);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        categorySpinner.setAdapter(categoryAdapter);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = screenWidth;
        getWindow().setAttributes(layoutParams);

        // Runs once after the first layout: all four inputs get 55% of the drilled water input's
        // height, in pixels.
        drilledWaterInput.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                int fontSize = (int) (drilledWaterInput.getHeight() * 0.55);
                drilledWaterInput.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                drilledWaterInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                establishedWaterInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                sampleTextInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                seepageInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            }
        });

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        sampleNumberView.setOnClickListener(this);
    }

    /**
     * Reloads the level into the inputs each time the dialog starts. Numeric fields stay as laid
     * out unless their value is above DOUBLE_DEFAULT.
     */
    @Override
    protected void onStart ()
    {
        super.onStart();

        CoreLevel layer = coreActivity.getCore().coreLevels.get(layerIndex);

        if (layer.zwierciadloNawiercone > CoreLevel.DOUBLE_DEFAULT) drilledWaterInput.setText(Utils.formatDouble(layer.zwierciadloNawiercone));
        if (layer.zwierciadloUstalone > CoreLevel.DOUBLE_DEFAULT) establishedWaterInput.setText(Utils.formatDouble(layer.zwierciadloUstalone));
        if (layer.sacznie > CoreLevel.DOUBLE_DEFAULT) seepageInput.setText(Utils.formatDouble(layer.sacznie));
        // Sample text is shown unless it is empty or the literal "-1.0".
        if (!layer.proba.isEmpty() && !layer.proba.equals("-1.0")) sampleTextInput.setText(layer.proba);
        // A stored number above zero is shown. Otherwise nextSampleNumber proposes one, which
        // saveLevel stores if sample text is entered.
        if (layer.nr_proby > 0) sampleNumberView.setText(String.valueOf(layer.nr_proby));
        else sampleNumberView.setText(String.valueOf(nextSampleNumber()));

        // getPosition returns -1 for a category not in the adapter, and Math.max turns that into
        // the first entry.
        int index = categoryAdapter.getPosition(layer.kategoriaProby);
        categorySpinner.setSelection(Math.max(index, 0));
    }

    /**
     * activity must be a CoreActivity, or the cast throws ClassCastException.
     */
    public CoreLayerDialog (Context context, Activity activity, int layerIndex, ImageButton statusButton)
    {
        super(context);
        coreActivity = (CoreActivity) activity;
        this.layerIndex = layerIndex;
        this.statusButton = statusButton;
    }
}
