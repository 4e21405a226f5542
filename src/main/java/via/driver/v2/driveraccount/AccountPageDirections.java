/*
 * Builds a navigation action that carries one non-null "source" string to the data-tracking
 * destination. The static factory creates an ActionToDataTracking, whose map holds the argument.
 * getArguments copies that argument into a Bundle and getActionId names the target, and equals and
 * hashCode compare both.
 */
package via.driver.v2.driveraccount;

import androidx.navigation.NavDirections;

import android.os.Bundle;

import app.res.ResourceIds;

import java.util.HashMap;

public class AccountPageDirections {
  public static ActionToDataTracking actionToDataTracking(String source) {
    return new ActionToDataTracking(source);
  }

  public static class ActionToDataTracking implements NavDirections {
    /**
     * Raw map keyed by argument name; the constructor is its only writer, so a built instance
     * always holds "source".
     */
    private final HashMap arguments = new HashMap();

    private ActionToDataTracking(String source) {
      // Null is rejected up front, so getSource never returns null for any built instance.
      if (source == null) {
        throw new IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("source", source);
    }

    public String getSource() {
      return (String) this.arguments.get("source");
    }

    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      // The key check mirrors the one in equals; given the constructor's rule it is always true
      // here.
      if (this.arguments.containsKey("source")) {
        String source = (String) this.arguments.get("source");
        __outArguments.putString("source", source);
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      return ResourceIds.action_to_dataTrackingFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionToDataTracking that = (ActionToDataTracking) object;
      if (arguments.containsKey("source") != that.arguments.containsKey("source")) {
        return false;
      }
      if (getSource() != null ? !getSource().equals(that.getSource()) : that.getSource() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Standard 31-multiplier hash: for source "a" (hash 97) this gives 31 + 97 = 128, and the
      // next line gives 31 * 128 + id, that is 3968 plus the action id.
      result = 31 * result + (getSource() != null ? getSource().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAccountPageFragmentToDataTrackingFragment(actionId=" + getActionId() + "){"
          + "source=" + getSource()
          + "}";
    }
  }
}
