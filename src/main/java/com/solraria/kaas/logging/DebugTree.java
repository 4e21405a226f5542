package com.solraria.kaas.logging;

import androidx.annotation.Keep;

@Keep
public class DebugTree extends Plop.Tree {
    /**
     * Instantiates a new Debug tree.
     */
    public DebugTree() {
        // VERBOSE is the lowest level, so this tree passes every message.
        super(Plop.Level.VERBOSE, new LogcatLogger());
    }
}
