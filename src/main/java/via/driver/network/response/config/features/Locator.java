/*
 * Locator settings: a method name, off-route distance and speed minimums, two particle filter
 * parameter sets and a library choice.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class Locator extends BaseModel {
    public String method;
    public int minimumDistanceDiffToTriggerOffRouteMeters;
    public int minimumSpeedToTriggerOffRouteMeterToSecond;
    public ParticleFilterParameter particleFilterParameter;
    public ParticleFilterV1Parameters particleFilterV1Parameters;
    public LocatorAndroidLibrary androidLibrary;

    /**
     * Defaults to an empty method, a distance minimum of 30, a speed minimum of 3 and ND4J as the
     * library.
     */
    public Locator() {
        method = "";
        particleFilterParameter = new ParticleFilterParameter();
        particleFilterV1Parameters = new ParticleFilterV1Parameters();
        minimumDistanceDiffToTriggerOffRouteMeters = 30;
        minimumSpeedToTriggerOffRouteMeterToSecond = 3;
        androidLibrary = LocatorAndroidLibrary.ND4J;
    }

    public enum LocatorAndroidLibrary {
        ND4J, MULTIK
    }
}
