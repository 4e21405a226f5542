/*
 * Groups the sound options: switches for stop and navigation sounds and for next-ride change
 * notices, all on by default, plus volume, trigger, voice and advanced settings objects.
 */
package via.driver.network.response.config.features.sounds;

import via.driver.model.BaseModel;

public class Sounds extends BaseModel {

    public boolean isStopRelatedSoundsEnabled = true;

    public boolean isNavigationSoundsEnabled = true;

    public Volume volume = new Volume();

    public Trigger trigger = new Trigger();

    public Voice voice = new Voice();

    public boolean shouldNotifyWhenNextRideHasChanged = true;

    public AdvancedSoundSettings advancedSoundSettings = new AdvancedSoundSettings();
}
