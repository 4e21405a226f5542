package via.driver.v2.lanvalin;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class UserFeedbackViewModelKeyProvider implements Provider<String> {
  public static String provide() {
    // Passes the key through Preconditions.checkNotNull on every call; nothing is cached.
    return Preconditions.checkNotNullFromProvides(UserFeedbackViewModelKey.provide());
  }

  @Override
  public String get() {
    return provide();
  }
}
