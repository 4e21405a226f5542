package com.solraria.kaas.library.executor;

import java.util.concurrent.Executor;

/**
 * The background executor the library's commands run their work on.
 */
public interface ThreadExecutor extends Executor {
}
