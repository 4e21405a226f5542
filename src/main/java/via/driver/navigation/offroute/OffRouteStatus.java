/*
 * Value object holding off-route and unsnapped flags, a recalculation type and a description,
 * compared by value over all four fields.
 */
package via.driver.navigation.offroute;

import java.util.Objects;

import via.driver.model.BaseModel;

public class OffRouteStatus extends BaseModel {

    private boolean offRoute;
    private boolean unsnapped;
    private RecalculationType recalculationType;
    private String description;

    public OffRouteStatus(boolean offRoute, boolean unsnapped, RecalculationType recalculationType, String description) {
        this.offRoute = offRoute;
        this.unsnapped = unsnapped;
        this.recalculationType = recalculationType;
        this.description = description;
    }


    public RecalculationType getRecalculationType() {
        return recalculationType;
    }

    public boolean isOffRoute() {
        return offRoute;
    }

    public boolean isUnsnapped() {
        return unsnapped;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        OffRouteStatus that = (OffRouteStatus) o;
        // Negated OR: any one differing field makes the objects unequal; description goes through
        // Objects.equals so two null descriptions match.
        return !(offRoute != that.offRoute ||
                unsnapped != that.unsnapped ||
                recalculationType != that.recalculationType ||
                !Objects.equals(description, that.description));
    }

    @Override
    public int hashCode() {
        // Hashes only offRoute and recalculationType, a subset of what equals checks, so equal
        // objects still hash alike while statuses differing only in unsnapped or description
        // collide.
        return Objects.hash(offRoute, recalculationType);
    }
}
