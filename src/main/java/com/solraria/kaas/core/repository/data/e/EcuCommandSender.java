package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.EcuCommandPrivate;

import io.reactivex.C_2;

import java.util.List;

/**
 * sendCommands yields a Boolean outcome; clear drops the pending commands.
 */
public interface EcuCommandSender {
  void clear();

  C_2<Boolean> sendCommands(List<EcuCommandPrivate> list);
}
