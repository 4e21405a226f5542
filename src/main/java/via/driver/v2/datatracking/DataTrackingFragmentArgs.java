package via.driver.v2.datatracking;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/**
 * Navigation arguments of DataTrackingFragment: the source that opened the screen, as the
 * directions that lead here ("source") put it. navArgs() builds it through fromBundle.
 */
public class DataTrackingFragmentArgs implements NavArgs {
    private final String source;

    private DataTrackingFragmentArgs(String source) {
        this.source = source;
    }

    public static DataTrackingFragmentArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(DataTrackingFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("source")) {
            throw new IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue");
        }
        String source = bundle.getString("source");
        if (source == null) {
            throw new IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.");
        }
        return new DataTrackingFragmentArgs(source);
    }

    public String getSource() {
        return source;
    }
}
