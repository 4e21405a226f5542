/*
 * Lists cities as radio-button rows with at most one checked, and reports the chosen city. The
 * selection lives in selectedPosition. Until the user picks, a row is checked when it matches the
 * configured real city id, or the first row is checked when there is none; selectCurrentCity can
 * set the position from that id up front. A check change in any row records the new position, may
 * send an analytics event, and rebinds every row so only that one stays checked.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.RadioItemBinding;

import java.util.List;

import via.driver.analytics.event.SwitchServiceEventScreen;
import via.driver.analytics.event.SwitchServiceSelectedService;
import via.driver.general.ViaDriverApp;
import via.driver.network.response.City;

import app.common.AnalyticsTracker;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityViewHolder> {

    private List<City> cities;
    /**
     * -1 means nothing is picked yet, and isCitySelected then falls back to the configured city.
     */
    private int selectedPosition = -1;
    /**
     * Each bind overwrites this with the id of the row just bound. A user selection sets it to
     * the chosen city.
     */
    private int selectedCityId = -1;
    /**
     * When true, each pick is reported to analytics as a login-screen service switch.
     */
    private boolean selectable;

    private Context context;

    public CityAdapter(Context context, List<City> cities, boolean isSelectableForLogin) {
        this.context = context;
        this.cities = cities;
        this.selectable = isSelectableForLogin;
    }

    private boolean hasValidSelection() {
        // Guards getSelectedCity against -1, an empty list and a position left over from a longer
        // list.
        return cities != null && !cities.isEmpty() && selectedPosition >= 0 && selectedPosition <=
                cities.size() - 1;
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    public City getSelectedCity() {
        return hasValidSelection() ? cities.get(selectedPosition) : null;
    }

    public void selectCurrentCity() {
        // If the configured id matches no city, selectedPosition keeps its old value; a null id
        // picks the first row.
        String currentCityId = ViaDriverApp.getConfigStore().getConfig().getRealCityId();

        if (currentCityId != null)
            for (int i = 0; i < cities.size(); i++) {
                if (currentCityId.equals(cities.get(i).getCityId())) {
                    selectedPosition = i;
                    break;
                }
            }
        else
            selectedPosition = 0;
    }


    public class CityViewHolder extends RecyclerView.ViewHolder {

        public RadioItemBinding binding;
        private City city;

        CityViewHolder(RadioItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Tapping anywhere on the row toggles the radio button, which runs onCheckedChanged.
            binding.container.setOnClickListener(this::onRowClick);
        }

        public void bind(int position) {
            city = cities.get(position);
            final String CityId = city.getCityId();
            // City ids must be decimal integer strings; parseInt throws otherwise.
            CityAdapter.this.selectedCityId = Integer.parseInt(CityId);
            binding.title.setText(cities.get(position).getName());
            // The listener is removed while the checked state is set from data, so this
            // programmatic change is not taken as a user pick. It is restored afterwards.
            binding.radioButton.setOnCheckedChangeListener(null);
            binding.radioButton.setChecked(CityAdapter.this.isCitySelected(position, CityId));
            binding.radioButton.setOnCheckedChangeListener(this::onCheckedChanged);
        }

        private void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // isChecked is not read, so toggling a checked row off still makes it the selection
            // and the rebind checks it again.
            CityAdapter.this.selectedPosition = getAdapterPosition();
            CityAdapter.this.selectedCityId = Integer.parseInt(city.getCityId());
            if (selectable && selectedCityId>=0){

                AnalyticsTracker.getInstance().dispatchEvent(new SwitchServiceSelectedService(
                        SwitchServiceEventScreen.LOGIN.name().toLowerCase(),
                        selectedCityId));

            }
            // Rebinding all rows unchecks the previously selected one.
            notifyDataSetChanged();
        }

        private void onRowClick(View view) {
            binding.radioButton.setChecked(!binding.radioButton.isChecked());
        }
    }

    private boolean isCitySelected(int position, String cityId) {
        boolean itemSelected;

        String savedCityId = ViaDriverApp.getConfigStore().getConfig().getRealCityId();

        // For example, with selectedPosition -1 and a configured id of "7", only the row whose id
        // is "7" is checked; with no configured id, row 0 is.
        if (this.selectedPosition >= 0) {
            itemSelected = this.selectedPosition == position;
        } else {
            if (savedCityId != null) {
                itemSelected = savedCityId.equals(cityId);
            } else {
                itemSelected = position == 0;
            }
        }

        return itemSelected;
    }

    @Override
    public void onBindViewHolder(CityViewHolder viewHolder, int position) {
        viewHolder.bind(position);
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CityViewHolder(RadioItemBinding.inflate(LayoutInflater.from(context)));
    }
}
