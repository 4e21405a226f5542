package via.driver.analytics.event

import com.google.gson.annotations.SerializedName
import via.driver.network.response.config.features.DataTrackingConsentType

abstract class ImHereBaseEvent(gpsAccuracy: Float?,
                               consentType: DataTrackingConsentType = DataTrackingConsentType.ESSENTIAL) : BaseAnalyticsEvent(gpsAccuracy = gpsAccuracy,
                                                                                                                              consentType = consentType) {
   abstract val taskType: TaskType?
   abstract val taskListState: TaskListState?
   abstract val distanceFromStopPointM: Int?

   enum class TaskType {
      // SerializedName sets the snake_case string that Gson writes in place of the constant's
      // name, so PICKUP_AND_DROPOFF is serialized as pickup_and_dropoff.
      @SerializedName("dropoff")
      DROPOFF,
      @SerializedName("pickup")
      PICKUP,
      @SerializedName("pickup_and_dropoff")
      PICKUP_AND_DROPOFF,
      @SerializedName("terminal")
      TERMINAL,
      @SerializedName("break_task")
      BREAK_TASK
   }

   enum class TaskListState {
      /**
       * The same Gson naming applies here, so COLLAPSED is written as collapsed.
       */
      @SerializedName("collapsed")
      COLLAPSED,
      @SerializedName("peeking")
      PEEKING,
      @SerializedName("opened")
      OPENED
   }
}
