/*
 * Renders map markers as Bitmaps: createZoneMarker inflates an icon-with-label layout and sizes
 * its pin drawable, caption text and caption bottom margin by the zone bucket's pinSize, while
 * createLabelMarker inflates a plain text label. The three private helpers switch on the same
 * pinSize, giving Small and Large their own resources and sending every other value to the default
 * set, so a new size means changing all three. Both public methods hand the inflated root view to
 * BitmapUtils.toBitmap for the final image.
 */
package app.ride.map;

import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import app.ui.binding.IconLabelBinding;
import app.ui.binding.ItemLabelBinding;

import via.driver.R;

import via.driver.general.AppContext;
import via.driver.model.rockets.Zone;

public class ZoneMarkerRenderer {
    private Integer getMarkerIcon(Zone zone, boolean isSelected) {
        // A null bucket or pinSize throws here, since switching on a null enum throws
        // NullPointerException.
        switch (zone.getBucket().pinSize) {
            case Small: {
                return (isSelected ? R.drawable.pin_cta_selected_small : R.drawable.pin_cta_small);
            }
            case Large: {
                return (isSelected ? R.drawable.pin_cta_selected_large : R.drawable.pin_cta_large);
            }
            default: {
                return (isSelected ? R.drawable.pin_cta_selected : R.drawable.pin_cta_normal);
            }
        }
    }

    private int getMarkerMargin(Zone zone) {
        int dimenId;
        switch (zone.getBucket().pinSize) {
            case Small: {
                dimenId = R.dimen.map_pin_text_margin_small;
                break;
            }
            case Large: {
                dimenId = R.dimen.map_pin_text_margin_large;
                break;
            }
            default: {
                dimenId = R.dimen.map_pin_text_margin;
                break;
            }
        }
        return AppContext.getResources().getDimensionPixelSize(dimenId);
    }

    private float getMarkerTextSize(Zone zone, @NonNull String zoneCaptionText) {
        // Captions over three characters use the long size: "12" keeps the normal size, "1234"
        // switches to the long one.
        boolean isLongText = zoneCaptionText.length() > 3;
        switch (zone.getBucket().pinSize) {
            case Small: {
                return (AppContext.getResources().getDimension(isLongText ? R.dimen.map_pin_text_size_small_long
                        : R.dimen.map_pin_text_size_small));
            }
            case Large: {
                return (AppContext.getResources().getDimension(isLongText ? R.dimen.map_pin_text_size_large_long
                        : R.dimen.map_pin_text_size_large));
            }
            default: {
                return (AppContext.getResources().getDimension(isLongText ? R.dimen.map_pin_text_size_long
                        : R.dimen.map_pin_text_size));
            }
        }
    }

    @NonNull
    public Bitmap createZoneMarker(Zone zone, boolean isSelected, @NonNull String zoneCaptionText, int forgroundColor) {
        LayoutInflater layoutInflater = LayoutInflater.from(AppContext.getApp());
        IconLabelBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.icon_label, null, false);
        View view = binding.getRoot();

        binding.label.setText(zoneCaptionText);
        binding.label.setTextColor(forgroundColor);
        binding.icon.setImageResource(getMarkerIcon(zone, isSelected));
        // getDimension already returns pixels, so the size is set in PX units to avoid scaling it
        // a second time.
        binding.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getMarkerTextSize(zone, zoneCaptionText));
        // The cast requires the label's parent in icon_label to be a FrameLayout; any other parent
        // throws ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.label.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, getMarkerMargin(zone));
        // Marks the label for relayout after its text size and margin changed.
        binding.label.requestLayout();

        return BitmapUtils.toBitmap(view);
    }

    @NonNull
    public Bitmap createLabelMarker(@NonNull String labelText) {
        LayoutInflater layoutInflater = LayoutInflater.from(AppContext.getApp());
        ItemLabelBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.label_marker, null, false);
        binding.label.setText(labelText);

        binding.label.requestLayout();

        return BitmapUtils.toBitmap(binding.getRoot());
    }
}
