// Stand-in for com.fourhcode.forhutils.FUtilsValidation (ForhUtils, a GitHub/JitPack library not
// served here): a small working replacement written from this app's callers (RegisterActivity,
// AppDialog), not the real library. Each check that fails puts its error on the field.
package com.fourhcode.forhutils;

import android.util.Patterns;
import android.widget.EditText;

/**
 * Form field checks.
 */
public class FUtilsValidation {

    private FUtilsValidation() {
    }

    /**
     * True when the field's trimmed text is empty; the error is then set on the field.
     */
    public static boolean isEmpty(EditText editText, String error) {
        if (editText.getText().toString().trim().isEmpty()) {
            editText.setError(error);
            return true;
        }
        return false;
    }

    /**
     * True when both fields hold the same text; otherwise the error is set on both, the repeated
     * field last so it takes the focus.
     */
    public static boolean isPasswordEqual(EditText password, EditText repeatedPassword, String error) {
        if (password.getText().toString().equals(repeatedPassword.getText().toString())) {
            return true;
        }
        password.setError(error);
        repeatedPassword.setError(error);
        return false;
    }

    /**
     * True when the trimmed text is an e-mail address; otherwise errorIfEmpty or errorIfInvalid
     * is set on the field.
     */
    public static boolean isValidEmail(EditText editText, String errorIfEmpty, String errorIfInvalid) {
        String email = editText.getText().toString().trim();
        if (email.isEmpty()) {
            editText.setError(errorIfEmpty);
            return false;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            editText.setError(errorIfInvalid);
            return false;
        }
        return true;
    }

    /**
     * True when min &lt;= text length &lt;= max; a null text is never correct.
     */
    public static boolean isLengthCorrect(String text, int min, int max) {
        return text != null && text.length() >= min && text.length() <= max;
    }
}
