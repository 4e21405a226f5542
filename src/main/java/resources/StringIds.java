package resources;

import via.driver.R;

/**
 * Resource ids taken from R: the string resource ids that callers read through this class, one
 * field per name.
 */
public final class StringIds {

    private StringIds() {
    }

    public static final int locationInstructionArgument = R.string.locationInstructionArgument;
    public static final int locationInstructionTemplate = R.string.locationInstructionTemplate;
    public static final int payroll_top_bar_google_maps = R.string.payroll_top_bar_google_maps;
    public static final int payroll_top_bar_mapbox = R.string.payroll_top_bar_mapbox;
}
