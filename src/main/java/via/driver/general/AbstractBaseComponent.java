package via.driver.general;

/**
 * Has no body. Everything it offers comes from the four listed interfaces.
 */
public abstract class AbstractBaseComponent
    implements W7.b_2,
    b8.a_2.a_3,
    b8.b_2.d_2,
    e8.a_2
{
}
