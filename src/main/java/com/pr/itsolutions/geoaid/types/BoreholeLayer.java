/*
 * Plain data stored inside a borehole's layers JSON.
 */
package com.pr.itsolutions.geoaid.types;

/** One layer of a borehole: its water levels and up to three samples. */
public class BoreholeLayer
{
    /** The unset value of every depth. */
    public static final double DOUBLE_DEFAULT = -1;

    /**
     * A level above 0.0 marks the layer as having water in BoreholeActivity.
     */
    public double zwierciadloNawiercone = DOUBLE_DEFAULT, zwierciadloUstalone = DOUBLE_DEFAULT, sacznie = DOUBLE_DEFAULT;

    /**
     * Fields without a suffix, with 2 and with 3 belong to samples 1, 2 and 3.
     */
    public String proba = "", proba2 = "", proba3 = "";
    public int nr_proby, nr_proby2, nr_proby3;
    /**
     * Bit flags 0x10, 0x20 and 0x40 stand for categories A, B and C.
     */
    public int typProby, typProby2, typProby3;
    public double probaStrop = DOUBLE_DEFAULT, probaStrop2 = DOUBLE_DEFAULT, probaStrop3 = DOUBLE_DEFAULT;
    public double probaSpag = DOUBLE_DEFAULT, probaSpag2 = DOUBLE_DEFAULT, probaSpag3 = DOUBLE_DEFAULT;
}
