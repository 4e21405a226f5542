package com.solraria.kaas.library.commands;

import com.solraria.kaas.library.CommandTask;
import com.solraria.kaas.library.execution.PostExecutionThread;
import com.solraria.kaas.library.executor.ThreadExecutor;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import javax.inject.Inject;

/**
 * Chains two commands: the token source is built first, and its result feeds the session request
 * token command.
 */
public class CreateSessionRequestCommand extends BaseCommand {
  private final TokenSourceCommand tokenSource;

  private final SessionRequestTokenCommand initializer;

  @Inject
  public CreateSessionRequestCommand(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, TokenSourceCommand tokenSource, SessionRequestTokenCommand initializer) {
    super(threadExecutor, postExecutionThread);
    this.tokenSource = tokenSource;
    this.initializer = initializer;
  }

  private SingleSource createSession(Boolean isApprovedAccessRequest, Boolean attestationToken) throws Exception {
    return initializer.buildSingle(isApprovedAccessRequest);
  }

  @Override
  protected final Single buildSingle(Object params) {
    // params must be a Boolean or null, and is passed through unchanged to the initializer.
    Boolean isApprovedAccessRequest = (Boolean) params;
    // The token source is built with null params, and each token it yields is handed to
    // createSession along with the approval flag.
    return tokenSource.buildSingle(null)
        .flatMap(attestationToken -> createSession(isApprovedAccessRequest, attestationToken));
  }

  @Override
  public final CommandTask execute(Object params) {
    return super.execute(params);
  }

  @Override
  public final CommandTask submit(Object params) {
    return super.submit(params);
  }

  @Override
  protected final String commandName() {
    return "CreateSessionRequestToken";
  }
}
