/*
 * Binds a camera screen layout to a CameraViewModel: the model's UI data LiveData decides which
 * controls show, and five click listeners forward taps to the model. Setters and LiveData
 * callbacks only mark bits in dirtyFlags and request a rebind; executeBindings later takes and
 * clears those bits and pushes values onto the views. The LiveData is registered in slot 0 during
 * executeBindings, so onFieldChange hears about new UI data only after a binding pass has run with
 * a non-null model.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import adapters.BindingAdapters;
import callback.ClickHandler;
import app.res.ResourceIds;
import via.driver.v2.camera.CameraViewModel;

public class CameraLayoutBinding extends CameraBinding implements ClickHandler.Listener {
	private static final IncludedLayouts includes = null;
	private static final SparseIntArray viewIdMap;
	// bit 0: camera state, bit 1: view model, bit 2: full rebind
	private long dirtyFlags = -1L;
	private final View.OnClickListener onBackClickListener;
	private final View.OnClickListener onCameraClickListener;
	private final View.OnClickListener onCaptureClickListener;
	private final View.OnClickListener onFlashClickListener;
	private final View.OnClickListener onCloseClickListener;

	public CameraLayoutBinding(DataBindingComponent component, View view) {
		this(component, view, ViewDataBinding.mapBindings(component, view, 9, includes, viewIdMap));
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			return this.dirtyFlags != 0L ? true : false;
		}
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Local field 0 is the only observed object: the UI data LiveData registered in
		// executeBindings.
		if (localFieldId != 0) {
			return false;
		} else {
			return onCameraStateChanged((LiveData)object, fieldId);
		}
	}

	private boolean onCameraStateChanged(LiveData<CameraViewModel.CameraUiData> uiData, int fieldId) {
		// Field id 0 means the whole LiveData value changed; marking bit 0 makes the next pass
		// reread it.
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 0x1L;
			}

			return true;
		} else {
			return false;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Assigns rather than ORs; bit 2 alone still falls inside the 0x7 mask, so a full
			// rebind reloads the state and also reattaches the click listeners.
			this.dirtyFlags = 0x4L;
		}

		this.requestRebind();
	}

	@Override
	public void setViewModel(CameraViewModel viewModel) {
		this.mViewModel = viewModel;
		synchronized(this) {
			this.dirtyFlags |= 0x2L;
		}

		// 20 is the same id that setVariable routes to this setter.
		this.notifyPropertyChanged(20);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirty;
		synchronized(this) {
			dirty = this.dirtyFlags;
			// Flags are taken and cleared under the lock, so a change arriving during the pass
			// sets fresh bits and triggers another pass.
			this.dirtyFlags = 0L;
		}

		CameraViewModel viewModel = this.mViewModel;
		long stateDirty = dirty & 0x7L;
		CameraViewModel.FlashMode flashMode = null;
		Uri imageUri = null;
		int previewVisibility = 0;
		int capturedVisibility;
		int flashIconRes;
		if (stateDirty != 0L) {
			LiveData<CameraViewModel.CameraUiData> uiDataLiveData;
			if (viewModel != null) {
				uiDataLiveData = viewModel.getUiData();
			} else {
				uiDataLiveData = null;
			}

			// Switches observation to the current model's LiveData, or drops it when there is no
			// model.
			this.updateLiveDataRegistration(0, uiDataLiveData);
			CameraViewModel.CameraUiData uiData;
			if (uiDataLiveData != null) {
				uiData = uiDataLiveData.getValue();
			} else {
				uiData = null;
			}

			boolean previewing;
			if (uiData != null) {
				imageUri = uiData.getUri();
				// previewing follows isEmpty; with no model or no value it stays false, which
				// selects the second set of visibilities below.
				previewing = uiData.isEmpty();
				flashMode = uiData.getFlashModeRes();
			} else {
				imageUri = null;
				previewing = false;
			}

			if (stateDirty != 0L) {
				dirty |= previewing ? 16L : 8L;
			}

			int visibleWhenPreviewing = previewing ? 0 : 8;
			boolean notPreviewing = !previewing;
			if ((dirty & 0x7L) != 0L) {
				dirty |= notPreviewing ? 64L : 32L;
			}

			// With no flash mode the icon resource is 0, and that 0 is passed to the adapter as
			// is.
			flashIconRes = flashMode != null ? flashMode.getResId() : 0;
			if (!notPreviewing) {
				previewVisibility = 8;
			}

			// Worked through: previewing true gives previewVisibility 0 and capturedVisibility 8,
			// so switch, flash and preview show while overlay, back and capture are GONE;
			// previewing false gives the reverse.
			capturedVisibility = previewVisibility;
			previewVisibility = visibleWhenPreviewing;
		} else {
			flashIconRes = 0;
			capturedVisibility = 0;
		}

		// Listeners never change, so they are attached only on a full rebind (bit 2).
		if ((0x4L & dirty) != 0L) {
			this.switchButton.setOnClickListener(this.onCameraClickListener);
			this.toolbar.setNavigationOnClickListener(this.onCloseClickListener);
			this.flashButton.setOnClickListener(this.onFlashClickListener);
			this.backButton.setOnClickListener(this.onBackClickListener);
			this.captureButton.setOnClickListener(this.onCaptureClickListener);
		}

		if ((dirty & 0x7L) != 0L) {
			this.switchButton.setVisibility(previewVisibility);
			BindingAdapters.setImageDrawableRes(this.flashButton, flashIconRes);
			this.flashButton.setVisibility(previewVisibility);
			BindingAdapters.loadUriImage(this.overlayImage, imageUri);
			this.overlayImage.setVisibility(capturedVisibility);
			this.backButton.setVisibility(capturedVisibility);
			this.captureButton.setVisibility(capturedVisibility);
			this.previewView.setVisibility(previewVisibility);
		}

	}

	@Override
	public final void onClick(int sourceId, View view) {
		// Source ids come from the ClickHandlers built in the constructor: 1 toolbar navigation
		// cancels, 2 switch button takes a photo, 3 flash button toggles flash, 4 back button
		// calls onCaptureStarted, 5 capture button finishes; taps before a model is set do
		// nothing.
		if (sourceId != 1) {
			CameraViewModel viewModel;
			if (sourceId != 2) {
				if (sourceId != 3) {
					if (sourceId != 4) {
						if (sourceId == 5) {
							viewModel = this.mViewModel;
							if (viewModel != null) {
								viewModel.finishCapture();
							}
						}
					} else {
						viewModel = this.mViewModel;
						if (viewModel != null) {
							viewModel.onCaptureStarted();
						}
					}
				} else {
					viewModel = this.mViewModel;
					if (viewModel != null) {
						viewModel.toggleFlash();
					}
				}
			} else {
				viewModel = this.mViewModel;
				if (viewModel != null) {
					viewModel.takePhoto();
				}
			}
		} else {
			CameraViewModel viewModel = this.mViewModel;
			if (viewModel != null) {
				viewModel.cancelCapture();
			}
		}
	}

	private CameraLayoutBinding(DataBindingComponent component, View view, Object[] bindings) {
		// mapBindings filled nine slots, with the controls layout at slot 8 through viewIdMap.
		super(component, view, 1, (ConstraintLayout)bindings[8], (ImageButton)bindings[4], (ConstraintLayout)bindings[0], (MaterialToolbar)bindings[1], (ImageButton)bindings[5], (ImageView)bindings[3], (MaterialButton)bindings[6], (MaterialButton)bindings[7], (PreviewView)bindings[2]);
		// The tags mapBindings used to find the views are cleared once the views are captured.
		this.switchButton.setTag(null);
		this.controlsLayout.setTag(null);
		this.toolbar.setTag(null);
		this.flashButton.setTag(null);
		this.overlayImage.setTag(null);
		this.backButton.setTag(null);
		this.captureButton.setTag(null);
		this.previewView.setTag(null);
		this.setRootTag(view);
		this.onBackClickListener = new ClickHandler(this, 4);
		this.onCameraClickListener = new ClickHandler(this, 2);
		this.onCaptureClickListener = new ClickHandler(this, 5);
		this.onFlashClickListener = new ClickHandler(this, 3);
		this.onCloseClickListener = new ClickHandler(this, 1);
		// Schedules the first full bind, which also attaches the click listeners.
		this.invalidateAll();
	}

	static {
		SparseIntArray ids = new SparseIntArray();
		viewIdMap = ids;
		// The controls layout is located by its resource id into slot 8.
		ids.put(ResourceIds.camera_controls, 8);
	}

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id is left unset and reported by returning false.
        if (20 == variableId) {
            setViewModel((CameraViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
