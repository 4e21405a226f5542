/*
 * A click callback, stored by MapViewHostBase.attachView and fired from its dispatchClick.
 */
package map.render;

public interface ClickCallback {
    void onClick();
}
