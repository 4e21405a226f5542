/*
 * Declares the component contract that fills a RepositoryFactory with its repository dependencies.
 */
package com.solraria.kaas.core.repository.inject.graph.component;

import com.solraria.kaas.core.repository.RepositoryFactory;

import javax.inject.Singleton;

@Singleton
public interface RepositoryComponent {
    void inject(RepositoryFactory repositoryFactory);
}
