/*
 * Gives every data model a reflection-based toString; if reflection throws, the error is logged
 * and reported as an OnJsonParsingFailed analytics event, and an empty string is returned.
 */
package via.driver.model;

import java.io.Serializable;

import timber.log.Timber;

import via.driver.v2.analytics.events.OnJsonParsingFailed;

import app.common.AnalyticsTracker;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.StandardToStringStyle;

/**
 * Description: Base class for all data classes
 */
public abstract class BaseModel implements Serializable {
    /**
     * Shared by all subclasses: fields print as name=value pairs joined by ", ", with no class
     * name or identity hash.
     */
    private static StandardToStringStyle mToStringStyle = new StandardToStringStyle();

    static {
        mToStringStyle.setFieldSeparator(", ");
        mToStringStyle.setUseClassName(false);
        mToStringStyle.setUseIdentityHashCode(false);
    }

    @Override
    public String toString() {
        try {
            return new ReflectionToStringBuilder(this, mToStringStyle).toString();
        }
        catch (Exception e) {
            Timber.e("NPE when trying to convert base model to String");
            AnalyticsTracker.getInstance().dispatchEvent(new OnJsonParsingFailed(e.getMessage()));
            return "";
        }
    }
}
