/*
 * Shows the three samples of one borehole layer as pages and keeps each page's edits in a
 * ProbeHolder copy of that sample. The constructor reads the layer from the activity's loaded
 * borehole and copies its numbered sample fields into three holders. onCreateViewHolder attaches
 * the listeners once per page view, and onBindViewHolder points the page at a holder before
 * filling its inputs. The listeners write only into the bound holder, so the BoreholeLayer itself
 * changes only if other code copies the holders back.
 */
package adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pr.itsolutions.geoaid.R;
import com.pr.itsolutions.geoaid.activity.borehole_src.BoreholeActivity;
import com.pr.itsolutions.geoaid.helper.Utils;
import com.pr.itsolutions.geoaid.types.BoreholeLayer;
import com.pr.itsolutions.geoaid.types.ProbeHolder;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/** The pages of a borehole layer's three samples; each page writes its edits into its holder. */
public class ProbePagerAdapter extends RecyclerView.Adapter<ProbePagerAdapter.PageHolder>
{
    /**
     * Box ids in category order; position i is tied to flag 0x10 << i here and in
     * onBindViewHolder, so reordering the ids changes which bit a box controls.
     */
    private static final int[] CATEGORY_BOXES = {R.id.categoryA, R.id.categoryB, R.id.categoryC};

    /**
     * Fixed-size list of three; positions 0, 1 and 2 come from the layer's fields without a
     * suffix, with 2 and with 3.
     */
    public final List<ProbeHolder> probes;

    public ProbePagerAdapter (BoreholeActivity activity, int layerIndex)
    {
        BoreholeLayer layer = activity.getBorehole().layers.get(layerIndex);
        probes = Arrays.asList(
                new ProbeHolder(layer.proba, layer.nr_proby, layer.typProby, layer.probaStrop, layer.probaSpag),
                new ProbeHolder(layer.proba2, layer.nr_proby2, layer.typProby2, layer.probaStrop2, layer.probaSpag2),
                new ProbeHolder(layer.proba3, layer.nr_proby3, layer.typProby3, layer.probaStrop3, layer.probaSpag3));
    }

    static class PageHolder extends RecyclerView.ViewHolder
    {
        /**
         * Null until the first bind; the listeners read it when they fire, not when they are
         * attached.
         */
        ProbeHolder probe;
        final EditText probaInput, nrProbyInput, stropInput, spagInput;
        final CheckBox[] categoryBoxes = new CheckBox[CATEGORY_BOXES.length];

        PageHolder (View page)
        {
            super(page);
            probaInput = page.findViewById(R.id.probaInput);
            nrProbyInput = page.findViewById(R.id.nrProbyInput);
            stropInput = page.findViewById(R.id.probaStropInput);
            spagInput = page.findViewById(R.id.probaSpagInput);
        }
    }

    /**
     * Every change to the text, including setText during binding, hands the whole new text to
     * write.
     */
    private static void onEdit (EditText input, Consumer<String> write)
    {
        input.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged (CharSequence text, int start, int count, int after) {}

            @Override
            public void onTextChanged (CharSequence text, int start, int before, int count) {}

            @Override
            public void afterTextChanged (Editable text)
            {
                write.accept(text.toString());
            }
        });
    }

    /** A blank or unreadable depth is DOUBLE_DEFAULT. */
    private static double readDepth (String text)
    {
        try
        {
            // Example: "2,5" gives 2.5, while "" or "abc" makes parseDouble throw, so
            // DOUBLE_DEFAULT is returned.
            return Utils.parseDouble(text);
        }
        catch (NumberFormatException e)
        {
            return BoreholeLayer.DOUBLE_DEFAULT;
        }
    }

    private static String showDepth (double depth)
    {
        // The unset -1 and anything below it show blank; 0 shows "0" and 2.5 shows "2.5".
        return depth > BoreholeLayer.DOUBLE_DEFAULT ? Utils.formatDouble(depth) : "";
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder (@NonNull ViewGroup parent, int viewType)
    {
        PageHolder page = new PageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.probe_page, parent, false));

        onEdit(page.probaInput, text -> page.probe.proba = text);
        // Only text made of digits alone is parsed: "12" gives 12, while "", "1a" or "-3" give 0,
        // which onBindViewHolder shows as blank.
        onEdit(page.nrProbyInput, text -> page.probe.nrProby = text.matches("\\d+") ? Integer.parseInt(text) : 0);
        onEdit(page.stropInput, text -> page.probe.probaStrop = readDepth(text));
        onEdit(page.spagInput, text -> page.probe.probaSpag = readDepth(text));

        // The boxes A, B and C set and clear the flags 0x10, 0x20 and 0x40, keeping the other bits.
        for (int i = 0; i < CATEGORY_BOXES.length; i++)
        {
            // Example: with typProby 0x30, checking C (i = 2) gives 0x70, and then clearing A
            // gives 0x60.
            int flag = 0x10 << i;
            page.categoryBoxes[i] = page.itemView.findViewById(CATEGORY_BOXES[i]);
            page.categoryBoxes[i].setOnCheckedChangeListener((box, checked) ->
                    page.probe.typProby = checked ? page.probe.typProby | flag : page.probe.typProby & ~flag);
        }
        return page;
    }

    @Override
    public void onBindViewHolder (@NonNull PageHolder page, int position)
    {
        // The holder is replaced before the setText calls below because they fire the listeners;
        // in the other order a recycled page would copy this sample's values into the sample it
        // showed before.
        ProbeHolder probe = page.probe = probes.get(position);

        // Each text and box written here is written back unchanged through its listener.
        page.probaInput.setText(probe.proba);
        page.nrProbyInput.setText(probe.nrProby > 0 ? String.valueOf(probe.nrProby) : "");
        page.stropInput.setText(showDepth(probe.probaStrop));
        page.spagInput.setText(showDepth(probe.probaSpag));

        for (int i = 0; i < CATEGORY_BOXES.length; i++)
            page.categoryBoxes[i].setChecked((probe.typProby & (0x10 << i)) != 0);
    }

    @Override
    public int getItemCount ()
    {
        return probes.size();
    }
}
