package com.solraria.kaas.library.executor;

import io.reactivex.B_2;

/**
 * Implemented by Util; callers get whatever scheduler the implementation returns.
 */
public interface SchedulerProvider {

    B_2 scheduler();

}
