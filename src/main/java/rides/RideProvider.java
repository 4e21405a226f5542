package rides;

/**
 * The provider a ride or shift came from, as the server names it, with the badge and notification
 * icons shown for it. No provider is named anywhere in the code, so none is listed and every
 * server value maps to none (no provider indication).
 */
public enum RideProvider {
    ;

    private final int drawable;
    private final int notificationDrawable;

    RideProvider(int drawable, int notificationDrawable) {
        this.drawable = drawable;
        this.notificationDrawable = notificationDrawable;
    }

    public int getDrawable() {
        return drawable;
    }

    public int getNotificationDrawable() {
        return notificationDrawable;
    }

    /**
     * The provider whose name matches, ignoring case; null for null or an unknown name.
     */
    public static RideProvider toRideProvider(String name) {
        for (RideProvider provider : values()) {
            if (provider.name().equalsIgnoreCase(name)) {
                return provider;
            }
        }
        return null;
    }
}
