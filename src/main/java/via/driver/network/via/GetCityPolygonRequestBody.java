/*
 * Turns the RideSupplier values given to the constructor into a list of their server codes, which
 * is the payload's only own field, and asks the base for the who-asking extra.
 */
package via.driver.network.via;

import java.util.ArrayList;
import java.util.List;

import via.driver.model.flex.RideSupplier;
import via.driver.network.BaseRequestBodyV1;

public class GetCityPolygonRequestBody extends BaseRequestBodyV1 {

    private List<Integer> desiredRideSuppliers;

    public GetCityPolygonRequestBody(RideSupplier... desiredRideSuppliers) {
        super(ExtraReqField.WHO_ASKING);
        this.desiredRideSuppliers = getDesiredRideSuppliers(desiredRideSuppliers);
    }

    /**
     * Keeps argument order and duplicates: for example, two suppliers give a two-code list in the
     * same order, and a call with no arguments gives an empty list.
     */
    private List<Integer> getDesiredRideSuppliers(RideSupplier... desiredRideSuppliers) {
        List<Integer> desiredRideSuppliersRequestValue = new ArrayList<>();
        for (RideSupplier rideSupplier : desiredRideSuppliers) {
            desiredRideSuppliersRequestValue.add(rideSupplier.getServerCode());
        }
        return desiredRideSuppliersRequestValue;
    }
}
