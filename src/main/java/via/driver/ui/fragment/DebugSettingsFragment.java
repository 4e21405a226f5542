/*
 * A developer debug settings screen built on PreferenceFragmentCompat. onCreate points the
 * preference manager at the "via.driver" shared preferences file and inflates
 * XmlIds.debug_settings. It then reads the session and debug flags, attaches click and change
 * listeners, and calls updateAllPreferences, which copies values from AppConfig, the config store
 * and each preference's stored text into that preference's value, summary and enabled state. While
 * the fragment is resumed it listens to the shared preferences file and reruns every binder on
 * each change. A change to the dialog key also resets the network manager's via() client.
 * CustomServerPreference gets its own dialog fragment, and other dialog preferences use the
 * library's default dialog.
 */
package via.driver.ui.fragment;

import app.common.LogManager;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.CheckBoxPreference;
import androidx.preference.DialogPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SeekBarPreference;

import via.driver.R;
import app.res.XmlIds;
import app.settings.AppConfig;

import java.util.Arrays;

import via.driver.general.ViaDriverApp;
import via.driver.ui.view.CustomServerDialogFragmentCompat;
import via.driver.ui.view.CustomServerPreference;
import via.driver.v2.debug.mockserver.MockServerSettingsFragment;

/**
 * Implementing OnSharedPreferenceChangeListener lets onResume register this instance and onPause
 * unregister it.
 */
