/*
 * Provides the dialog that a CustomServerPreference opens to pick a server base URL. onCreate
 * reads the "summary" argument that newInstance set, and onBindDialogView then looks up the views
 * and copies that text into urlEditText. It also wires the preset buttons, the environment spinner
 * and the test button, all of which read or write that one field. The test button sends a Retrofit
 * request to the typed URL, and TestServerCallback shows the reply or error text, with setLoading
 * switching between progress bar and message. onDialogClosed writes the field to the preference
 * only on a positive close that its change listener accepts.
 */
package via.driver.ui.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.preference.DialogPreference;
import androidx.preference.PreferenceDialogFragmentCompat;

import app.core.ServerEnvironment;
import app.res.ResourceIds;
import res.StringIds;
import app.settings.AppConfig;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import timber.log.Timber;

import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.van.VanInfo;
import via.driver.network.ViaDriverExtraAPI;

public class CustomServerDialogFragmentCompat extends PreferenceDialogFragmentCompat {

    /**
     * These views stay null until onBindDialogView looks them up, so the listeners and callbacks
     * that touch them only work once the dialog view is bound.
     */
    private EditText urlEditText;
    /**
     * Read in onCreate, which runs before onBindDialogView copies it into urlEditText as the
     * starting text.
     */
    private String summary;
    private ProgressBar progressBar;
    private TextView messageView;

    /**
     * Shared by all four preset buttons and chooses a URL by the clicked view's id. It starts from
     * AppConfig's live URL, so an id matching none of the branches still yields that value, while
     * the live button itself takes base.liveUrl from the config store. It only fills the field;
     * nothing is stored until a positive close.
     */
    View.OnClickListener presetClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String baseUrl = AppConfig.getInstance().getLiveUrl();
            if (v.getId() == ResourceIds.liveServerButton) {
                baseUrl = ViaDriverApp.getConfigStore().getConfig().base.liveUrl;
            } else if (v.getId() == ResourceIds.stgServerButton) {
                baseUrl = getString(StringIds.stg);
            } else if (v.getId() == ResourceIds.dvServerButton) {
                baseUrl = getString(StringIds.dv);
            } else if (v.getId() == ResourceIds.svServerButton) {
                baseUrl = getString(StringIds.sv);
            }

