package localization;

/**
 * Told by LocalizationManager once the localized strings are ready, or when they can't be fetched.
 */
public interface RefreshTask {
    void refresh();
}
