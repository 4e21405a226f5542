/*
 * Base host that puts a provider's map view into a container, keeps the renderers, options holder
 * and geometry view model for it, and leaves the lifecycle calls to subclasses. attachView stores
 * the click, ready and refresh callbacks and then adds the view built by createView. A subclass
 * later calls setContent, which runs onContentChanged and then fires the ready callback.
 * releaseCallbacks calls onDestroy on whichever of the layer, vector, tile and overlay renderers
 * are set.
 */
package map.render;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

public abstract class MapViewHostBase<T, V extends SphericalGeometry, S extends androidx.databinding.ViewDataBinding> {

    protected S binding;
    protected T content;
    protected final V viewModel;
    /**
     * Set only in attachView. If setContent runs before attachView, onContentChanged still runs
     * but no ready signal is sent.
     */
    private ReadyCallback readyCallback;
    protected LayerRenderer layerRenderer;
    protected PolygonRenderer polygonRenderer;
    protected OverlayRenderer overlayRenderer;
    protected VectorRenderer vectorRenderer;
    protected TileRenderer tileRenderer;
    protected ShapeRenderer shapeRenderer;
    private ClickCallback clickCallback;
    protected SelectionHandler selectionHandler;
    protected MapOptionsHolder optionsHolder;
    /**
     * Holds the MapRefreshedListener passed to attachView; this base class only stores it.
     */
    protected MapRefreshedListener anchor;

    /**
     * createViewModel runs inside the base constructor, before any subclass field initialisers
     * run, so an override must not depend on its own instance fields.
     */
    public MapViewHostBase() {
        this.viewModel = createViewModel();
    }

    public abstract void onCreate(Bundle bundle);

    /**
     * Content is stored before onContentChanged and the ready callback, so both already see
     * hasContent() return true.
     */
    protected void setContent(T content) {
        this.content = content;
        onContentChanged();
        if (this.readyCallback != null) {
            this.readyCallback.onReady();
        }
    }

    public LayerRenderer getLayerRenderer() {
        return layerRenderer;
    }

    public PolygonRenderer getPolygonRenderer() {
        return polygonRenderer;
    }

    public OverlayRenderer getOverlayRenderer() {
        return overlayRenderer;
    }

    public boolean hasContent() {
        return content != null;
    }

    protected void dispatchClick() {
        if (clickCallback != null) {
            clickCallback.onClick();
        }
    }

    public TileRenderer getTileRenderer() {
        return tileRenderer;
    }

    public VectorRenderer getVectorRenderer() {
        return vectorRenderer;
    }

    public SelectionHandler getSelectionHandler() {
        return selectionHandler;
    }

    public ShapeRenderer getShapeRenderer() {
        return shapeRenderer;
    }

    public SphericalGeometry getViewModel() {
        return viewModel;
    }

    public MapOptionsHolder getOptionsHolder() {
        return optionsHolder;
    }

    /**
     * Renderers that are still null are skipped. The polygon and shape renderers, the selection
     * handler and the options holder are not touched here.
     */
    public void releaseCallbacks() {
        if (layerRenderer != null) {
            layerRenderer.onDestroy();
        }
        if (vectorRenderer != null) {
            vectorRenderer.onDestroy();
        }
        if (tileRenderer != null) {
            tileRenderer.onDestroy();
        }
        if (overlayRenderer != null) {
            overlayRenderer.onDestroy();
        }
    }

    protected abstract void onContentChanged();

    protected abstract V createViewModel();

    /**
     * The callbacks are stored before the view is created and added, so anything fired while
     * createView builds the view already finds them. The view is inflated with the container's own
     * context, and host is passed on to createView.
     */
    public void attachView(FragmentManager listView, FrameLayout container, LayoutInflater inflater,
                           ClickCallback clickCallback, ReadyCallback readyCallback,
                           MapRefreshedListener listener, String title, String host) {
        this.readyCallback = readyCallback;
        this.clickCallback = clickCallback;
        this.anchor = listener;
        container.addView(createView(container.getContext(), inflater, host));
    }

    protected abstract View createView(Context context, LayoutInflater inflater, String host);

    public abstract void onStart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onSaveState(Bundle outState);

    public abstract void onStop();

    public abstract void onDestroyView();

    /**
     * The map views live in their own fragments, which receive low-memory callbacks themselves, so
     * the host has nothing to release.
     */
    public void onLowMemory() {
    }

    public abstract void setSelectListener(PointSelectListener listener);

    public abstract ScreenProjector createProjection();
}
