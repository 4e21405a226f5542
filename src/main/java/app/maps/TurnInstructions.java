package app.maps;

import via.driver.model.route.TurnInstruction;

/**
 * Instructions shown when navigation gives none.
 */
public final class TurnInstructions {

    private TurnInstructions() {
    }

    /**
     * An instruction of the DEFAULT type with no words and no roundabout exit.
     */
    public static TurnInstruction createDefault() {
        return new TurnInstruction(null, TurnInstruction.TurnInstructionsTypes.DEFAULT.name(), 0);
    }
}
