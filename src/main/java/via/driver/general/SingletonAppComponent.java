package via.driver.general;

import javax.inject.Singleton;

/**
 * Singleton-scoped. Through AppInjector it is the component that injects ViaDriverApp.
 */
@Singleton
public abstract class SingletonAppComponent
    implements X7.a_2.a_3, b8.b_2.b_3, b8.g_2.a_2,
    e8.a_2,
    AppInjector
{
}
