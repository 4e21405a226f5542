/*
 * Builds the ordered list of badges shown for a ride task: visual id, wheelchair, ride class,
 * extra passengers, payment, provider and concessions. It sends one analytics event the first time
 * each indication type is added. buildIndications stores the task and icon size in fields, clears
 * the previous results, then runs each add step in a fixed order. Every step goes through
 * addIndication, which checks the config and the style rules before appending. The icon getters
 * read dropOff and useSmallIcons, so those fields must be set before any add step runs.
 */
package app.common

import android.text.TextUtils
import app.cityconfig.FeatureFlags
import app.common.EventParams.ParamsBuilder
import json.GsonProvider
import app.res.DrawableIds
import app.res.ResourceIds
import timber.log.Timber
import via.driver.general.ViaDriverApp
import via.driver.model.route.Concession
import via.driver.model.route.PaymentMethod
import via.driver.model.route.RideDetails
import via.driver.model.task.DropOffTask
import via.driver.model.task.VelveRen
import via.driver.network.response.config.features.DataTrackingConsentType
import via.driver.network.response.config.features.IndicationType
import java.util.Collections
import java.util.Locale

class RideIndicationBuilder {
    /**
     * Reused for every build and returned directly by buildIndications, so a later build clears
     * and refills a list a caller may still hold.
     */
    private val indications = arrayListOf<RideIndicationUiData>()
    /**
     * Indication types added during the current build. They limit the analytics event to once per
     * type per build and are reported as JSON in that event.
     */
    private val addedIndicationTypes = hashSetOf<IndicationType>()

    /**
     * Set at the start of each build; reading it before the first build throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var velveRen: VelveRen
    /**
     * True when the task is a DropOffTask; the drop-off icon then wins over the small/large choice
     * in the icon getters.
     */
    private var dropOff = false
    private var useSmallIcons = false

    /**
     * Called from addIndication right after a new type is recorded. The indication_types value
     * therefore lists the type that triggered the event plus every type added earlier in this
     * build, e.g. WAV then RIDE_CLASS gives a second event listing both.
     */
    private fun buildAnalytics(
        velveRen: VelveRen
    ): ParamsBuilder {
        val analyticsBuilder = ParamsBuilder()
            .putResource(ResourceIds.analytics_param_ride_id, velveRen.getRideId().toString())
            .putResource(ResourceIds.analytics_param_passengers_count, velveRen.getNPassengers().toString())
            .putResource(ResourceIds.analytics_param_ride_class, velveRen.rideDetails.rideClass.toString())
            .putResource(ResourceIds.analytics_param_consent_type, DataTrackingConsentType.ANALYTICS.toString())

        val rideDetails = velveRen.rideDetails
        addAnalyticsFields(analyticsBuilder, rideDetails)

        if (addedIndicationTypes.isNotEmpty()) {
            analyticsBuilder.putResource(
                ResourceIds.analytics_param_indication_types,
                GsonProvider.getGson().toJson(addedIndicationTypes)
            )
        }

        return analyticsBuilder
    }

    /**
     * The order of the add calls is the order of the returned list. The fields are assigned first
     * because the icon getters and add steps read them. The clears stop a previous ride's badges
     * and analytics types from carrying over.
     */
    private fun computeIndications(velveRen: VelveRen, isSmallIcons: Boolean) {
        this.velveRen = velveRen
        useSmallIcons = isSmallIcons
        dropOff = velveRen is DropOffTask

        indications.clear()
        addedIndicationTypes.clear()
        addVisualId()
        addWheelchairIndication()
        addRideClass()
        addPassengerCount()
        addPaymentMethod()
        addRideProvider()
        // A null concession list skips this step; an empty list passes through and adds nothing.
        val concessions = velveRen.rideDetails.concessionsV2
        if (concessions != null) {
            addConcessions(concessions)
        }
    }

    /**
     * False when the config has no indications or no display list, so a type shows only if it is
     * listed explicitly.
     */
    private fun isIndicationEnabled(indicationType: IndicationType): Boolean =
        ViaDriverApp.getConfigStore().getConfig().features.ride.indications?.display?.contains(indicationType) == true

