/*
 * Declares access to stored EcuMessage rows: two observable queries, one for all rows and one for
 * a single shared device id, plus varargs insert, delete and a full clear.
 */
package com.solraria.kaas.core.repository.cache.d;

import com.solraria.kaas.core.repository.entity.EcuMessage;

import io.reactivex.Flowable;

import java.util.List;

public interface EcuMessageDao {

    ////////////////
    // SELECT
    ////////////////

    Flowable<List<EcuMessage>> getAll();

    Flowable<List<EcuMessage>> getBySharedDeviceId(String sharedDeviceId);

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
