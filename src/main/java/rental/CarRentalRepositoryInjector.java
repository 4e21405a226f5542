package rental;

import app.bluetooth.BluetoothStateMonitor;
import via.driver.v2.carrental.CarRentalRepository;

/**
 * Field injection of CarRentalRepository: the fields marked for injection that its constructor
 * does not take.
 */
public final class CarRentalRepositoryInjector {

  private CarRentalRepositoryInjector() {
  }

  public static void injectBluetoothStateMonitor(CarRentalRepository instance, BluetoothStateMonitor bluetoothManager) {
    instance.bluetoothManager = bluetoothManager;
  }
}
