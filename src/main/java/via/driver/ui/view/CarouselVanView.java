/*
 * Builds one carousel entry: it inflates the van layout into this LinearLayout, can fill its icon
 * and label from a CarouselVanInfo, and reports the entry's horizontal center so a caller can
 * place or scroll to it.
 */
package via.driver.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import app.common.StringHelper;

import app.res.LayoutRes;

import com.squareup.picasso.Picasso;

import app.ui.binding.RelativeLayoutBinding;

import via.driver.model.van.CarouselVanInfo;

public class CarouselVanView extends LinearLayout {

  private RelativeLayoutBinding binding;

  public CarouselVanView(Context context) {
    super(context);
    inflateLayout(context);
  }

  /**
   * Inflation must come before bindInfo, because binding stays null until inflateLayout runs.
   */
  public CarouselVanView(Context context, CarouselVanInfo info) {
    super(context);

    inflateLayout(context);
    bindInfo(info);
  }

  private void inflateLayout(Context context) {
    LayoutInflater inflater = (LayoutInflater)
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // attachToParent is true, so the inflated views become children of this layout.
    binding = DataBindingUtil.inflate(inflater, LayoutRes.carouselVan, this, true);
  }

  private void bindInfo(CarouselVanInfo info) {
    setImageResource(info.getImage());
    setText(info.getTitle());
  }

  private void setImageResource(String imagePath) {
    // A blank path leaves startIcon untouched, so it keeps whatever visibility the layout gives
    // it.
    if (!StringHelper.isBlank(imagePath)) {
      Picasso.get()
       .load(imagePath)
       .into(binding.startIcon);
      binding.startIcon.setVisibility(VISIBLE);
    }
  }

  private void setText(String text) {
    binding.labelView.setText(text);
  }

  public int getCenterXOffset(int windowWidth) {
    // This is the center minus the window width. For example, left 100 and width 200 give a center
    // of 200, and with a window of 1080 the result is 200 - 1080 = -880.
    return this.getLeft() + getWidth() / 2 - windowWidth;
  }

  public RelativeLayoutBinding getBinding() {
    return binding;
  }

  public int getCX() {
    return getLeft() + getWidth() / 2;
  }
}
