package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

/**
 * Tuning values for the particle-filter map matcher. Initial values act as defaults until server
 * config overwrites a field.
 */
public class ParticleFilterV1Parameters extends BaseModel {

    // data fields from server.
    public boolean reportOffrouteDetected    = true;  // if False, will not raise the 'off route' flag.
    public int  numberOfParticles            = 1000;
    /**
     * Lat/lng values are in degrees, so 0.0001 is about 11 meters of latitude (one degree is about
     * 111 km).
     */
    public double sigmaLatLng                = 0.0001;// std of the n(0,std) noise that is added to particles after motion.
    public double sigmaIdxPos                =   1.0; // Ignore.
    public double sigmaVIdx                  =   0.1; // Ignore.
    public double minVIdx                    = -0.01; // Ignore. (minimum (backwards) velocity).
    public double defaultLocAccuracy         =  10.0; // if no location accuracy is provided (underlying loc.pkg), assume 10 meters.
    public double defaultSpeed               =   4.0; // if bad/no speed is provided (underlying loc.pkg), assume this value (meters per second).
    public double sigmaVelocity              =   5.0; // VERY sensitive param. how many to multip sigma before calculate particle wheight under location.
    public boolean useVelocity               =  false;// Ignore
    public double defaultVLtlng              =  0.0001; // Ignore.
    public double threshIsStatic             =  0.01; // Ignore.
    public double threshReturnOnRoute        =  0.00015; // Ignore.
    public boolean useBearing                =  true;   // weather bearing is used in the motion calculation (removes unexpected moves to inverse route).
    public double sigmaBearing               =  20.0;   // normal gaussian std. smaller value, more route compliance.
    public double bearingSmoothness          =  0.6; // must be in range (0,1], (0,1). bearing selection is ("smooth moving average") of (calculated bearing, bearing of previous particle). higher value-> more forgetful.
    /**
     * Ratio of process noise to measurement noise for the Kalman step. 0.2 makes process noise one
     * fifth of measurement noise.
     */
    public double kalmanProcessVsMeasNoiseRatio = 0.2;

    /**** Off Route Detection parameters **/

    public double ofrDetMinDist                     = 0.0005; //minimum distance between reported position and nearest GPS-pos on route (in GPS units).
    public double ofrDetMaxKalmanPredDist           = 0.00005; //maximum distance between prev->kalmanPrediction->current. // use 0 to disable this check.
    public double ofrDetMinVelocity                 = 0.0001; //minimum g.p.s change between info points;
    /**
     * This value is in meters, like defaultLocAccuracy, and not in degrees like the distances
     * around it.
     */
    public double ofrDetMaxLocAccuracy              = 40.0; //do not raise off route detection when location-accuracy is less good than this.
    public double ofrDetMinBearingDiff              = 30.0; //do not report off-route, only IF THIS CONDITION IS VERIFIED: bearing diff between route bearing and v bearing is larger than this.
    public boolean ofrDetUseMeasBearingInsteadOfKalman   = false;
    /**
     * 0.001 degrees is about 111 m of latitude, twice ofrDetMinDist.
     */
    public double ofrDetSureOffrouteDist            = 0.001; // report offroute detection if location-accuracy is smaller that ofrDetMinLocAccuracy and distance from route is higher than this value )means closer to the fences).

    /******* research extra parameters ****************************/
    public boolean preventBackwardMotion  =  true;// if false, particle move at external v() will not be prohibited.
    public double velocityPenalty         =  0.0; // when selecting particles that model motion, use this penalty/100 to each particle.
    public double weightsVeloVsPos        =  0.0; // location weight= wv*f(v)+(1-wv)*g(p). for particles that aren't on the route.
    public double veloLatLngStatic        =  0.0001; // ignore.
    public double displayShiftLeft        =  0.0; // ignore.
    public double preturnShiftIdx         =  1.0; // ignore.
    public double preturnMinBearing       = 30.0; // ignore.
    public double threshBearingReturnOnRoute = 60.0; // particle distance from original lat,lng must exceed this (in Meters) before the usage of location-accuracy slows down the motion by half.
    public boolean smoothing              =  false; // use true to reduce gitter.
}