public class DebugSettingsFragment extends PreferenceFragmentCompat
		implements SharedPreferences.OnSharedPreferenceChangeListener {

    /*============================================================================================*/
	// Members
    /*============================================================================================*/
	private boolean authenticated = false;
	/**
	 * Both flags are assigned only in onCreate, before the first updateAllPreferences. Later
	 * rebinds from onSharedPreferenceChanged reuse these values and do not recompute them.
	 * authenticated together with debugEnabled gates the dialog preference, and debugEnabled alone
	 * gates the mock server entry.
	 */
	private boolean debugEnabled = false;

	/*============================================================================================*/

	// Factory
    /*============================================================================================*/

	public static Fragment newInstance(Bundle args) {

		Fragment fragment = new DebugSettingsFragment();

		// The bundle is attached as given. Arguments must be set before the fragment is added.
		fragment.setArguments(args);

		return fragment;
	}

	/*============================================================================================*/

	// Binders
	/*============================================================================================*/
	private void bindSeekBarDelay() {
		SeekBarPreference preference =
                findPreference(getString(R.string.debug_settings_key_seekbar));

		preference.setValue(AppConfig.getInstance().getSeekBarDelay());
		// The slider shows AppConfig's delay but can be moved only while simulation is enabled in
		// AppConfig.
		preference.setEnabled(AppConfig.getInstance().isSimulationEnabled());
	}

	private void bindDialogRh() {

		Preference preference = (DialogPreference) findPreference(via.driver.general.AppContext.getApp().getString(R.string.debug_settings_key_dialog));

		if (preference != null) {
			preference.setSummary(AppConfig.getInstance().getDialogSummary());
			// Enabled only when there is no authenticated session and debug logging was on at
			// creation. For example, authenticated=false with debugEnabled=true enables it, and
			// each of the other three combinations disables it.
			preference.setEnabled(!authenticated && debugEnabled);
		}
	}

	private void bindEditTextTh() {

		EditTextPreference preference = findPreference(getString(R.string.debug_settings_key_edittext_t));

		if (preference != null) {
			preference.setSummary(preference.getText());
			// The summary mirrors the stored text, and the field is re-enabled on every rebind.
			preference.setEnabled(true);
		}
	}

	private void bindEditTextHh() {
		Preference preference = (EditTextPreference) findPreference(getString(R.string.debug_settings_key_edittext_h));
		preference.setSummary(AppConfig.getInstance().getEditTextHValue());
		// Both the summary and the default value come from AppConfig.getEditTextHValue(), not from
		// the preference's stored text.
		preference.setDefaultValue(AppConfig.getInstance().getEditTextHValue());
	}

	private void bindEditTextPh() {
		EditTextPreference preference =
                findPreference(via.driver.general.AppContext.getApp().getString(R.string.debug_settings_key_edittext_p));

		if (preference != null) {
			preference.setSummary(preference.getText());
		}
	}

	private void bindEditTextOh() {
		EditTextPreference preference =
                findPreference(via.driver.general.AppContext.getApp().getString(R.string.debug_settings_key_edittext_o));

		if (preference != null) {
			preference.setSummary(preference.getText());
		}
	}

	private void bindEditTextIh() {
		EditTextPreference preference =
                findPreference(via.driver.general.AppContext.getApp().getString(R.string.debug_settings_key_edittext_i));

		preference.setSummary(preference.getText());

	}

	private void bindHeartbeatInterval() {
		EditTextPreference preference =
				findPreference(via.driver.general.AppContext.getApp().getString(R.string.debug_settings_key_heartbeat_interval));

		if (preference != null) {
			String lowFrequencyInterval = String.valueOf(ViaDriverApp.getConfigStore().getConfig().features.heartbeat.getLowFrequencyIntervalSeconds());
			// TextUtils.isEmpty treats null and "" alike, so either falls back to the configured
			// interval. For example, an empty getText() with an interval of 300 gives "300".
			preference.setSummary(!TextUtils.isEmpty(preference.getText())
					? preference.getText()
					: lowFrequencyInterval);
		}
	}

	/**
	 * Change listener for list_y. Any selection resets the network manager's city config.
	 * Returning true accepts the new value so it is stored.
	 */
	private static boolean resetCityConfig(Preference preference, Object newValue) {
		ViaDriverApp.getNetworkManager().cityConfig().reset();
		return true;
	}

	private void bindCityOverride() {

		CheckBoxPreference checkBoxPreference =
               	findPreference(getString(R.string.debug_settings_key_city_config_override));
		checkBoxPreference.setChecked(AppConfig.getInstance().isCityConfigOverrideEnabled());

		Preference cityIdPreference = findPreference(getString(R.string.debug_settings_key_city_id));

		if (cityIdPreference != null) {
			String currentCityIdOrCurrent = ViaDriverApp.getConfigStore().getConfig().base.cityIdOverride;
			cityIdPreference.setSummary(currentCityIdOrCurrent);
			// The city id summary shows cityIdOverride from the config store. The field is
			// editable only while the override checkbox is checked, so unchecking it disables the
			// city id entry on the next rebind.
			cityIdPreference.setEnabled(checkBoxPreference.isChecked());
		}
	}

	private void bindEditTextUh() {

		EditTextPreference preference =
                findPreference(via.driver.general.AppContext.getApp().getString(R.string.debug_settings_key_edittext_u));

		if (preference != null) {
			preference.setSummary(preference.getText());
		}
	}

	private void bindEditTextBh() {

		EditTextPreference preference =
                findPreference(via.driver.general.AppContext.getApp().getString(R.string.debug_settings_key_edittext_b));

		if (preference != null) {
			preference.setSummary(preference.getText());
		}
	}

	private void bindEditTextCh() {

		EditTextPreference preference =
                findPreference(via.driver.general.AppContext.getApp().getString(R.string.debug_settings_key_edittext_c));

		if (preference != null) {
			preference.setSummary(preference.getText());
		}
	}

	private void bindListPreferenceYh() {

		ListPreference preference =
				findPreference(via.driver.general.AppContext.getApp().getString(R.string.debug_settings_key_list_y));

		// When the current value is not in getEntryValues(), indexOf gives -1 and the first entry of getEntries() is
		// used. getEntries() must have at least atIndex + 1 entries; an empty getEntries() throws.
		int atIndex = Arrays.asList(preference.getEntryValues()).indexOf(preference.getValue());
		if (atIndex == -1) {
			preference.setSummary(preference.getEntries()[0]);
		} else {
			preference.setSummary(preference.getEntries()[atIndex]);
		}
	}

	private void bindListPreferenceGh() {

		ListPreference preference =
                findPreference(via.driver.general.AppContext.getApp().getString(R.string.debug_settings_key_list_g));

		// Same fallback as list_y: a value not found in getEntryValues() falls back to getEntries()[0].
		int atIndex = Arrays.asList(preference.getEntryValues()).indexOf(preference.getValue());

		if (atIndex == -1) {
			preference.setSummary(preference.getEntries()[0]);
		} else {
			preference.setSummary(preference.getEntries()[atIndex]);
		}
	}

	private void bindCheckBoxEh() {
		((CheckBoxPreference) findPreference(getString(R.string.debug_settings_key_checkbox_e)))
				.setChecked(AppConfig.getInstance().isLoggingEnabled());
	}

	private void bindCheckBoxLh() {
		((CheckBoxPreference) findPreference(getString(R.string.debug_settings_key_checkbox_l)))
				.setChecked(AppConfig.getInstance().isCheckBoxLEnabled());
	}

	/**
	 * The cast expects the Boolean that a CheckBoxPreference passes as its new value. Checking
	 * calls LogManager.init() and unchecking calls LogManager.release(). Returning true lets the
	 * new checked state be stored.
	 */
	private static boolean onLoggingToggled(Preference preference, Object newValue) {
		if ((Boolean) newValue) {
			LogManager.init();
		}
		else {
			LogManager.release();
		}

		return true;
	}

	private void bindCheckBoxKh() {
		((CheckBoxPreference) findPreference(getString(R.string.debug_settings_key_checkbox_k)))
				.setChecked(AppConfig.getInstance().isCheckBoxKEnabled());
	}

	private void bindSeekBarTh() {
		((SeekBarPreference) findPreference(getString(R.string.debug_settings_key_seekbar_t)))
				.setValue(AppConfig.getInstance().getSeekBarTValue());
	}

	private void bindSeekBarDh() {

		SeekBarPreference preference =
				findPreference(getString(R.string.debug_settings_key_seekbar_d));

		preference.setValue(AppConfig.getInstance().getSeekBarDValue());
		// Like the delay slider, this slider's value and its enabled state each come from
		// AppConfig.
		preference.setEnabled(AppConfig.getInstance().isSeekBarDEnabled());
	}

	private void bindCheckBoxVh() {
		((CheckBoxPreference) findPreference(getString(R.string.debug_settings_key_checkbox_v)))
				.setChecked(AppConfig.getInstance().isCheckBoxVEnabled());
	}

	private void bindCheckBoxSh() {
		((CheckBoxPreference) findPreference(getString(R.string.debug_settings_key_checkbox_s)))
				.setChecked(AppConfig.getInstance().isCheckBoxSEnabled());
	}

	private void bindCheckBoxSh2() {
		((CheckBoxPreference) findPreference(getString(R.string.debug_settings_key_checkbox_s_2)))
				.setChecked(AppConfig.getInstance().isCheckBoxS2Enabled());
	}

	/*============================================================================================*/

	// Android
    /*============================================================================================*/

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		// Empty
	}

	@Override
	public void onDisplayPreferenceDialog(Preference preference) {

        CustomServerDialogFragmentCompat dialogFragment = null;

        if (preference instanceof CustomServerPreference) {
            dialogFragment = CustomServerDialogFragmentCompat
                .newInstance(preference.getKey(), preference.getTitle().toString());
        }

        if (dialogFragment != null && getFragmentManager() != null) {
            dialogFragment.setTargetFragment(this, 0);
            dialogFragment.show(getFragmentManager(), null);
        }
        else {
            // Reached for any other preference type, or when no fragment manager is available, and
            // hands the dialog to the library's default handling.
            super.onDisplayPreferenceDialog(preference);
        }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Set before addPreferencesFromResource so the inflated preferences read and write the
		// "via.driver" file rather than the default shared preferences.
		getPreferenceManager().setSharedPreferencesName("via.driver");

		addPreferencesFromResource(XmlIds.debug_settings);

		// True only when the session is active and the user is authenticated, so an active but
		// unauthenticated session counts as false.
		authenticated = via.driver.ui.fragment.auth.AuthenticationManager.getInstance().isSessionActive() && via.driver.ui.fragment.auth.AuthenticationManager.getInstance().isAuthenticated();
		debugEnabled = AppConfig.getInstance().isDebugLoggingEnabled();

        findPreference(getString(R.string.debug_settings_key_button_n))
            .setOnPreferenceClickListener(this::resetAndExit);

		// Only these list preferences get change listeners here. list_y resets the city config on
		// every choice, and list_g resets the city only for production.
		findPreference(getString(R.string.debug_settings_key_list_y))
				.setOnPreferenceChangeListener(DebugSettingsFragment::resetCityConfig);

		findPreference(getString(R.string.debug_settings_key_list_g))
				.setOnPreferenceChangeListener((preference, newValue) -> onEnvironmentChanged(preference, newValue));

		Preference mockPreference = findPreference(getString(R.string.debug_settings_key_mock_server));
		if (mockPreference != null) {
			mockPreference.setEnabled(debugEnabled);
			mockPreference.setOnPreferenceClickListener(this::openMockServerSettings);
		}

		Preference loggingToggle = findPreference(getString(R.string.debug_settings_key_checkbox_e));
		if (loggingToggle != null) {
			loggingToggle.setOnPreferenceChangeListener(DebugSettingsFragment::onLoggingToggled);
		}

		// Runs after both flags and all listeners are set, so the first bind already sees the
		// final flag values.
		updateAllPreferences();
	}

	/**
	 * When the fragment has no activity, nothing is reset. Otherwise the app session is reset and
	 * a back press closes the screen. Either way the click is reported as handled.
	 */
	private boolean resetAndExit(Preference preference) {

		final Activity activity = getActivity();

		if (activity != null) {
			via.driver.general.AppContext.getApp().resetSession();
			activity.onBackPressed();
		}

		return true;
	}

	/*============================================================================================*/

	@Override
	public void onPause() {
		super.onPause();
		// Unregisters in onPause, matching the registration in onResume, so rebinds happen only
		// while the screen is in the foreground.
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Any changed key triggers a full rebind, so summaries and enabled states follow every
		// edit, including edits made in dialogs.
		updateAllPreferences();

		if (key.equals(getString(R.string.debug_settings_key_dialog))) {
			// Only the dialog key resets the network manager's via() client. The rebind above has
			// already run by this point.
			ViaDriverApp.getNetworkManager().via().reset();
		}
	}

	private boolean onEnvironmentChanged(Preference preference, Object newEnvironment) {
		// Only the production choice resets the city, so its config is fetched again. Every value
		// is accepted, since the method always returns true.
		if (newEnvironment.equals(getString(R.string.debug_settings_environment_production)))
		{
			via.driver.general.AppContext.getApp().resetCity();
		}

		return true;
	}

	private boolean openMockServerSettings(Preference preference) {
		showMockServerDialog();
		return true;
	}

	private void showMockServerDialog() {
		// Uses the activity's support fragment manager, not this fragment's own, and tags the
		// dialog with its class name. requireActivity() throws if the fragment is not attached.
		FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
		DialogFragment mockDialog = MockServerSettingsFragment.newInstance();
		mockDialog.show(
				transaction,
				mockDialog.getClass().getName()

		);
	}

	/**
	 * Rebinds every preference from its source. It is called once from onCreate and again on each
	 * shared preference change while the fragment is resumed.
	 */
	private void updateAllPreferences() {
		bindDialogRh();
		bindEditTextCh();
		bindEditTextBh();
		bindListPreferenceGh();
		bindSeekBarDh();
		bindSeekBarTh();
		bindEditTextOh();
		bindHeartbeatInterval();
		bindEditTextPh();
		bindEditTextUh();
		bindSeekBarDelay();
		bindCheckBoxSh();
		bindEditTextIh();
		bindCheckBoxVh();
		bindCheckBoxSh2();
		bindCheckBoxKh();
		bindCheckBoxLh();
		bindEditTextHh();
		bindCityOverride();
		bindCheckBoxEh();
		bindEditTextTh();
		bindListPreferenceYh();
	}
}
