/*
 * A Timber tree that discards every message it receives.
 */
package fr.draretor.tressence.base;

import timber.log.Timber;

public class NoTree extends Timber.Tree {

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
    }
}
