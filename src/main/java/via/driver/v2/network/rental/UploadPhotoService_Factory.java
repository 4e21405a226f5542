/*
 * Supplies UploadPhotoService objects; the factory is a shared singleton, but each get() builds a
 * new service.
 */
package via.driver.v2.network.rental;

import javax.inject.Provider;

public final class UploadPhotoService_Factory implements Provider {
    public static UploadPhotoService_Factory create() {
        return InstanceHolder.getInstance();
    }

    public static UploadPhotoService newInstance() {
        return new UploadPhotoService();
    }

    @Override
    public UploadPhotoService get() {
        return newInstance();
    }

    /**
     * Holder idiom: the shared factory is built on the first create() call, and class
     * initialization makes that thread-safe.
     */
    private static final class InstanceHolder {
        private static final UploadPhotoService_Factory INSTANCE = new UploadPhotoService_Factory();

        static UploadPhotoService_Factory getInstance() {
            return INSTANCE;
        }
    }
}
