/*
 * Provider for GetSessionRequestTokenUseCase that holds one Provider per constructor argument.
 * get() asks each provider for a value and builds the use case. The static create() builds one
 * from values the caller already has, without using the providers.
 */
package com.solraria.kaas.library.usecase;

import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.library.push.PushController;
import com.solraria.kaas.library.executor.ThreadExecutor;
import com.solraria.kaas.library.executor.SchedulerProvider;

import javax.inject.Provider;

/**
 * Builds a new GetSessionRequestTokenUseCase on every get(); instances are never cached.
 */
public final class SessionInitializer_Factory implements Provider<GetSessionRequestTokenUseCase>
{
    private Provider<SecurityController> securityController;
    private Provider<ThreadExecutor> transformers;
    private Provider<PushController> pushController;
    private Provider<SchedulerProvider> schedulers;

    /**
     * The parameter order here is transformers, schedulers, push controller, security controller,
     * the same order get() and create() pass to the use case constructor.
     */
    public SessionInitializer_Factory(Provider<ThreadExecutor> transformers, Provider<SchedulerProvider> schedulers, Provider<PushController> pushController, Provider<SecurityController> securityController)
    {
        this.transformers = transformers;
        this.schedulers = schedulers;
        this.pushController = pushController;
        this.securityController = securityController;
    }

    public static GetSessionRequestTokenUseCase create(ThreadExecutor transformers, SchedulerProvider schedulers, PushController pushController, SecurityController securityController)
    {
        return new GetSessionRequestTokenUseCase(transformers, schedulers, pushController, securityController);
    }

    @Override
    public GetSessionRequestTokenUseCase get()
    {
        return new GetSessionRequestTokenUseCase(transformers.get(), schedulers.get(), pushController.get(), securityController.get());
    }
}
