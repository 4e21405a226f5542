/*
 * Fixed-line selection settings: prompt flags, the lines service base URL and call path, and
 * keyboard behaviour on the search screen.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class FixedLineSelection extends BaseModel {
    public boolean shouldPromptLineSelectionAfterStartShift;
    public boolean shouldPromptLineSelectionAfterEndLine;
    public String linesServiceBaseUrl;
    /**
     * A String field despite its get prefix, not an accessor; it defaults to empty.
     */
    public String getLinesCallPath;

    public ShowKeyboardOnSearch showKeyboardOnSearchScreenStart;
    public int minResultsShowKeyboardThreshold;
    public boolean isTripFirstStopSelectionEnabled;
    public boolean isTripLastStopSelectionEnabled;
    public boolean shouldDisplayFirstItemFromList;
    public boolean isLineSelectionFreeTextEnabled;
    public boolean shouldAutoSubmitLine;

    public FixedLineSelection() {
        linesServiceBaseUrl = "";
        getLinesCallPath = "";
        // Defaults to RESULTS_THRESHOLD, paired with a threshold of 20; the other constants are
        // ALWAYS and NEVER.
        showKeyboardOnSearchScreenStart = ShowKeyboardOnSearch.RESULTS_THRESHOLD;
        minResultsShowKeyboardThreshold = 20;
    }

    public enum ShowKeyboardOnSearch {
        ALWAYS, NEVER, RESULTS_THRESHOLD;
    }
}
