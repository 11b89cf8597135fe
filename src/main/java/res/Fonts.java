package res;

import com.pr.itsolutions.geoaid.R;

public class Fonts
{
    public static final int tabFont = R.font.tab_font;
}
