package polyline;

import app.polyline.PolylineConfig;
import app.polyline.PolylineConfigFactory;

/**
 * Provides the configuration of PolylineViewModel, made by PolylineConfigFactory each time it is asked for.
 */
public final class PolylineModule {

    public PolylineConfig providePolylineConfig() {
        return new PolylineConfigFactory().createDefault();
    }
}
