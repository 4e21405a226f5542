/*
 * Abstract Flowable base whose hookAssembly routes each instance through RxJava's global assembly
 * hooks. It first swaps a fusable source for a fused operator, then wraps the result in a
 * HookedObservable.
 */
package observable;

import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import io.reactivex.plugins.RxJavaPlugins;

import functions.Observer;

import operators.FusedOperator;
import operators.FusableSource;
import operators.HookedObservable;

@SuppressWarnings("unchecked")
public abstract class ObservableBase<T> extends Flowable<T> {

    /**
     * A FusableSource is replaced by a FusedOperator built from its source and buffer size;
     * anything else is returned unchanged.
     */
    private ObservableBase<T> assemble() {
        if (this instanceof FusableSource) {
            FusableSource fusable = (FusableSource) this;
            return (ObservableBase<T>) RxJavaPlugins.onAssembly(new FusedOperator(fusable.source(), fusable.bufferSize()));
        }
        return this;
    }

    public Flowable<T> hookAssembly() {
        return RxJavaPlugins.onAssembly(new HookedObservable<T>(assemble()));
    }

    public abstract void subscribeActual(Observer<? super Disposable> observer);
}
