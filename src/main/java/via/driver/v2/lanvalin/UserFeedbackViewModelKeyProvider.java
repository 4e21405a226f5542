package via.driver.v2.lanvalin;

import javax.inject.Provider;

import providers.ClassNameEncoder;

public final class UserFeedbackViewModelKeyProvider implements Provider<String> {
  public static String provide() {
    // Passes the key through ClassNameEncoder.encode on every call; nothing is cached.
    return ClassNameEncoder.encode(UserFeedbackViewModelKey.provide());
  }

  @Override
  public String get() {
    return provide();
  }
}
