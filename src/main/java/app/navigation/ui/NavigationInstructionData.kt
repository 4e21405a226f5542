/*
 * Holds the next route point's instruction with its aerial distance in meters; serializable for
 * passing between components.
 */
package app.navigation.ui

import java.io.Serializable

import via.driver.v2.network.navigation.RoutePointUiData

data class NavigationInstructionData(
    val aerialDistanceToNextPointInMeter: Float,
    val instructionRoutePoint: RoutePointUiData,
    val aggregatedInstruction: InstructionUiData?
) : Serializable
