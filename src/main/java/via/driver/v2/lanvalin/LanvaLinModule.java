package via.driver.v2.lanvalin;

import javax.inject.Provider;

import providers.ClassNameEncoder;

/**
 * Each get() builds a new LanvaLinConfigProvider and config; nothing is cached.
 */
public final class LanvaLinModule implements Provider<LanvaLinConfig> {
  public static LanvaLinConfig provideBugReporter(LanvaLinConfigProvider configProvider) {
    return ClassNameEncoder.encode(configProvider.createConfig());
  }

  @Override
  public LanvaLinConfig get() {
    return provideBugReporter(new LanvaLinConfigProvider());
  }
}
