package heartbeat;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Hilt's key for HeartbeatViewModel in the view-model maps: the view model's class name.
 */
public final class HeartbeatViewModelKeyProvider implements Provider<String> {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides("via.driver.v2.heartbeat.HeartbeatViewModel");
  }

  @Override
  public String get() {
    return provide();
  }
}
