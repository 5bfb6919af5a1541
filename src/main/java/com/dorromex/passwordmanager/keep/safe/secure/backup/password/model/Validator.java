package com.dorromex.passwordmanager.keep.safe.secure.backup.password.model;

import android.util.Patterns;

/**
 * Checks what a person types into the forms' site and mail fields.
 */
public class Validator {
    /**
     * A site such as example.com, http://example.com/login or https://www.example.co.uk.
     */
    public static boolean isWebsite(String text) {
        return Patterns.WEB_URL.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }
}
