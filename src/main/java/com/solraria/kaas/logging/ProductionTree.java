/*
 * Logcat tree that passes only warn, error and wtf calls.
 */
package com.solraria.kaas.logging;

import androidx.annotation.Keep;

@Keep
public class ProductionTree extends Plop.Tree {
    public ProductionTree() {
        super(Plop.Level.WARN, new LogcatLogger());
    }
}
