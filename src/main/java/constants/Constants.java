/*
 * Shared constants for data types, sample categories and filter labels.
 */
package constants;

public class Constants
{
    /** SL marks a borehole, RL a core. */
    public enum DataType { SL, RL }

    public static final String[] SAMPLE_CATEGORIES = {"A", "B", "C"};

    /** The labels that a project filter matches against: the name and the place. */
    public static final String[] FILTER_LABELS = {"Nazwa", "Miejscowość"};
}
