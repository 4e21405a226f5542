package via.driver.general;

/**
 * Has no body. Its contract is exactly the three listed interfaces.
 */
public abstract class AbstractReceiverComponent
    implements dagger.hilt.android.components.ViewModelComponent, dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent
{
}
