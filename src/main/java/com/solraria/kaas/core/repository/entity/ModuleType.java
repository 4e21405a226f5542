/*
 * Lists the module kinds a shared device can have and looks one up by name, ignoring case, with
 * UNDEFINED for null or unmatched text.
 */
package com.solraria.kaas.core.repository.entity;

import androidx.annotation.Keep;

@Keep
public enum ModuleType {
  RABBIT, SAE, RCK, RCK_2, MOUSE, UNDEFINED;

  public static ModuleType fromString(String value) {
    for (ModuleType moduleType : values()) {
      if (moduleType.toString().equalsIgnoreCase(value)) {
        return moduleType;
      }
    }
    return UNDEFINED;
  }
}
