package res;

import com.pr.itsolutions.geoaid.R;

public class Ids
{
    public static final int drilledWaterInput = R.id.drilledWaterInput;
    public static final int establishedWaterInput = R.id.establishedWaterInput;
    public static final int seepageInput = R.id.seepageInput;
    public static final int layerConfirmButton = R.id.layerConfirmButton;
    public static final int layerCancelButton = R.id.layerCancelButton;
    public static final int probeTabs = R.id.probeTabs;
    public static final int probePager = R.id.probePager;
    public static final int probaInput = R.id.probaInput;
    public static final int nrProbyInput = R.id.nrProbyInput;
    public static final int probaStropInput = R.id.probaStropInput;
    public static final int probaSpagInput = R.id.probaSpagInput;
    public static final int categoryA = R.id.categoryA;
    public static final int categoryB = R.id.categoryB;
    public static final int categoryC = R.id.categoryC;
    public static final int sampleInput = R.id.sampleInput;
    public static final int sampleNumber = R.id.sampleNumber;
    public static final int categorySpinner = R.id.categorySpinner;
    public static final int filterTitle = R.id.filterTitle;
    public static final int filterFirstLabel = R.id.filterFirstLabel;
    public static final int filterSecondLabel = R.id.filterSecondLabel;
    public static final int filterFirstInput = R.id.filterFirstInput;
    public static final int filterSecondInput = R.id.filterSecondInput;
    public static final int filterSearchButton = R.id.filterSearchButton;
    public static final int filterCancelButton = R.id.filterCancelButton;
    public static final int filterButton = R.id.filterButton;
    public static final int projectList = R.id.projectList;
}
