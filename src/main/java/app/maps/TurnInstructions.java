package app.maps;

import via.driver.model.route.TurnInstruction;

/**
 * Instructions the app shows on its own: when navigation gives none, and at a stop.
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

    /**
     * An instruction of the STOP type with no words and no roundabout exit.
     */
    public static TurnInstruction stopInstruction() {
        return new TurnInstruction(null, TurnInstruction.TurnInstructionsTypes.STOP.name(), 0);
    }
}
