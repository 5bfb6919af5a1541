/*
 * Runs one sequence of logins against shared storage: an empty password is rejected with a field
 * error, the first non-empty one is kept and opens the home screen, a different one is refused
 * with a toast, and the kept one opens home again.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.dorromex.passwordmanager.keep.safe.secure.backup.password.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Each call builds a new login screen, so only stored state carries from one call to the next.
     */
    private static LoginActivity type(String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.master_password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    private static String opened() {
        Intent next = AddActivityTest.nextStarted();
        // Null when the last step started no activity, as after the empty and the wrong passwords.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstStartStoresTheMasterPasswordAndLaterStartsCheckIt() {
        LoginActivity empty = type("");
        assertEquals("Required field", ((EditText) empty.findViewById(R.id.master_password)).getError().toString());
        assertNull(opened());

        LoginActivity first = type("master");
        assertTrue(first.isFinishing());
        assertEquals(MainActivity.class.getName(), opened());

        LoginActivity wrong = type("other");
        assertFalse(wrong.isFinishing());
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertNull(opened());

        assertTrue(type("master").isFinishing());
        assertEquals(MainActivity.class.getName(), opened());
    }
}
