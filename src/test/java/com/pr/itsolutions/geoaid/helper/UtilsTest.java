/*
 * Robolectric tests for Utils' number parsing and formatting and for isValid, whose failures show
 * toasts that ShadowToast reads.
 */
package com.pr.itsolutions.geoaid.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.pr.itsolutions.geoaid.types.Borehole;
import com.pr.itsolutions.geoaid.types.Core;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import constants.Constants.DataType;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest
{
    @Test
    public void parseDoubleReadsADecimalAloneAndFormatDoubleRoundTrips ()
    {
        // Surrounding spaces are trimmed and a comma is read as the decimal point, while exponent
        // form, a second comma, NaN and empty text are refused. The round trip of 1e-7 shows
        // formatDouble avoids the exponent form that parseDouble refuses.
        assertEquals(2.5, Utils.parseDouble(" 2,5 "), 0);
        for (String text : new String[] {"1e3", "2,5,1", "NaN", ""})
            assertThrows(NumberFormatException.class, () -> Utils.parseDouble(text));
        assertEquals(1e-7, Utils.parseDouble(Utils.formatDouble(1e-7)), 0);
    }

    @Test
    public void isValidRefusesAZeroDepthOrABlankName ()
    {
        // A new Core keeps depth 0, so it fails with the depth toast until a depth of 3 lets it
        // pass.
        Core core = new Core();
        core.name = "R-1";
        assertFalse(Utils.isValid(core, true, DataType.RL));
        assertEquals("Głębokość musi być większa od zera", ShadowToast.getTextOfLatestToast());
        core.glebokoscOdwiertu = 3;
        assertTrue(Utils.isValid(core, true, DataType.RL));

        Borehole borehole = new Borehole();
        borehole.name = " ";
        borehole.glebokoscProfilu = 4;
        assertFalse(Utils.isValid(borehole, false, DataType.SL));
        // Only one toast was shown, so passing false as the second argument suppresses the toast
        // for the blank-named borehole.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
