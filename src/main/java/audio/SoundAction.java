/*
 * Describes one guidance sound request: a sound kind, optional spoken text, whether it should be
 * spoken, and whether it has fallen back to a sound file. Each kind carries its raw sound
 * resource, an analytics string id, a beep-only flag that vetoes voice, and an interruption flag
 * that SoundPlayer reads before replacing a playing sound. SoundManager builds one instance per
 * accepted request and marks it as fallback after a voice error.
 */
package audio;

import app.res.AnimationRes;
import app.res.ResourceIds2;

public class SoundAction {

    /**
     * Constructor arguments are, in order, beep-only, interruption allowed, raw sound resource and
     * analytics string id. Several kinds share a resource: UPDATED, NEW_PICKUP, PICKUP_CANCELLED
     * and TRIP_UPDATED all use the update sound.
     */
    public enum SoundActionType {
        GO(true, true, AnimationRes.goSound, ResourceIds2.goAnalytics),
        TURN(false, true, AnimationRes.turnSound, ResourceIds2.turnAnalytics),
        TURN_CLOSE(false, true, AnimationRes.turnCloseSound, ResourceIds2.turnAnalytics),
        STOP(false, true, AnimationRes.stopSound, ResourceIds2.stopAnalytics),
        OFF_ROUTE(true, true, AnimationRes.alertSound, ResourceIds2.offRouteAnalytics),
        UPDATED(true, true, AnimationRes.updateSound, ResourceIds2.updatedAnalytics),
        NEW_PICKUP(false, false, AnimationRes.updateSound, ResourceIds2.updatedAnalytics),
        PICKUP_CANCELLED(false, false, AnimationRes.updateSound, ResourceIds2.updatedAnalytics),
        NEW_SUPPORT_MESSAGE(true, true, AnimationRes.supportMessageSound, ResourceIds2.supportMessageAnalytics),
        SUCCESSFUL_SCAN(true, true, AnimationRes.alertSound, ResourceIds2.successfulScanAnalytics),
        SUB_SERVICE_NOTIFICATION(true, true, AnimationRes.subServiceSound, ResourceIds2.subServiceAnalytics),
        AUTO_END_SHIFT(true, true, AnimationRes.autoEndShiftSound, ResourceIds2.autoEndShiftAnalytics),
        TRIP_UPDATED(false, false, AnimationRes.updateSound, ResourceIds2.updatedAnalytics);

        public final boolean isBeepOnly;
        /**
         * When false, SoundPlayer drops new requests while a sound of this kind is current;
         * NEW_PICKUP, PICKUP_CANCELLED and TRIP_UPDATED are the only such kinds.
         */
        public final boolean isInterruptionAllowed;
        public final int soundRawId;
        public final int analyticsStringId;

        SoundActionType(boolean isBeepOnly, boolean isInterruptionAllowed, int soundRawId, int analyticsStringId) {
            this.isBeepOnly = isBeepOnly;
            this.isInterruptionAllowed = isInterruptionAllowed;
            this.soundRawId = soundRawId;
            this.analyticsStringId = analyticsStringId;
        }

        /**
         * SoundManager gates these five kinds behind the navigation-sounds flag outside car mode;
         * all other kinds ignore that flag.
         */
        public boolean isNavigationSound() {
            switch (this) {
                case TURN:
                case TURN_CLOSE:
                case STOP:
                case OFF_ROUTE:
                case UPDATED:
                    return true;
            }
            return false;
        }

        public boolean isTurnSound() {
            return this == TURN || this == TURN_CLOSE;
        }
    }

    private boolean isVoice;
    private SoundActionType soundActionType;
    private String text;
    private boolean isFallbackMode;

    SoundAction(SoundActionType soundActionType, boolean isVoice, String text) {
        this.text = text;
        // Voice is kept only if the caller asks for it and the kind isn't beep-only: TURN with
        // voice requested gives true, while GO gives false because GO is beep-only.
        this.isVoice = !soundActionType.isBeepOnly && isVoice;
        this.soundActionType = soundActionType;
        // Starts false; SoundManager sets it after a voice error so the action is replayed from
        // its sound file.
        isFallbackMode = false;
    }

    public SoundActionType getSoundActionType() {
        return soundActionType;
    }

    public String getText() {
        return text;
    }

    public boolean isFallbackMode() {
        return isFallbackMode;
    }

    public boolean isVoice() {
        return isVoice;
    }

    public void setFallbackMode(boolean fallbackMode) {
        isFallbackMode = fallbackMode;
    }

    @Override
    public String toString() {
        return "SoundAction{" +
                "mText='" + text + '\'' +
                ", mIsVoice=" + isVoice +
                ", mSoundActionType=" + soundActionType +
                ", mIsFallbackMode=" + isFallbackMode +
                '}';
    }
}
