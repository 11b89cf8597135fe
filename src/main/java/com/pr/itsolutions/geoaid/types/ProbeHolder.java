/*
 * A mutable copy of one sample's five values, filled by ProbePagerAdapter from a layer's numbered
 * fields and changed in place by its page listeners.
 */
package com.pr.itsolutions.geoaid.types;

/** One sample of a borehole layer while its dialog edits it. */
public class ProbeHolder
{
    public String proba;
    public int nrProby;
    public int typProby;
    public double probaStrop, probaSpag;

    public ProbeHolder (String proba, int nrProby, int typProby, double probaStrop, double probaSpag)
    {
        this.proba = proba;
        this.nrProby = nrProby;
        this.typProby = typProby;
        this.probaStrop = probaStrop;
        this.probaSpag = probaSpag;
    }
}
