/*
 * Holds launch options for a car-related intent as an immutable value made through its Builder,
 * and turns them into a Bundle. Only options that are set go into the Bundle, so false flags and
 * null strings show up as missing keys, not as stored false or null.
 */
package app.car.intent;

import android.app.PendingIntent;
import android.os.Bundle;

public class CarIntentExtras {
    private final PendingIntent intent;
    private final boolean hideIcon;
    private final boolean disableRoutePreview;
    private final boolean useBottomDockButton;
    private final String carId;
    private final String voiceId;
    private final String vehicleType;

    /**
     * Each key is written only when its flag is true or its value is non-null. For example, a
     * builder with only setUseBottomDockButton(true) yields a Bundle with the single entry
     * "UseBottomDockButton" = true.
     */
    Bundle toBundle(){
        Bundle bundle= new Bundle();
        if(intent!=null) {
            bundle.putParcelable("Intent",intent);
        }
        if(hideIcon) {
            bundle.putBoolean("HideIcon",true);
        }
        if(disableRoutePreview) {
            bundle.putBoolean("DisableRoutePreview", true);
        }
        if(useBottomDockButton) {
            bundle.putBoolean("UseBottomDockButton",true);
        }
        if(carId!=null) {
            bundle.putString("CarId",carId);
        }
        if(voiceId!=null) {
            bundle.putString("VoiceId",voiceId);
        }
        if(vehicleType!=null) {
            bundle.putString("VehicleType",vehicleType);
        }
        return bundle;
    };
    /**
     * Private, so instances come only from Builder.build.
     */
    private CarIntentExtras(PendingIntent intent,  boolean hideIcon, boolean disableRoutePreview, boolean useBottomDockButton, String carid, String voiceId, String vehicleType) {
        this.intent = intent;
        this.hideIcon = hideIcon;
        this.disableRoutePreview=disableRoutePreview;
        this.useBottomDockButton=useBottomDockButton;
        this.carId=carid;
        this.voiceId=voiceId;
        this.vehicleType=vehicleType;
    }

    /**
     * Fields start at Java defaults (false and null), and each setter returns this so calls can be
     * chained. build may be called more than once; each call makes a new object from the values
     * held at that moment.
     */
    public static class Builder {

        private PendingIntent intent;
        private boolean hideIcon;
        private boolean disableRoutePreview;
        private boolean useBottomDockButton;
        private String carId;
        private String voiceId;
        private String vehicleType;

        public CarIntentExtras build() {
        return new CarIntentExtras(intent,hideIcon, disableRoutePreview,useBottomDockButton,carId,voiceId,vehicleType);
        }

        /**
         * Passing null leaves the "Intent" key out of the Bundle.
         */
        public Builder setIntent(PendingIntent val) {
        intent = val;
        return this;
         }
        public Builder setUseBottomDockButton(boolean val) {
        useBottomDockButton = val;
        return this;
         }
    }
}
