package via.driver.v2.lanvalin;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Each get() builds a new LanvaLinConfigProvider and config; nothing is cached.
 */
public final class LanvaLinModule implements Provider<LanvaLinConfig> {
  public static LanvaLinConfig provideBugReporter(LanvaLinConfigProvider configProvider) {
    return Preconditions.checkNotNullFromProvides(configProvider.createConfig());
  }

  @Override
  public LanvaLinConfig get() {
    return provideBugReporter(new LanvaLinConfigProvider());
  }
}
