package com.melroto.yayafootball.base;

import android.text.Editable;
import android.text.TextWatcher;

public class BaseListener {

    /**
     * A TextWatcher whose callbacks do nothing, so a caller overrides only the one it needs.
     */
    public static class BaseTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
