package via.driver.general;

/**
 * Has no body. Its contract is exactly the three listed interfaces.
 */
public abstract class AbstractReceiverComponent
    implements W7.e_2, a8.d_2.b_2, e8.a_2
{
}
