/*
 * Child finder for TreeWalker that casts each node to ClassDescriptor and delegates to
 * DayPlanTripsBaseUiData.getChildren. Any other node type throws ClassCastException.
 */
package app.route.adapter;

import app.util2.TreeWalker;

import descriptors.ClassDescriptor;

public class StopPointChildren implements TreeWalker.ChildFinder {

    public static final StopPointChildren INSTANCE = new StopPointChildren();

    public StopPointChildren() {
    }

    @Override
    public Iterable childrenOf(Object clsDescr) {
        return DayPlanTripsBaseUiData.getChildren((ClassDescriptor) clsDescr);
    }
}
