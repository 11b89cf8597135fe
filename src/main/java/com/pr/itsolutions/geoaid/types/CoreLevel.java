/*
 * Plain data stored inside a core's levels JSON.
 */
package com.pr.itsolutions.geoaid.types;

/** One level of a core: its water levels and its sample. */
public class CoreLevel
{
    /** The unset value of every depth. */
    public static final double DOUBLE_DEFAULT = -1;

    public double zwierciadloNawiercone = DOUBLE_DEFAULT, zwierciadloUstalone = DOUBLE_DEFAULT, sacznie = DOUBLE_DEFAULT;
    public String proba = "";
    /**
     * The category as text rather than bit flags; null until set.
     */
    public String kategoriaProby;
    public int nr_proby;
}
