/*
 * Declares an abstract view-model component type with no body that exposes Hilt's view-model
 * factory entry point.
 */
package via.driver.general;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

public abstract class AbstractReceiverComponent
    implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent
{
}
