/*
 * A static factory that builds a new CarRentalRepository from its four constructor dependencies on
 * each call.
 */
package rental;

import app.rental.InspectionUrlsMapper;
import mapper.RentalDataMapper;
import via.driver.v2.carrental.CarRentalRepository;
import via.driver.v2.network.rental.CarRentalService;
import via.driver.v2.network.rental.UploadPhotoService;

/**
 * Builds a CarRentalRepository for injection. Its BluetoothStateMonitor is set afterwards by
 * CarRentalRepositoryInjector.
 */
public final class CarRentalRepositoryFactory {

  /**
   * Private so the class is never instantiated; create is used only as a static method.
   */
  private CarRentalRepositoryFactory() {
  }

  /**
   * Every call builds a fresh repository and keeps no reference to it, so sharing one instance is
   * left to whoever calls create.
   */
  public static CarRentalRepository create(CarRentalService carRentalService,
                                           InspectionUrlsMapper inspectionUrlMapper,
                                           UploadPhotoService s3UploadService,
                                           RentalDataMapper rentalDataMapper) {
    return new CarRentalRepository(carRentalService, inspectionUrlMapper, s3UploadService, rentalDataMapper);
  }
}
