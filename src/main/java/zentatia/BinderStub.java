package zentatia;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * A Binder that serves as its own IInterface.
 */
public class BinderStub extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
