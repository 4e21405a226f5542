package via.driver.general;

/**
 * Has no body. Everything it offers comes from the four listed interfaces.
 */
public abstract class AbstractBaseComponent
    implements dagger.hilt.android.components.ActivityRetainedComponent,
    dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    dagger.hilt.android.internal.managers.ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint,
    dagger.hilt.internal.GeneratedComponent
{
}
