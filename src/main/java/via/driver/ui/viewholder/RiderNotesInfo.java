/*
 * Gathers what a rider notes view needs from a ride task. Notes, ride id and full rider name are
 * read once in the constructor, so they reflect the task at that moment, while getTask returns the
 * task itself alongside the no-show flag given by the caller.
 */
package via.driver.ui.viewholder;

import via.driver.model.person.PersonName;
import via.driver.model.task.VelveRen;

public class RiderNotesInfo {
  private VelveRen task;
  private String notes;
  private long rideId;
  private String riderName;
  private boolean canNoShow;

  public RiderNotesInfo(VelveRen task, boolean canNoShow) {
    this.task = task;
    this.notes = task.getRideDetails().getRiderNotes();
    this.rideId = task.getRideId();
    this.riderName = task.getRiderInfo().getName().getNameByType(PersonName.NameType.FULL);
    this.canNoShow = canNoShow;
  }

  public long getRideId() {
    return rideId;
  }

  public String getRiderName() {
    return riderName;
  }

  public String getNotes() {
    return notes;
  }

  public VelveRen getTask() {
    return task;
  }

  public boolean isCanNoShow() {
    return canNoShow;
  }
}
