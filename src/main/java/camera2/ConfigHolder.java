/*
 * Keeps the ConfigSource passed to its constructor in a final field.
 */
package camera2;

import camera.ConfigSource;

public final class ConfigHolder {
    private final ConfigSource config;

    public ConfigHolder(
            ConfigSource config
    ) {
        this.config = config;
    }

}
