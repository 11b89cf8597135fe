package res;

import com.pr.itsolutions.geoaid.R;

public class Drawables
{
    public static final int waterIconActive = R.drawable.water_icon_active;
    public static final int waterIconInactive = R.drawable.water_icon_inactive;
}