            urlEditText.setText(baseUrl);
        }
    };

    /**
     * Both outcomes write their text to messageView and end the loading state, so the progress bar
     * is hidden again after any reply or error. Retrofit on Android runs these callbacks on the
     * main thread, so touching views here is allowed.
     */
    private class TestServerCallback implements Callback<ResponseBody> {

        @Override
        public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
            Timber.d("Test server - %s", response.message());
            // message() is the HTTP status reason phrase, so error statuses also arrive here and
            // are shown as a normal reply.
            messageView.setText(response.message());
            setLoading(false);
        }

        @Override
        public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
            Timber.d("Test server - %s", t.getMessage());
            messageView.setText(t.getMessage());
            setLoading(false);
        }
    }

    /**
     * Fills the spinner with preset environments followed by a "Select Env" placeholder. getCount
     * reports one fewer item, so the dropdown never lists the placeholder, while
     * setSelection(getCount()) selects exactly that hidden last index. Example: 10 items are
     * added, getCount returns 9, and selection index 9 is the placeholder.
     */
    private void setupEnvironmentSpinner(AppCompatSpinner spinner) {
        ArrayAdapter<ServerEnvironment> adapter = new ArrayAdapter<ServerEnvironment>(getContext(), android.R.layout.simple_spinner_dropdown_item) {
            @Override
            public int getCount() {
                return super.getCount() - 1;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // Only the placeholder's position equals the reduced count. Its text is cleared
                // and its name is set as a hint, so it is drawn as hint text rather than as a real
                // choice.
                if (position == getCount()) {
                    ((TextView) view.findViewById(android.R.id.text1)).setText("");
                    ((TextView) view.findViewById(android.R.id.text1)).setHint(getItem(getCount()).name);
                }

                return view;
            }
        };

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        adapter.add(new ServerEnvironment("NYC (Flex)", "user01@mail.example", "123123123", "<password>", null));
        adapter.add(new ServerEnvironment("NYC (Blue)", "user02@mail.example", "000002", "<password>", null));
        adapter.add(new ServerEnvironment("CHI", "user03@mail.example", "0001LY", "<password>", null));
        adapter.add(new ServerEnvironment("WAS", "user04@mail.example", "0000was2", "<password>", null));
        adapter.add(new ServerEnvironment("London", "user05@mail.example", "123123123", "<password>", null));
        adapter.add(new ServerEnvironment("KNT", "user06@mail.example", "000003","<password>", "https://region-a.backend.example:8443"));
        adapter.add(new ServerEnvironment("AUS", "user07@mail.example", "TESTT59","<password>", "https://region-b.backend.example:8080"));
        adapter.add(new ServerEnvironment("NEWCASTLE", "user08@mail.example", "TEST55","<password>", "https://region-c.backend.example"));
        adapter.add(new ServerEnvironment("AMSTERDAM", "user09@mail.example", "0001ams","<password>", "https://region-d.backend.example"));
        // Must stay last, because the reduced getCount and the getView check treat the final item
        // as the hint. Its null url and code make selecting it change nothing.
        adapter.add(new ServerEnvironment("Select Env", null, null, null, null));

        spinner.setAdapter(adapter);
        spinner.setSelection(adapter.getCount()); // Show the last item as a hint
        // An entry with a url overwrites the field, and an entry without one leaves the typed text
        // alone. An entry with a code saves a VanInfo at once, whether or not the dialog is later
        // confirmed.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ServerEnvironment environment = adapter.getItem(i);
                if(environment != null) {
                    if(environment.url != null) {
                        urlEditText.setText(environment.url);
                    }

                    if(environment.code != null) {
                        VanInfo vanInfo = new VanInfo(environment.code);
                        AppContext.getConfigAdapter().saveVanInfo(vanInfo);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Each press builds a new OkHttp client and Retrofit instance from the field's current text,
     * then runs testServer asynchronously. Retrofit's baseUrl throws IllegalArgumentException for
     * text that is not an HTTP URL or does not end in '/', and the catch shows that message
     * instead.
     */
    private void testConnection(View view) {
        try {
            String baseUrl = urlEditText.getText().toString();
            OkHttpClient okHttpClient = new OkHttpClient.Builder().build();

            Retrofit retrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(baseUrl)
                    .build();

            Timber.i("API Base URL = %1$s", baseUrl);
            ViaDriverExtraAPI viaAPI = retrofit.create(ViaDriverExtraAPI.class);

            // Loading starts only after every builder has succeeded, so a bad URL goes straight to
            // the catch, which shows the message view.
            setLoading(true);
            viaAPI.testServer().enqueue(new TestServerCallback());
        } catch (Exception exception) {
            Timber.e("Error creating URL: " + exception.getMessage());
            messageView.setText(exception.getMessage());
            setLoading(false);
        }
    }

    /**
     * ARG_KEY is the base class's key that getPreference uses to find the preference, and
     * "summary" is the extra key onCreate reads. The Bundle capacity of 1 is only an initial size;
     * both entries still fit.
     */
    public static CustomServerDialogFragmentCompat newInstance(String key, String summary) {
        CustomServerDialogFragmentCompat fragment = new CustomServerDialogFragmentCompat();
        Bundle args = new Bundle(1);
        args.putString(ARG_KEY, key);
        args.putString("summary", summary);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps exactly one of messageView and progressBar visible.
     */
    private void setLoading(boolean isLoading) {
        if (isLoading) {
            messageView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after onCreate, so summary is already set. The findViewById results are cast and used
     * without null checks, so the dialog layout must contain every id used here, with an
     * AppCompatSpinner at environmentSpinner.
     */
    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);

        Button testButton = (Button) view.findViewById(ResourceIds.testServerButton);
        progressBar = (ProgressBar) view.findViewById(ResourceIds.testServerProgress);
        messageView = (TextView) view.findViewById(ResourceIds.testServerMessage);

        urlEditText = (EditText) view.findViewById(android.R.id.edit);
        urlEditText.setText(summary);

        testButton.setOnClickListener(v -> testConnection(v));

        view.findViewById(ResourceIds.liveServerButton).setOnClickListener(presetClickListener);
        view.findViewById(ResourceIds.svServerButton).setOnClickListener(presetClickListener);
        view.findViewById(ResourceIds.stgServerButton).setOnClickListener(presetClickListener);
        view.findViewById(ResourceIds.dvServerButton).setOnClickListener(presetClickListener);

        setupEnvironmentSpinner((AppCompatSpinner) view.findViewById(ResourceIds.environmentSpinner));
    }

    /**
     * Only a positive close stores the URL; a cancel drops edits to the field, although a van code
     * picked in the spinner is already saved.
     */
    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            DialogPreference preference = getPreference();
            if (preference instanceof CustomServerPreference) {
                CustomServerPreference customPreference = (CustomServerPreference) preference;
                // Save the input string if the change listener accepts it
                if (customPreference.callChangeListener(urlEditText.getText())) {
                    customPreference.setValue(urlEditText.getText().toString());
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            summary = getArguments().getString("summary");
        }
    }
}
