package app.res;

import via.driver.R;

/**
 * Resource ids taken from R: the xml resource ids that callers read through this class, one field
 * per name.
 */
public final class XmlIds {

    private XmlIds() {
    }

    public static final int debug_settings = R.xml.debug_settings;
}
