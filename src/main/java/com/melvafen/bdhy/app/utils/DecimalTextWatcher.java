package com.melvafen.bdhy.app.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps a money field a decimal amount: a leading "." becomes "0." and at most two decimals are
 * kept. Editing the text calls afterTextChanged again, which then finds nothing to change.
 */
public class DecimalTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (text.startsWith(".")) {
            s.insert(0, "0");
            return;
        }
        int dot = text.indexOf(".");
        if (dot >= 0 && text.length() - dot - 1 > 2) {
            s.delete(dot + 3, text.length());
        }
    }
}
