package res;

import com.pr.itsolutions.geoaid.R;

public class Layouts
{
    public static final int boreholeLayerDialog = R.layout.borehole_layer_dialog;
    public static final int probePage = R.layout.probe_page;
    public static final int coreLayerDialog = R.layout.core_layer_dialog;
    public static final int projectFilterDialog = R.layout.project_filter_dialog;
    public static final int projectsSelector = R.layout.projects_selector;
    public static final int projectRow = android.R.layout.simple_list_item_2;
    public static final int spinnerItem = android.R.layout.simple_spinner_item;
    public static final int spinnerDropdownItem = android.R.layout.simple_spinner_dropdown_item;
}
