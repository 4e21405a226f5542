/*
 * Bottom sheet listing ways to get a sign-in code: a title row followed by the option names from
 * the config's cognito MFA code support options. Tapping a non-title row dismisses the sheet and
 * passes the chosen CodeOption to an MfaCodeViewModel scoped to the parent fragment, where the
 * parent screen can observe it. The session model is set up before the options model in
 * onCreateDialog because the options factory reads the login request id.
 */
package via.driver.ui.fragment.auth;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ResourceUtils;
import app.common.ViewModelFactoryKt;
import app.res.ColorRes;
import app.res.DrawableIds;
import app.res.LayoutRes;
import res.StringIds;
import app.ui.binding.IntegerTextBinding;
import app.ui.binding.ListLayoutBinding;
import app.ui.decoration.DividerItemDecoration;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;

/**
 * Must be shown as a child of another fragment, because requireParentFragment throws otherwise.
 */
public class BottomSheetCodeOptions extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {

    private ListLayoutBinding binding;
    /**
     * Scoped to the parent fragment, so the parent gets the same instance that receives the
     * selection.
     */
    private MfaCodeViewModel optionsModel;
    private AuthViewModel sessionModel;

    private void initOptionsViewModel() {
        optionsModel = ViewModelProviders.of(this.requireParentFragment(),
                ViewModelFactoryKt.viewModelFactory(this::createOptionsViewModelFactory)).get(MfaCodeViewModel.class);
    }

    private void initSessionViewModel() {
        sessionModel = ViewModelProviders.of(requireActivity(),
                ViewModelFactoryKt.viewModelFactory(this::createSessionViewModelFactory)).get(AuthViewModel.class);
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration());
        recyclerView.setAdapter(new OptionsAdapter());
    }

    private ViewModel createOptionsViewModelFactory() {
        // Reads sessionModel's login request id, so initSessionViewModel must run first;
        // onCreateDialog keeps that order.
        return new MfaCodeViewModel(getActivity().getApplication(), new AuthNetworkCalls(), sessionModel.getLoginRequestId());
    }

    private ViewModel createSessionViewModelFactory() {
        return new AuthViewModel(getActivity().getApplication());
    }

    /**
     * Each option carries a string id and an icon id, where 0 means none; TITLE has text but no
     * icon.
     */
    public enum CodeOption {
        NONE(0, 0),
        TITLE(StringIds.codeOptionTitle, 0),
        RESEND_SMS(StringIds.codeOptionResendSms, DrawableIds.icSms),
        SEND_CODE_BY_PHONE_CALL(StringIds.codeOptionPhoneCall, DrawableIds.icPhoneCall),
        SEND_CODE_BY_EMAIL(StringIds.codeOptionEmail, DrawableIds.icEmail),
        SUPPORT_CALL(StringIds.codeOptionSupportCall, DrawableIds.icSupportCall),
        EMAIL_SUPPORT(StringIds.codeOptionEmailSupport, DrawableIds.icEmail),
        TEMPORARY_PASSWORD(StringIds.codeOptionTemporaryPassword, DrawableIds.icTemporaryPassword);

        private int mStringId;
        private int mIconId;

        CodeOption(int stringId, int iconId) {
            mStringId = stringId;
            mIconId = iconId;
        }

        public int getIconId() {
            return mIconId;
        }

        public int getStringId() {
            return mStringId;
        }
    }

    public static BottomSheetCodeOptions newInstance() {
        return new BottomSheetCodeOptions();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The session model is created first because the options factory depends on it.
        initSessionViewModel();
        initOptionsViewModel();
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept in a field because setupRecyclerView and onStart both read it.
        this.binding = DataBindingUtil.inflate(inflater, LayoutRes.bottomSheetCodeOptions, container, false);
        setupRecyclerView();
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The root's parent is the sheet container. If BottomSheetBehavior.from rejects it, the
        // sheet keeps its default state and only a warning is logged.
        try {
            BottomSheetBehavior behavior = BottomSheetBehavior
                    .from((View) binding.getRoot().getParent());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } catch (Exception ex) {
            Timber.w("Could not expand code options sheet");
        }
    }

    private class OptionViewHolder extends RecyclerView.ViewHolder {
        private IntegerTextBinding binding;
        /**
         * Set by bind and read on click; null only before the holder is first bound.
         */
        private CodeOption option;

        public OptionViewHolder(IntegerTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.mTextView.setOnClickListener(this::onOptionClicked);
        }

        private void onOptionClicked(View view) {
            selectOption();
        }

        private void selectOption() {
            // The sheet closes before the option is passed on, and nothing is passed while option
            // is still null.
            dismiss();
            if (option != null)
                optionsModel.setCodeOptions(option);
        }

        public void bind(String item) {
            // valueOf needs an exact constant name, so a config entry that matches no CodeOption
            // makes it throw IllegalArgumentException.
            option = BottomSheetCodeOptions.CodeOption.valueOf(item);
            String text = AppContext.getResources().getString(option.getStringId());
            // The title row gets its own colour and is not clickable, so tapping it never selects
            // anything. For example, "RESEND_SMS" shows the resend-SMS text with the SMS icon id
            // set as the binding value.
            boolean isTitle = (option == CodeOption.TITLE);
            int textColor = ResourceUtils.getColor(isTitle ? ColorRes.codeOptionTitleText : ColorRes.codeOptionText);
            binding.mTextView.setTextColor(textColor);
            binding.mTextView.setClickable(!isTitle);
            binding.mTextView.setText(text);
            binding.setValue(option.getIconId());
        }
    }

    private class OptionsAdapter extends RecyclerView.Adapter<OptionViewHolder> {
        List<String> options;

        /**
         * The title is added first so it sits at position 0, and the config options follow in
         * config order with duplicates kept.
         */
        public OptionsAdapter() {
            options = new ArrayList<>();
            options.add(CodeOption.TITLE.toString());
            String[] supportOptions = ViaDriverApp.getConfigStore().getConfig().features.login.getCognito()
                    .getMfaCodeSupportOptions();
            options.addAll(Arrays.asList(supportOptions));
        }

        @Override
        public void onBindViewHolder(OptionViewHolder holder, int position) {
            holder.bind(this.options.get(position));
        }

        @Override
        public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with an inflater from the application context rather than the parent's
            // context.
            IntegerTextBinding binding = DataBindingUtil.inflate(LayoutInflater.from(AppContext
                    .getApp()), LayoutRes.itemCodeOption, parent, false);
            return new OptionViewHolder(binding);
        }

        @Override
        public int getItemCount() {
            return options.size();
        }
    }
}
