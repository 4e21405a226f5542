/*
 * Builds a VirtualKeyCommand from five injected dependencies for use as a provider. The
 * constructor keeps one provider per dependency, and get() resolves all five on every call and
 * passes them to newInstance, which alone invokes the command constructor.
 */
package com.solraria.kaas.library.commands;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.library.execution.PostExecutionThread;
import com.solraria.kaas.library.executor.ThreadExecutor;
import com.solraria.kaas.library.internal.VirtualKeyStore;
import com.solraria.kaas.library.session.SessionManager;

import javax.inject.Provider;

public final class UpdateVirtualKeyFactory implements Provider {
  private Provider<ThreadExecutor> threadExecutorProvider;

  private Provider<PostExecutionThread> postExecutionThreadProvider;

  private Provider<SessionManager> sessionManagerProvider;

  private Provider<KaasBleClient> bleClientProvider;

  private Provider<VirtualKeyStore> virtualKeyStoreProvider;

  /**
   * Each parameter here has a distinct type, so a mismatch in argument order fails to compile.
   */
  public UpdateVirtualKeyFactory(Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<SessionManager> sessionManagerProvider, Provider<KaasBleClient> bleClientProvider, Provider<VirtualKeyStore> virtualKeyStoreProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.bleClientProvider = bleClientProvider;
    this.virtualKeyStoreProvider = virtualKeyStoreProvider;
  }

  @Override
  public final Object get() {
    // Resolves the providers in field order and returns a new command on every call. Because of
    // the raw Provider type, the result is typed as Object.
    return newInstance(threadExecutorProvider.get(), postExecutionThreadProvider.get(), sessionManagerProvider.get(), bleClientProvider.get(), virtualKeyStoreProvider.get());
  }

  public static VirtualKeyCommand newInstance(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, SessionManager sessionManager, KaasBleClient bleClient, VirtualKeyStore virtualKeyStore) {
    return new VirtualKeyCommand(threadExecutor, postExecutionThread, sessionManager, bleClient, virtualKeyStore);
  }
}
