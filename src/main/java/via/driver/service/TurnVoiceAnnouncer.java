/*
 * Builds and plays spoken prompts for upcoming route points, so that each point gets at most one
 * far prompt and one near prompt. announce is the entry point. It checks two sets of
 * already-recorded route point ids against the configured trigger distances, records the point,
 * and then plays either a turn prompt or a stop prompt through the sound manager. buildInstruction
 * assembles the localized text. It adds a rounded distance only outside the immediate range, plus
 * an optional preview of the following point. The sets persist across calls until
 * clearAnnouncements or recreateAnnouncementSets empties them.
 */
package via.driver.service;

import android.content.res.Resources;

import app.maps.NavigationGeoUtils;
import app.res.ResourceIds2;
import app.settings.UserSettings;
import audio.SoundAction;

import java.util.HashSet;

import via.driver.general.ViaDriverApp;
import via.driver.model.route.RoutePoint;
import via.driver.model.settings.NavigationUnitType;

public class TurnVoiceAnnouncer {

    /**
     * Ids are added here when the far trigger fires for a point, that is, when the distance is at
     * or above turnAdvancedTriggerMinDistance.
     */
    private HashSet<Long> announcedStopIds = new HashSet<>();
    /**
     * Ids are added here when the near trigger fires for a point, that is, when the distance is at
     * or below turnImmediateTriggerDistance.
     */
    private HashSet<Long> announcedTurnIds = new HashSet<>();

    private String buildInstruction(float distance, RoutePoint closestPoint, RoutePoint nextPoint) {
        Resources resources = ViaDriverApp.getSoundManager().getLocalizedResources();
        // Within the immediate distance the prompt leaves out the distance and uses the turn's
        // close-range wording.
        boolean closeRange = distance <= ViaDriverApp.getConfigStore().getConfig().features.sounds.trigger.turnImmediateTriggerDistance;
        StringBuilder instructionPartsBuilder = new StringBuilder();
        if (!closeRange) {
            instructionPartsBuilder.append(resources.getString(ResourceIds2.voiceDistancePrefix)).append(" ");
            if (UserSettings.getInstance().getNavigationUnits() == NavigationUnitType.MILES) {
                // Round to nearest fifty feet
                int sentFeet = (int) (NavigationGeoUtils.metersToFeet(distance) + 25.0F) / 50 * 50;
                instructionPartsBuilder.append(sentFeet).append(" ").append(resources.getString(ResourceIds2.voiceFeet));
            } else {
                // Round to nearest ten meters
                int sentMeters = (int) ((distance + 5) / 10) * 10;
                instructionPartsBuilder.append(sentMeters).
                        append(" ").
                        append(resources.getString(ResourceIds2.voiceMeters));
            }

            instructionPartsBuilder.append(" ");
        }
        // Stop points use a fixed phrase; other points ask their turn instruction for near or far
        // wording.
        String turnInstruction = closestPoint.isStopPoint() ? resources.getString(ResourceIds2.voiceStopPoint) : closestPoint.getTurnInstruction().getTurnVoiceInstruction(closeRange);
        instructionPartsBuilder.append(turnInstruction);
        // Only announceTurn passes a next point, and only for structure-only prompts; the preview
        // always uses far wording.
        if(nextPoint != null){
            instructionPartsBuilder.append(resources.getString(ResourceIds2.voiceNextConnector)).append(" ");
            String nextTurnInstruction = nextPoint.isStopPoint() ? resources.getString(ResourceIds2.voiceNextStopPoint) : nextPoint.getTurnInstruction().getTurnVoiceInstruction(false);
            instructionPartsBuilder.append(nextTurnInstruction);
        }
        return instructionPartsBuilder.toString();
    }

    private void announceStop(float distance, RoutePoint closestPoint) {
        ViaDriverApp.getSoundManager().playSoundWithText(SoundAction.SoundActionType.STOP, buildInstruction(distance, closestPoint, null));
    }

    private void announceTurn(float distance, RoutePoint closestPoint, boolean isStructureOnly, RoutePoint nextPoint) {
        boolean closeRange = distance <= ViaDriverApp.getConfigStore().getConfig().features.sounds.trigger.turnImmediateTriggerDistance;
        // The sound type follows the same immediate-distance test as the text, so near prompts
        // play TURN_CLOSE.
        ViaDriverApp.getSoundManager().playSoundWithText(closeRange ? SoundAction.SoundActionType.TURN_CLOSE : SoundAction.SoundActionType.TURN,
                buildInstruction(distance, closestPoint, isStructureOnly ? nextPoint : null));
    }

    void clearAnnouncements() {
        announcedStopIds.clear();
        announcedTurnIds.clear();
    }

    SoundAction.SoundActionType announce(float distance, RoutePoint closestPoint, boolean isStructureOnly, boolean stopSpeechEmmited, RoutePoint nextPoint) {
        // Both flags are true when the id is not yet in its set, which means that prompt is still
        // owed.
        boolean stopAnnouncedForRP = !announcedStopIds.contains(closestPoint.getRoutePointId());
        boolean turnAnnouncedForRP = !announcedTurnIds.contains(closestPoint.getRoutePointId());
        // The far trigger needs a distance at or above the advanced minimum, and the near trigger
        // needs one at or below the immediate distance.
        boolean stopInRange = stopAnnouncedForRP && (distance >= ViaDriverApp.getConfigStore().getConfig().features.sounds.trigger.turnAdvancedTriggerMinDistance);
        boolean turnInRange = turnAnnouncedForRP && (distance <= ViaDriverApp.getConfigStore().getConfig().features.sounds.trigger.turnImmediateTriggerDistance);
        if (stopInRange || turnInRange) {
            // Ids are recorded before the stop check below, so a stop that is skipped because stop
            // speech was already emitted is not retried later.
            if (stopInRange) {
                announcedStopIds.add(closestPoint.getRoutePointId());
            }
            if (turnInRange) {
                announcedTurnIds.add(closestPoint.getRoutePointId());
            }
            if (!closestPoint.isStopPoint()) {
                announceTurn(distance, closestPoint, isStructureOnly, nextPoint);
                // TURN is returned even when announceTurn played TURN_CLOSE.
                return SoundAction.SoundActionType.TURN;
            } else if (!stopSpeechEmmited) {
                announceStop(distance, closestPoint);
                return SoundAction.SoundActionType.STOP;
            }
        }
        // null means nothing was spoken.
        return null;
    }

    void recreateAnnouncementSets() {
        // Unlike clearAnnouncements, this swaps in fresh sets instead of emptying the existing
        // ones.
        announcedStopIds = new HashSet<>();
        announcedTurnIds = new HashSet<>();
    }

}
