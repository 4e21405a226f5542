/*
 * Names the four states a point can be in; Serializable.
 */
package via.driver.v2.model

import java.io.Serializable

enum class PointState : Serializable {
    HEADING_TOWARDS, ARRIVED, PENDING_TASKS, FINISHED
}
