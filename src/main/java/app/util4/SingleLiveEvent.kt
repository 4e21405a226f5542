/*
 * A LiveData that delivers each set or posted value at most once to each observer registered
 * through observe. Each such observer is wrapped and kept in the synchronized observers set.
 * setValue and postValue mark every wrapper pending before handing the value to the superclass. A
 * wrapper forwards a change only while pending, then clears the flag. removeObserver accepts
 * either the wrapper or the original observer.
 */
package app.util4

import androidx.annotation.MainThread
import androidx.collection.ArraySet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

open class SingleLiveEvent<T> : MediatorLiveData<T>() {
    /**
     * Locked because postValue may be called from any thread, while observe and removeObserver
     * change the set.
     */
    private val observers = ArraySet<ObserverWrapper<in T>>()

    private class ObserverWrapper<T>(val observer: Observer<in T>) :
        Observer<T> {
        private var pending = false

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Equality rests on the wrapped observer, so a second wrapper of an already added
            // observer counts as a duplicate in the set.
            return if (other == null || javaClass != other.javaClass) false else observer == (other as ObserverWrapper<*>).observer
        }

        // Only the wrapped observer, as in equals, so the set finds the wrapper while it is pending
        override fun hashCode(): Int {
            return observer.hashCode()
        }

        override fun onChanged(value: T) {
            // An observer that becomes active again gets no replay of the last value, because its
            // first delivery cleared pending.
            if (pending) {
                pending = false
                observer.onChanged(value)
            }
        }

        fun markPending() {
            pending = true
        }
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val wrapper = ObserverWrapper(observer)
        synchronized(observers) {
            observers.add(wrapper)
        }
        // LiveData holds the wrapper, not the raw observer, so every delivery passes the pending
        // check.
        super.observe(owner, wrapper)
    }

    @MainThread
    override fun observeForever(observer: Observer<in T>) {
        super.observeForever(observer)
    }

    override fun postValue(value: T?) {
        synchronized(observers) {
            // Wrappers are marked when postValue is called, before the value reaches the main
            // thread.
            for (wrapper in observers) {
                wrapper.markPending()
            }
        }
        super.postValue(value)
    }

    override fun removeObserver(observer: Observer<in T>) {
        synchronized(observers) {
            // A wrapper passed in directly is removed from the set and from LiveData at once.
            if (observer is ObserverWrapper<*>
                && observers.remove(observer)
            ) {
                super.removeObserver(observer)
                return
            }
            // Otherwise the raw observer is searched for, and only the first matching wrapper is
            // removed.
            val iterator = observers.iterator()
            while (iterator.hasNext()) {
                val wrapper = iterator.next()
                if (wrapper.observer == observer) {
                    iterator.remove()
                    super.removeObserver(wrapper)
                    break
                }
            }
        }
    }

    override fun setValue(value: T?) {
        synchronized(observers) {
            for (wrapper in observers) {
                wrapper.markPending()
            }
        }
        super.setValue(value)
    }
}
