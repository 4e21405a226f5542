/*
 * Declares the single method through which code obtains a Scheduler; Util implements it.
 */
package com.solraria.kaas.library.executor;

import io.reactivex.Scheduler;

public interface SchedulerProvider {

    Scheduler scheduler();

}
