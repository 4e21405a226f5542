package app.storage;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Text watcher that hands each text change on; the steps before and after a change are not
 * needed by its users.
 */
public class SimpleTextWatcher implements TextWatcher {
    private final TextViewBindingAdapter.OnTextChanged onTextChanged;

    public SimpleTextWatcher(TextViewBindingAdapter.OnTextChanged onTextChanged) {
        this.onTextChanged = onTextChanged;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        onTextChanged.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
