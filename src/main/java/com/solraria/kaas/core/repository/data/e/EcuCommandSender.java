/*
 * Contract for sending a list of private ECU commands, with the outcome as a Single of Boolean,
 * and for clearing stored commands.
 */
package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.EcuCommandPrivate;

import io.reactivex.Single;

import java.util.List;

public interface EcuCommandSender {
  void clear();

  Single<Boolean> sendCommands(List<EcuCommandPrivate> list);
}
