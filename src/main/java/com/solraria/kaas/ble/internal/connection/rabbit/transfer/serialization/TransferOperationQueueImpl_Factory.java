/*
 * A javax.inject Provider for TransferOperationQueueImpl. It holds providers for an
 * ExecutorService and a callback Scheduler, and each get call builds a new queue from fresh
 * values. create wraps the providers, and newInstance builds directly from values that are already
 * available.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization;

import io.reactivex.Scheduler;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class TransferOperationQueueImpl_Factory implements Provider<TransferOperationQueueImpl> {
  private final Provider<ExecutorService> executorServiceProvider;

  private final Provider<Scheduler> callbackSchedulerProvider;

  public TransferOperationQueueImpl_Factory(
      final Provider<ExecutorService> executorServiceProvider,
      final Provider<Scheduler> callbackSchedulerProvider) {
    this.executorServiceProvider = executorServiceProvider;
    this.callbackSchedulerProvider = callbackSchedulerProvider;
  }

  @Override
  public TransferOperationQueueImpl get() {
    // Both providers are read on every call, the executor first and then the scheduler, so if
    // either one throws, no queue is built.
    return newInstance(executorServiceProvider.get(), callbackSchedulerProvider.get());
  }

  public static TransferOperationQueueImpl_Factory create(
      final Provider<ExecutorService> executorServiceProvider,
      final Provider<Scheduler> callbackSchedulerProvider) {
    return new TransferOperationQueueImpl_Factory(executorServiceProvider, callbackSchedulerProvider);
  }

  public static TransferOperationQueueImpl newInstance(
      final ExecutorService executorService, final Scheduler callbackScheduler) {
    // The arguments follow the constructor's order: executor service first, then callback
    // scheduler.
    return new TransferOperationQueueImpl(executorService, callbackScheduler);
  }
}
