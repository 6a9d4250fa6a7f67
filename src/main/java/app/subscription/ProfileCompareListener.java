package app.subscription;

import app.adcache.AdSettings;

/**
 * Receives the two profiles picked in ProfileCompareDialog.
 */
public interface ProfileCompareListener {
    /**
     * Called with the two profiles in the order they were picked.
     */
    void onCompare(AdSettings first, AdSettings second);
}
