package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

/**
 * No constructor sets defaults, so every value reads 0, 0.0 or false unless it is filled in. This
 * includes numberOfParticles.
 */
public class ParticleFilterParameter extends BaseModel {
    public int numberOfParticles;
    public double thresholdDistForBadCount;
    public double targetOffRouteDetectionTime;
    public boolean reportOffrouteDetected;
    public double defaultConfidence;
    public double defaultSpeed;
    public double defaultVltlng;
    public double minVIdx;
    public double sigmaIdxPos;//  Current euclidean positioning sigma factor
    public double sigmaLatLng; // Latitude and longitude sub-pixel position sigma
    public double sigmaVelocity; // Velocity sigma sub-pixel
    public double sigmaVIdx; // Velocity sigma in number of route points
    public double threshIsStopped; // Threshold of velocity to detect that we are stopped enough to avoid noisy detections and bad computation of the routeIdx
    public double threshReturnOnRoute; // normalized threshold of similarity to return on route
    public boolean sensitiveOffrouteDet;
    public double threshIsStatic;
}