    /**
     * Rejects a null style or a disabled type. Otherwise ID needs every text non-blank, and BADGE
     * needs a non-zero image. Every other style needs at least one non-zero drawable and every
     * text non-blank. The when covers every style, so adding a style needs a new branch here.
     */
    private fun isIndicationValid(
        backgroundDrawableId: Int,
        imageDrawableId: Int,
        indicationType: IndicationType,
        indicationStyle: RideIndicationStyle?,
        vararg text: String?
    ): Boolean {
        if (indicationStyle == null || !isIndicationEnabled(indicationType)) {
            return false
        }

        return when (indicationStyle) {
            RideIndicationStyle.ID -> allTextPresent(*text)

            RideIndicationStyle.BADGE -> imageDrawableId != 0

            RideIndicationStyle.BADGE_WITH_TEXT,
            RideIndicationStyle.BADGE_WITH_NUMBER_AND_TEXT,
            RideIndicationStyle.BADGE_WITH_NUMBER_AND_IMAGE,
            RideIndicationStyle.OPAL,
            RideIndicationStyle.CASH,
                ->
                !(backgroundDrawableId == 0 && imageDrawableId == 0) && allTextPresent(*text)
        }
    }

    /**
     * Returns true for an empty vararg, so a call with no text passes this check.
     */
    private fun allTextPresent(vararg texts: String?): Boolean {
        for (text in texts) {
            if (StringHelper.isBlank(text)) {
                return false
            }
        }
        return true
    }

    /**
     * Known and unknown concessions are split by the two filters, which together cover the whole
     * input, and each part is counted separately.
     */
    private fun addConcessions(concessions: List<String>) {
        addKnownConcessions(filterKnownConcessions(concessions))
        addUnknownConcessions(filterUnknownConcessions(concessions))
    }

