/*
 * Checks Validator's two predicates on sample strings: isWebsite accepts host names with or
 * without a scheme and path, and isEmail needs a local part, an at sign and a domain.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValidatorTest {
    @Test
    public void websites() {
        assertTrue(Validator.isWebsite("example.com"));
        assertTrue(Validator.isWebsite("http://example.com/login"));
        assertTrue(Validator.isWebsite("https://www.example.co.uk"));
        assertFalse(Validator.isWebsite(""));
        assertFalse(Validator.isWebsite("not a site"));
        // A mail address is not taken as a website.
        assertFalse(Validator.isWebsite("ann@example.com"));
    }

    @Test
    public void mailAddresses() {
        assertTrue(Validator.isEmail("ann.smith+home@mail.example.com"));
        assertFalse(Validator.isEmail(""));
        assertFalse(Validator.isEmail("ann.example.com"));
        // An at sign with nothing after it fails.
        assertFalse(Validator.isEmail("ann@"));
    }
}
