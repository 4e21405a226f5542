/*
 * Uploads a captured photo for one route and reports progress through that route's live data,
 * first loading and then success or failure, and may then move on to the next step.
 */
package via.driver.v2.carrental

import android.net.Uri
import app.rental.ActionResult
import app.rental.PreviewState
import app.rental.PreviewUiData

internal suspend fun cameraResultCoroutine(
    image: Uri,
    model: CarRentalViewModel,
    route: String,
) {
    val loadingData = PreviewUiData(PreviewState.LOADING, image)
    // If the route has no live data entry, the update is skipped but the upload still runs.
    model.liveDataMap[route]?.let {
        it.value = loadingData
    }

    val uploaded = model.rentalRepositoryRef.uploadPhoto(route, image)
    // Any result other than ActionResult.Success counts as a failure.
    val newState = when (uploaded) {
        ActionResult.Success -> PreviewState.SUCCESS
        else -> PreviewState.FAILURE
    }
    val nextData = PreviewUiData(newState, image)
    model.liveDataMap[route]?.let {
        it.value = nextData
    }

    if (model.shouldNavigateNext()) {
        model.navigateNextAction()
    }
}