    /**
     * Counts each distinct known concession. A count of 1 becomes an image-only badge labelled
     * with the concession's enum name. A higher count becomes a numbered image badge on the pickup
     * or drop-off tag, e.g. two "student" entries give "2" and "student".
     */
    private fun addKnownConcessions(concessionsString: List<String>) {
        val concessionsMap = countConcessions(concessionsString)

        val backgroundColorID =
            if (dropOff) DrawableIds.notification_rider_tag_dropoff else DrawableIds.notification_rider_tag_pickup

        val iterator = concessionsMap.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val concessionText: String = entry.key.lowercase(Locale.ENGLISH)
            val concessionNumber: String = entry.value.toString()
            val concession: Concession = Concession.toConcession(concessionText)

            val concessionRes: Int = getConcessionRes(concession)
            if (entry.value == 1) {
                addIndication(
                    0, concessionRes, IndicationType.CONCESSION,
                    RideIndicationStyle.BADGE, concession.name
                )
            } else {
                addIndication(
                    backgroundColorID, concessionRes, IndicationType.CONCESSION,
                    RideIndicationStyle.BADGE_WITH_NUMBER_AND_IMAGE, concessionNumber, concessionText
                )
            }
            // Each entry is removed once handled, leaving the local map empty after the loop.
            iterator.remove()
        }
    }

    /**
     * Shown only for more than one passenger and counts the others, e.g. 3 passengers give "+2".
     */
    private fun addPassengerCount() {
        val numberOfPassengers = velveRen.nPassengers
        if (numberOfPassengers > 1) {
            val backgroundDrawableId =
                if (dropOff) DrawableIds.notification_rider_tag_dropoff else DrawableIds.notification_rider_tag_pickup
            addIndication(
                backgroundDrawableId, 0, IndicationType.N_PASSENGERS,
                RideIndicationStyle.BADGE_WITH_TEXT, "+" + (numberOfPassengers-1)
            )
        }
    }

    /**
     * Cash and Opal show a plain badge when there is no formatted cost, and a styled badge
     * carrying the cost when there is. UNKNOWN shows a question mark only if the config allows it.
     * Otherwise, and for any other method, the style stays null, so addIndication logs it as
     * invalid and adds nothing.
     */
    private fun addPaymentMethod() {
        val paymentMethod: PaymentMethod? = velveRen.rideDetails.paymentMethod
        val fleetFormattedCost: String? = velveRen.rideDetails.fleetFormattedCost
        var backgroundDrawableId = 0
        var drawableId = 0
        var indicationStyle: RideIndicationStyle? = null
        if (paymentMethod == null) {
            return
        }
        when (paymentMethod) {
            PaymentMethod.CASH -> if (TextUtils.isEmpty(fleetFormattedCost)) {
                backgroundDrawableId = cashBadgeRes
                indicationStyle = RideIndicationStyle.BADGE
            } else {
                drawableId = cashRes
                indicationStyle = RideIndicationStyle.CASH
            }
            PaymentMethod.OPAL_PAY -> if (TextUtils.isEmpty(fleetFormattedCost)) {
                backgroundDrawableId = opalPayBadgeRes
                indicationStyle = RideIndicationStyle.BADGE
            } else {
                drawableId = opalRes
                indicationStyle = RideIndicationStyle.OPAL
            }
            PaymentMethod.UNKNOWN -> if (ViaDriverApp.getConfigStore().getConfig().features.ride.indications.showUnknownPaymentMethod) {
                backgroundDrawableId = DrawableIds.ic_question_mark_button
                indicationStyle = RideIndicationStyle.BADGE
            }
            else -> {}
        }
        addIndication(
            drawableId,
            backgroundDrawableId,
            IndicationType.PAYMENT,
            indicationStyle,
            fleetFormattedCost
        )
    }

    /**
     * rideClassRes is 0 for rides that are neither express nor private. The BADGE check then
     * rejects it, so it is logged instead of added.
     */
    private fun addRideClass() {
        addIndication(0, rideClassRes, IndicationType.RIDE_CLASS, RideIndicationStyle.BADGE)
    }

    /**
     * Wheelchair access is always reported; payment method, cost, visual id and concessions are
     * reported only when present.
     */
    private fun addAnalyticsFields(analyticsBuilder: ParamsBuilder, rideDetails: RideDetails) {
        analyticsBuilder.putResource(ResourceIds.analytics_param_wheelchair_accessible, rideDetails.isWheelchairAccessible.toString())

        if (rideDetails.paymentMethod != null) {
            analyticsBuilder.putResource(ResourceIds.analytics_param_payment_method, rideDetails.paymentMethod.toString())
        }

        if (rideDetails.fleetFormattedCost != null) {
            analyticsBuilder.putResource(ResourceIds.analytics_param_fleet_formatted_cost, rideDetails.fleetFormattedCost)
        }

        if (!StringHelper.isBlank(rideDetails.visualId)) {
            analyticsBuilder.putResource(ResourceIds.analytics_param_visual_id, rideDetails.visualId)
        }

        if (!rideDetails.concessionsV2.isNullOrEmpty()) {
            analyticsBuilder.putResource(
                ResourceIds.analytics_param_concessions,
                GsonProvider.getGson().toJson(rideDetails.concessionsV2)
            )
        }
    }

    /**
     * Adds the indication only when isIndicationValid passes. The first text becomes the main
     * label and the second the secondary one; any further texts are checked but not stored.
     */
    private fun addIndication(
        backgroundDrawableId: Int = 0,
        imageDrawableId: Int = 0,
        indicationType: IndicationType,
        indicationStyle: RideIndicationStyle?,
        vararg text: String?,
    ) {
        if (isIndicationValid(
                backgroundDrawableId,
                imageDrawableId,
                indicationType,
                indicationStyle,
                *text
            )
        ) {
            indications.add(
                RideIndicationUiData(
                    backgroundDrawableId,
                    imageDrawableId,
                    text.getOrNull(0),
                    indicationType,
                    indicationStyle,
                    text.getOrNull(1),
                    useSmallIcons
                )
            )
            if (!addedIndicationTypes.contains(indicationType)) {
                // Only report each event once
                addedIndicationTypes.add(indicationType)

                AnalyticsTracker.getInstance().sendEvent(
                    ResourceIds.analytics_event_ride_indication,
                    buildAnalytics(velveRen)
                )
            }
        } else {
            // Invalid indications are only logged: nothing is added and no analytics event is
            // sent.
            Timber.e(
                "RideIndication is invalid: drawableId = %s, text = %s, style = %s, " +
                    "indicationType = %s",
                backgroundDrawableId, text, indicationStyle, indicationType
            )
        }
    }

    /**
     * Adds the provider's own drawable as a badge, only when a provider is set.
     */
    private fun addRideProvider() {
        velveRen.rideDetails.rideProvider?.let { provider ->
            addIndication(
                backgroundDrawableId = 0,
                imageDrawableId = provider.drawable,
                indicationType = IndicationType.RIDE_PROVIDER,
                indicationStyle = RideIndicationStyle.BADGE
            )
        }
    }

    /**
     * Under the flag, the MISC count is the list size including duplicates, e.g. ["x","x","y"]
     * gives "3", and a single entry gives a plain MISC badge. Without the flag, each distinct
     * unknown gets a text badge with its count and no image.
     */
    private fun addUnknownConcessions(concessionsString: List<String>) {
        val concessionsMap: HashMap<String, Int> = countConcessions(concessionsString)
        val backgroundColorID =
            if (dropOff) DrawableIds.notification_rider_tag_dropoff else DrawableIds.notification_rider_tag_pickup
        val miscConcessionRes: Int = this.miscConcessionRes

        // Collapse all unknown concessions into a single MISC indication when enabled
        if (concessionsMap.isNotEmpty() && FeatureFlags.useDefaultConcessionIcon()) {
            if (concessionsString.size == 1) {
                addIndication(
                    0,
                    miscConcessionRes,
                    IndicationType.CONCESSION,
                    RideIndicationStyle.BADGE,
                    "MISC"
                )
            } else {
                addIndication(
                    backgroundColorID, miscConcessionRes, IndicationType.CONCESSION,
                    RideIndicationStyle.BADGE_WITH_NUMBER_AND_IMAGE, concessionsString.size.toString()
                )
            }
            return
        }
        val iterator = concessionsMap.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val concessionText: String = entry.key.lowercase(Locale.ENGLISH)
            val concessionNumber: String = entry.value.toString()
            addIndication(
                backgroundColorID, 0, IndicationType.CONCESSION,
                RideIndicationStyle.BADGE_WITH_NUMBER_AND_TEXT, concessionNumber, concessionText
            )
            iterator.remove()
        }
    }

    private fun addVisualId() {
        addIndication(
            0,
            0,
            IndicationType.RIDER_VISUAL_ID,
            RideIndicationStyle.ID,
            velveRen.rideDetails.visualId
        )
    }

    private fun addWheelchairIndication() {
        if (velveRen.rideDetails.isWheelchairAccessible) {
            addIndication(0, wavRes, IndicationType.WAV, RideIndicationStyle.BADGE)
        }
    }

    /**
     * Drop-off always uses the drop-off icon at either size; only pickup differs between small and
     * large. The cash and Opal getters below follow the same pattern.
     */
    private val wavRes: Int
        get() = if (useSmallIcons) if (dropOff) DrawableIds.ic_wheelchair_dropoff else DrawableIds.ic_wheelchair_blue else if (dropOff) DrawableIds.ic_wheelchair_dropoff else DrawableIds.ic_wheelchair
    private val cashRes: Int
        get() = if (useSmallIcons) if (dropOff) DrawableIds.ic_cash_ride_dropoff else DrawableIds.ic_cash_ride else if (dropOff) DrawableIds.ic_cash_ride_dropoff else DrawableIds.notification_rider_tag_cash_pickup
    private val cashBadgeRes: Int
        get() = if (useSmallIcons) if (dropOff) DrawableIds.ic_cash_badge_dropoff else DrawableIds.ic_cash_badge else if (dropOff) DrawableIds.ic_cash_badge_dropoff else DrawableIds.ic_cash_badge_pickup
    private val opalRes: Int
        get() = if (useSmallIcons) if (dropOff) DrawableIds.ic_opal_ride_dropoff else DrawableIds.ic_opal_ride else if (dropOff) DrawableIds.ic_opal_ride_dropoff else DrawableIds.notification_rider_tag_opal_pickup
    private val opalPayBadgeRes: Int
        get() = if (useSmallIcons) if (dropOff) DrawableIds.ic_opal_badge_dropoff else DrawableIds.ic_opal_badge else if (dropOff) DrawableIds.ic_opal_badge_dropoff else DrawableIds.ic_opal_badge_pickup
    /**
     * Express is checked before private, so a ride that is both shows the express icon; a ride
     * that is neither gives 0.
     */
    private val rideClassRes: Int
        get() {
            return if (velveRen.isExpressRide) if (useSmallIcons) {
                DrawableIds.ic_express
            } else {
                DrawableIds.ic_express_ride
            } else if (velveRen.isPrivateRide) if (useSmallIcons) {
                DrawableIds.ic_private_car
            } else {
                DrawableIds.ic_private_car_dropoff_red
            } else 0
        }

    /**
     * Returns the internal list, not a copy; the next build on this instance overwrites it.
     */
    fun buildIndications(
        velveRen: VelveRen,
        useSmallIcons: Boolean = false
    ): List<RideIndicationUiData> {
        computeIndications(velveRen, useSmallIcons)
        return indications
    }

    /**
     * Same as buildIndications with large icons.
     */
    fun getIndications(velveRen: VelveRen): List<RideIndicationUiData?> {
        return buildIndications(velveRen)
    }

    /**
     * Maps each distinct string to how often it appears, e.g. ["a","b","a"] gives {a=2, b=1};
     * empty input gives an empty map. Matching is exact, so case matters.
     */
    fun countConcessions(
        concessionsString: List<String>
    ): HashMap<String, Int> {
        val concessionsMap = HashMap<String, Int>()
        for (concession in concessionsString) {
            if (!concessionsMap.containsKey(concession)) {
                concessionsMap[concession] = Collections.frequency(concessionsString, concession)
            }
        }

        return concessionsMap
    }

    /**
     * Keeps the concessions that Concession.isKnown accepts and lowercases them with the English
     * locale, keeping order and duplicates.
     */
    private fun filterKnownConcessions(concessions: List<String>): List<String> {
        val knownConcessions = ArrayList<String>()
        val concessionsFiltered: MutableList<String> = ArrayList(knownConcessions.size)
        for (concession in concessions) {
            if (Concession.isKnown(concession)) {
                knownConcessions.add(concession)
            }
        }
        for (concession in knownConcessions) {
            concessionsFiltered.add(concession.lowercase(Locale.ENGLISH))
        }
        return concessionsFiltered
    }

    /**
     * Keeps the concessions that Concession.isKnown rejects and lowercases them with the current
     * locale.
     */
    private fun filterUnknownConcessions(concessions: List<String>): List<String> {
        val knownConcessions = ArrayList<String>()
        val concessionsFiltered: MutableList<String> = ArrayList(knownConcessions.size)
        for (concession in concessions) {
            if (!Concession.isKnown(concession)) {
                knownConcessions.add(concession)
            }
        }
        for (concession in knownConcessions) {
            concessionsFiltered.add(concession.lowercase(LocaleUtils.currentLocale()))
        }
        return concessionsFiltered
    }

    /**
     * Drop-off uses the concession's drop-off drawable at either size; pickup picks the small or
     * regular pickup drawable.
     */
    private fun getConcessionRes(concession: Concession): Int {
        return if (useSmallIcons) {
            if (dropOff) concession.drawableDO else concession.smallDrawablePU
        } else {
            if (dropOff) concession.drawableDO else concession.drawablePU
        }
    }

    /**
     * Same choice as getConcessionRes, using the MISC concession's drawables.
     */
    private val miscConcessionRes: Int
        get() = if (useSmallIcons) {
            if (dropOff) Concession.MISC.drawableDO else Concession.MISC.smallDrawablePU
        } else {
            if (dropOff) Concession.MISC.drawableDO else Concession.MISC.drawablePU
        }
}
