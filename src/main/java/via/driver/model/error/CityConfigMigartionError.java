package via.driver.model.error;

/**
 * Used if somthing wrong happens on City Config Migration.
 */
public class CityConfigMigartionError extends Throwable {
    /**
     * The message is always this class's fully qualified name, and no other detail is carried.
     */
    public CityConfigMigartionError() {
        super(CityConfigMigartionError.class.getName());
    }
}
