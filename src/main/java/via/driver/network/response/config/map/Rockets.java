/*
 * Holds the rocket display options: a center-on-van flag, a default zoom level, visibility rules,
 * a list of rate buckets that starts empty, and rocket range settings.
 */
package via.driver.network.response.config.map;

import java.util.ArrayList;

import via.driver.model.BaseModel;

public class Rockets extends BaseModel {
    public boolean centerMapOnVan;
    public float defaultZoomLevel;

    public Visibility visibility = new Visibility();
    public ArrayList<Bucket> rateBuckets = new ArrayList<>();
    public RocketRanges rocketRanges = new RocketRanges();

}
