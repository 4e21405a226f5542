package com.solraria.kaas.core.repository;

import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;

/**
 * The repository database last built by the repository module; caches restored from a Parcel
 * take it from here.
 */
public enum RepositoryDatabaseInstance {
    INSTANCE;

    private RepositoryDatabase repositoryDatabase;

    public void init(RepositoryDatabase repositoryDatabase) {
        this.repositoryDatabase = repositoryDatabase;
    }

    public RepositoryDatabase getRepositoryDatabase() {
        return repositoryDatabase;
    }
}
