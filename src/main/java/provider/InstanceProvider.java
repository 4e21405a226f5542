/*
 * Returns an Instance for a requested class.
 */
package provider;

public interface InstanceProvider {

    Instance get(Class<?> clazz);
}
