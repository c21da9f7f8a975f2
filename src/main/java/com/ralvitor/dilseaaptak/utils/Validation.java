package com.ralvitor.dilseaaptak.utils;

import android.util.Patterns;
import android.widget.EditText;

/**
 * Field checks for the forms: a failed check puts its message on the field and returns false.
 */
public class Validation {

    public static boolean hasText(EditText editText) {
        editText.setError(null);
        if (editText.getText().toString().trim().length() == 0) {
            editText.setError("Required");
            return false;
        }
        return true;
    }

    /**
     * An empty field passes unless required.
     */
    public static boolean isEmailAddress(EditText editText, boolean required) {
        String text = editText.getText().toString().trim();
        editText.setError(null);
        if (required && !hasText(editText)) {
            return false;
        }
        if (text.length() > 0 && !Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
            editText.setError("Invalid Email");
            return false;
        }
        return true;
    }
}
