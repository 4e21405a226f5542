/*
 * Maps int item codes to their change-subscription options in an Android SparseArray.
 */
package com.solraria.kaas.library.external;

import android.util.SparseArray;

import androidx.annotation.Keep;

@Keep
public class SynthesisChangedRequest {
    private SparseArray<SynthesisChangedOptions> synthesisChangedOptionsSparseArray;

    public SynthesisChangedRequest() {
        synthesisChangedOptionsSparseArray = new SparseArray<>();
    }

    /**
     * Keeps the caller's array itself rather than a copy, so later changes through either
     * reference are shared.
     */
    public SynthesisChangedRequest(SparseArray<SynthesisChangedOptions> synthesisChangedOptionsSparseArray) {
        this.synthesisChangedOptionsSparseArray = synthesisChangedOptionsSparseArray;
    }

    /**
     * Adding a code that is already present replaces its earlier options. The Integer key is
     * unboxed, so a null key throws.
     */
    public void addItemSubscription(Integer item, SynthesisChangedOptions synthesisChangedOptions) {
        synthesisChangedOptionsSparseArray.put(item, synthesisChangedOptions);
    }

    public SparseArray<SynthesisChangedOptions> getItemSynthesisChanged() {
        return synthesisChangedOptionsSparseArray;
    }

    public void removeItemSubscription(Integer item) {
        synthesisChangedOptionsSparseArray.remove(item);
    }

}
