package via.driver.general;

import javax.inject.Singleton;

/**
 * Singleton-scoped. Through AppInjector it is the component that injects ViaDriverApp.
 */
@Singleton
public abstract class SingletonAppComponent
    implements dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint, dagger.hilt.android.internal.managers.ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    dagger.hilt.internal.GeneratedComponent,
    AppInjector
{
}
