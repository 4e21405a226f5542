/*
 * Runs two use cases in sequence: first the session-closing use case with null params, then, once
 * it succeeds, the session-request-token use case with the Boolean given as params. Only the
 * second step's result reaches the caller, and an error in the first step skips the second.
 */
package com.solraria.kaas.library.usecase;

import com.solraria.kaas.library.Callable;
import com.solraria.kaas.library.executor.SchedulerProvider;
import com.solraria.kaas.library.executor.ThreadExecutor;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import javax.inject.Inject;

public class CreateSessionRequestTokenUseCase extends UseCase {
  private final CloseSessionUseCase tokenSource;

  private final GetSessionRequestTokenUseCase initializer;

  @Inject
  public CreateSessionRequestTokenUseCase(ThreadExecutor threadExecutor, SchedulerProvider postExecutionThread, CloseSessionUseCase tokenSource, GetSessionRequestTokenUseCase initializer) {
    super(threadExecutor, postExecutionThread);
    this.tokenSource = tokenSource;
    this.initializer = initializer;
  }

  private SingleSource createSession(Boolean isApprovedAccessRequest, Boolean attestationToken) throws Exception {
    return initializer.createSingle(isApprovedAccessRequest);
  }

  @Override
  protected final Single createSingle(Object params) {
    // Params must be a Boolean or null; anything else throws ClassCastException when the chain is
    // built, before either step runs.
    Boolean isApprovedAccessRequest = (Boolean) params;
    return tokenSource.createSingle(null)
        .flatMap(attestationToken -> createSession(isApprovedAccessRequest, attestationToken));
  }

  @Override
  public final Callable execute(Object params) {
    return super.execute(params);
  }

  @Override
  public final Callable observe(Object params) {
    return super.observe(params);
  }

  @Override
  protected final String tag() {
    return "CreateSessionRequestToken";
  }
}
