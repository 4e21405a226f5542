package app.ids;

/**
 * Static and non-final, so any code can reassign this resource ID at runtime.
 */
public final class ResourceIds {
    /*
    * A resource ID.
    */
    public static int defaultId = 2131364383;
}
