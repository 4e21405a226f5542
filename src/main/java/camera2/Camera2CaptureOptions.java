/*
 * Exposes a Config through the ReadableConfig interface, and builds such wrappers from the
 * capture-request options of another config. Each read method defers to the interface's default
 * method, which works on the object returned by getConfig, so every read reaches the wrapped
 * config. The Builder collects options in a MutableOptionsBundle. fromConfig fills that bundle
 * with each option whose id starts with the capture-request prefix, and build turns it into an
 * OptionsBundle for a new wrapper.
 */
package camera2;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.MutableConfig;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.ReadableConfig;

import java.util.Set;

import config.ConfigBuilder;

public class Camera2CaptureOptions implements ReadableConfig {
    private final Config config;

    public Camera2CaptureOptions(Config config) {
        this.config = config;
    }

    @Override
    public Object retrieveOption(Option id) {
        return ReadableConfig.super.retrieveOption(id);
    }

    @Override
    public boolean containsOption(Option id) {
        return ReadableConfig.super.containsOption(id);
    }

    @Override
    public Set<Option<?>> listOptions() {
        return ReadableConfig.super.listOptions();
    }

    @Override
    public <ValueT> ValueT retrieveOption(Option<ValueT> id, ValueT valueIfMissing) {
        return ReadableConfig.super.retrieveOption(id, valueIfMissing);
    }

    @Override
    public OptionPriority getOptionPriority(Option<?> option) {
        return ReadableConfig.super.getOptionPriority(option);
    }

    @Override
    public Config getConfig() {
        return config;
    }

    @Override
    public void findOptions(String idStarts, OptionMatcher matcher) {
        ReadableConfig.super.findOptions(idStarts, matcher);
    }

    @Override
    public <ValueT> ValueT retrieveOptionWithPriority(Option<ValueT> option, OptionPriority priority) {
        return ReadableConfig.super.retrieveOptionWithPriority(option, priority);
    }

    @Override
    public Set<OptionPriority> getPriorities(Option<?> option) {
        return ReadableConfig.super.getPriorities(option);
    }

    public static final class Builder implements ConfigBuilder<Camera2CaptureOptions> {
        private final MutableOptionsBundle mutableConfig = MutableOptionsBundle.create();

        public static Camera2CaptureOptions.Builder fromConfig(Config config) {
            Camera2CaptureOptions.Builder builder = new Camera2CaptureOptions.Builder();
            // Only options under this prefix are copied, so a source with none of them yields an
            // empty builder.
            config.findOptions(
                    "camera2.captureRequest.option.",
                    option -> copyOption(builder, config, option)
            );
            return builder;
        }

        private static boolean copyOption(Camera2CaptureOptions.Builder builder, Config config, Option<?> option) {
            // The cast lets a value of unknown type be inserted; the value is read from the same
            // option, so its type matches the option.
            @SuppressWarnings("unchecked")
            Option<Object> typedOption = (Option<Object>) option;

            // Copying the source priority keeps each option at the priority it had in the source
            // config.
            builder.getMutableConfig().insertOption(
                    typedOption,
                    config.getOptionPriority(option),
                    config.retrieveOption(option)
            );
            // Returning true tells findOptions to carry on to the next matching option.
            return true;
        }

        @Override
        public MutableConfig getMutableConfig() {
            return mutableConfig;
        }

        public Camera2CaptureOptions build() {
            return new Camera2CaptureOptions(OptionsBundle.from(mutableConfig));
        }

    }
}
