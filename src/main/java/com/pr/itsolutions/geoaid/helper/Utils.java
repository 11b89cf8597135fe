/*
 * Shared helpers for reading and writing decimals typed with a dot or a comma, comparing doubles,
 * showing toasts, checking that a borehole or core has a name and a positive depth, and offering
 * the filter labels.
 */
package com.pr.itsolutions.geoaid.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;
import android.widget.Toast;

import com.pr.itsolutions.geoaid.app.AppController;
import com.pr.itsolutions.geoaid.types.Borehole;
import com.pr.itsolutions.geoaid.types.Core;

import java.math.BigDecimal;

import constants.Constants;

public class Utils
{
    /** A decimal written with a dot or a comma, spaces around it allowed: "2,5" gives 2.5. */
    public static double parseDouble (String text)
    {
        String trimmed = text.trim();

        // One optional minus, digits, then at most one dot or comma followed by digits: ".5",
        // "5.", "1e3" and "1 000" are refused. A null text throws NullPointerException at trim.
        if (!trimmed.matches("-?\\d+([.,]\\d+)?"))
            throw new NumberFormatException("Not a decimal: " + text);

        return Double.parseDouble(trimmed.replace(',', '.'));
    }

    /** The shortest plain text that parseDouble reads back to the same value, e.g. "2.5" or "10". */
    public static String formatDouble (double value)
    {
        // valueOf starts from the double's shortest decimal text; stripTrailingZeros turns 10.0
        // into 1E+1, which toPlainString writes as "10".
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    public static boolean doubleEquals (double first, double second)
    {
        // The tolerance is absolute: 0.1 + 0.2 equals 0.3 here, but values 1e-9 or more apart do
        // not.
        return Math.abs(first - second) < 1e-9;
    }

    public static void showToast (String text)
    {
        // Uses the application context, so no activity is needed.
        Toast.makeText(AppController.appContext, text, Toast.LENGTH_SHORT).show();
    }

    /** A borehole (SL) or core (RL) is valid with a non-blank name and a depth above zero. */
    public static boolean isValid (Object data, boolean showMessage, Constants.DataType type)
    {
        String name;
        double depth;

        // The type picks the cast; data of the other class throws ClassCastException.
        if (type == Constants.DataType.SL)
        {
            name = ((Borehole) data).name;
            depth = ((Borehole) data).glebokoscProfilu;
        }
        else
        {
            name = ((Core) data).name;
            depth = ((Core) data).glebokoscOdwiertu;
        }

        String fault = null;

        // The name is checked first, so a blank name with depth 0 reports only "Brak nazwy".
        if (name == null || name.trim().isEmpty())
            fault = "Brak nazwy";
        else if (depth <= 0.0)
            fault = "Głębokość musi być większa od zera";

        if (fault != null && showMessage)
            showToast(fault);

        return fault == null;
    }

    /** Offers the filter labels in a list; the one tapped is written into the view. */
    public static void pickValue (Activity activity, TextView view)
    {
        new AlertDialog.Builder(activity)
                .setItems(Constants.FILTER_LABELS, (dialog, which) -> view.setText(Constants.FILTER_LABELS[which]))
                .show();
    }
}
