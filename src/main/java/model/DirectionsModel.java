package model;

import androidx.databinding.BaseObservable;

import via.driver.model.route.TurnInstruction;

/**
 * What the directions notification shows: a title line, a description line and the icon of the
 * next turn. Every change notifies the observers, which repost the notification.
 */
public class DirectionsModel extends BaseObservable {

    private String title;
    private String description;
    private TurnInstruction instruction;

    /**
     * Null until the first title is set, which the notification reads as "no instruction yet".
     */
    public String getFirstLine() {
        return title;
    }

    public String getSecondLine() {
        return description;
    }

    /**
     * The large blue icon of the instruction's type; without an instruction, the default type's.
     */
    public int getIconResId() {
        TurnInstruction.TurnInstructionsTypes type = instruction != null
                ? instruction.getTurnInstructionType()
                : TurnInstruction.TurnInstructionsTypes.DEFAULT;
        return type.getIcon(true, false);
    }

    public void setTitle(String title) {
        this.title = title;
        notifyChange();
    }

    public void setDescription(String description) {
        this.description = description;
        notifyChange();
    }

    public void setInstruction(TurnInstruction instruction) {
        this.instruction = instruction;
        notifyChange();
    }
}
