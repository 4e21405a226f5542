/*
 * Holds the options for one item's change subscription: a flag to notify on each change, a period,
 * or a low and high threshold pair. Each static factory starts from an empty instance and sets
 * only its own mode, so the other fields stay null. The setters let a caller combine modes
 * afterwards.
 */
package com.solraria.kaas.library.external;

import androidx.annotation.Keep;

@Keep
public class SynthesisChangedOptions {
    /**
     * All fields are boxed, so null marks an option that was never set.
     */
    private Integer highThreshold;
    private Integer lowThreshold;
    private Boolean onChange;
    private Integer period;

    public static SynthesisChangedOptions buildOnChangeOption() {
        SynthesisChangedOptions changedOptions = new SynthesisChangedOptions();
        changedOptions.setOnChange(true);
        return changedOptions;
    }

    public static SynthesisChangedOptions buildPeriodChangeOption(int period) {
        SynthesisChangedOptions changedOptions = new SynthesisChangedOptions();
        changedOptions.setPeriod(period);
        return changedOptions;
    }

    /**
     * Either bound may be null, and both are stored as given without being compared.
     */
    public static SynthesisChangedOptions buildThresholdOption(Integer lowThreshold, Integer highThreshold) {
        SynthesisChangedOptions changedOptions = new SynthesisChangedOptions();
        changedOptions.setLowThreshold(lowThreshold);
        changedOptions.setHighThreshold(highThreshold);
        return changedOptions;
    }

    public Integer getHighThreshold() {
        return highThreshold;
    }

    public Integer getLowThreshold() {
        return lowThreshold;
    }

    public Boolean getOnChange() {
        return onChange;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setHighThreshold(Integer highThreshold) {
        this.highThreshold = highThreshold;
    }

    public void setLowThreshold(Integer lowThreshold) {
        this.lowThreshold = lowThreshold;
    }

    public void setOnChange(Boolean onChange) {
        this.onChange = onChange;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }
}
