/*
 * Provider of the device's Bluetooth name. get delegates to the static method, which calls
 * DeviceModule.provideBluetoothName and throws NullPointerException with the given message when
 * that returns null. Nothing is cached, so each get asks the module again.
 */
package com.solraria.kaas.ble.internal;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceModule_ProvideBluetoothNameFactory implements Provider<String> {
  private final DeviceModule module;

  public DeviceModule_ProvideBluetoothNameFactory(DeviceModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideBluetoothName(module);
  }

  public static DeviceModule_ProvideBluetoothNameFactory create(DeviceModule module) {
    return new DeviceModule_ProvideBluetoothNameFactory(module);
  }

  public static String provideBluetoothName(DeviceModule instance) {
    return Preconditions.checkNotNull(instance.provideBluetoothName(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
