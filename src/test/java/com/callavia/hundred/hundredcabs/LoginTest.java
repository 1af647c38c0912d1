/*
 * Checks the login screen in four cases: field errors for empty input, the server's message for a
 * wrong password, the stored session and the opened drawer for the right credentials, and the
 * error toast when requests are refused. submit fills both fields and taps the submit button. Each
 * case reads its outcome from toasts, field errors, the started intent or SessionManager's static
 * preferences. shows searches a view tree depth-first for a TextView whose text equals the given
 * string exactly.
 */
package com.callavia.hundred.hundredcabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.callavia.hundred.hundredcabs.config.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 2, log in: the form's own checks, then the server's answer. */
public class LoginTest extends BackendTestCase {

    static void submit(ActivityLogin login, String user, String password) {
        ((EditText) login.findViewById(R.id.edt_user_name)).setText(user);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void emptyFieldsAreRefusedOnTheForm() {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        submit(login, "", "");
        shadowOf(Looper.getMainLooper()).idle();
        // Besides the field error, the empty-username case puts this text somewhere under the
        // window's decor view, where shows finds it. The idle above lets it appear first.
        assertTrue(shows(login.getWindow().getDecorView(), "Enter Registerd Mobile No or Email"));
        assertEquals("Please Enter Valid Username", ((EditText) login.findViewById(R.id.edt_user_name)).getError().toString());

        // Once a username is given, the password check is reached, and the screen must stay open.
        submit(login, "9876543210", "");
        assertEquals("Please Enter Password", ((EditText) login.findViewById(R.id.edt_password)).getError().toString());
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsServersMessage() throws Exception {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        submit(login, "9876543210", "Wrong@12");
        waitUntil(() -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // An id of 0, which is also the default passed here, shows that no session was stored for
        // the refused login.
        assertEquals(0, SessionManager.pref.getInt("id", 0));
    }

    @Test
    public void rightCredentialsStoreSessionAndOpenDrawer() throws Exception {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        submit(login, "9876543210", "Secret@12");
        waitUntil(login::isFinishing);
        assertEquals(NavigationDrawerActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Customer 1, the demo customer, is now the session's id, and its name was saved along
        // with it.
        assertEquals(1, SessionManager.pref.getInt("id", 0));
        assertEquals("Asha Rao", SessionManager.pref.getString("customer_name", null));
    }

    @Test
    public void refusedRequestEndsWithItsMessage() throws Exception {
        forbidAllCalls();
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        submit(login, "9876543210", "Secret@12");
        waitUntil(() -> "Oops. AuthFailure error!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
    }

    /**
     * Returns true on the first match, testing a view before its children. A view that is neither
     * a matching TextView nor a ViewGroup, or a tree with no match, yields false. Matching is
     * exact and case-sensitive.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
