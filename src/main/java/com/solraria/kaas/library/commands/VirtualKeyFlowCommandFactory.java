/*
 * Supplies VirtualKeyFlowCommand instances for dependency injection. It keeps one provider for
 * each of the command's ten dependencies. On every get() call it asks each provider for a value
 * and passes the results to the command constructor in declaration order. newInstance builds the
 * same command from values already in hand, and since no instance is kept, each get() yields a
 * separate command.
 */
package com.solraria.kaas.library.commands;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.library.execution.SchedulersProvider;
import com.solraria.kaas.library.execution.StateProvider;
import com.solraria.kaas.library.internal.VirtualKeyProvider;
import com.solraria.kaas.library.internal.flow.CheckRunningFlowAction;
import com.solraria.kaas.library.internal.flow.RunFlowAction;
import com.solraria.kaas.library.internal.flow.cancel.CancelFlowAction;
import com.solraria.kaas.library.session.SessionManager;

import javax.inject.Provider;

public final class VirtualKeyFlowCommandFactory implements Provider {
    private Provider<SchedulersProvider> schedulersProvider;
    private Provider<StateProvider> stateProvider;
    private Provider<SessionManager> sessionManagerProvider;
    private Provider<KaasBleClient> bleClientProvider;
    private Provider<VirtualKeyRepository> virtualKeyRepositoryProvider;
    private Provider<VirtualKeyProvider> virtualKeyProvider;
    /**
     * The field names differ from the types they supply (CancelFlowAction, RunFlowAction,
     * CheckRunningFlowAction), so match these by type and constructor position when wiring.
     */
    private Provider<CancelFlowAction> cancelProvider;
    private Provider<SecurityController> securityControllerProvider;
    private Provider<RunFlowAction> flowActionProvider;
    private Provider<CheckRunningFlowAction> checkStateNotRunningProvider;

    /**
     * Stores the providers without calling them, so no dependency is created until get() runs;
     * each argument goes into the field of the same name.
     */
    public VirtualKeyFlowCommandFactory(Provider<SchedulersProvider> schedulersProvider, Provider<StateProvider> stateProvider, Provider<SessionManager> sessionManagerProvider, Provider<KaasBleClient> bleClientProvider, Provider<VirtualKeyRepository> virtualKeyRepositoryProvider, Provider<VirtualKeyProvider> virtualKeyProvider, Provider<CancelFlowAction> cancelProvider, Provider<SecurityController> securityControllerProvider, Provider<RunFlowAction> flowActionProvider, Provider<CheckRunningFlowAction> checkStateNotRunningProvider) {
        this.schedulersProvider = schedulersProvider;
        this.stateProvider = stateProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.bleClientProvider = bleClientProvider;
        this.virtualKeyRepositoryProvider = virtualKeyRepositoryProvider;
        this.virtualKeyProvider = virtualKeyProvider;
        this.cancelProvider = cancelProvider;
        this.securityControllerProvider = securityControllerProvider;
        this.flowActionProvider = flowActionProvider;
        this.checkStateNotRunningProvider = checkStateNotRunningProvider;
    }

    /**
     * Arguments are evaluated left to right, so schedulers and state are obtained first and the
     * check-running action last; if any provider throws, the command is not built and the
     * providers after it are not asked.
     */
    public final Object get() {
        return new VirtualKeyFlowCommand((SchedulersProvider) this.schedulersProvider.get(), (StateProvider) this.stateProvider.get(), (SessionManager) this.sessionManagerProvider.get(), (KaasBleClient) this.bleClientProvider.get(), (VirtualKeyRepository) this.virtualKeyRepositoryProvider.get(), (VirtualKeyProvider) this.virtualKeyProvider.get(), (CancelFlowAction) this.cancelProvider.get(), (SecurityController) this.securityControllerProvider.get(), (RunFlowAction) this.flowActionProvider.get(), (CheckRunningFlowAction) this.checkStateNotRunningProvider.get());
    }

    /**
     * Parameter order mirrors the VirtualKeyFlowCommand constructor exactly, ending with the
     * run-flow and check-running actions; keep this method and get() in step when that constructor
     * changes.
     */
    public static VirtualKeyFlowCommand newInstance(SchedulersProvider schedulers, StateProvider iOsDependency, SessionManager sessionManager, KaasBleClient bleClient, VirtualKeyRepository virtualKeyRepository, VirtualKeyProvider virtualKeyProvider, CancelFlowAction cancelFlowAction, SecurityController securityController, RunFlowAction flowAction, CheckRunningFlowAction checkRunningFlowAction) {
        return new VirtualKeyFlowCommand(schedulers, iOsDependency, sessionManager, bleClient, virtualKeyRepository, virtualKeyProvider, cancelFlowAction, securityController, flowAction, checkRunningFlowAction);
    }
}
