package com.solraria.kaas.core.repository.cache.d;

import com.solraria.kaas.core.repository.entity.EcuCommand;

import java.util.List;

/**
 * The ecu_command table: commands from the vehicle box not yet delivered to the key server.
 */
public interface EcuCommandDao {

    List<EcuCommand> getAll();

    void insert(EcuCommand... entities);

    void delete(EcuCommand... entities);

    void deleteAll();
}
