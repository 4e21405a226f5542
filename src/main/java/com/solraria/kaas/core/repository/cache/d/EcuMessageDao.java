package com.solraria.kaas.core.repository.cache.d;

import com.solraria.kaas.core.repository.entity.EcuMessage;

import io.reactivex.i_2;

import java.util.List;

public interface EcuMessageDao {

    ////////////////
    // SELECT
    ////////////////

    i_2<List<EcuMessage>> getAll();

    /**
     * Callers get the rows of ecu_message whose shared_device_id equals the given value.
     */
    i_2<List<EcuMessage>> getBySharedDeviceId(String sharedDeviceId);

    ////////////////
    // COMMIT
    ////////////////

    void insert(EcuMessage... entities);

    ////////////////
    // DELETE
    ////////////////

    void delete(EcuMessage... entities);

    void deleteAll();
}
