package com.callavia.hundred.hundredcabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.callavia.hundred.hundredcabs.config.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 3 (register) and job 4 (forgot password), both reached from the login screen's links. */
public class RegistrationTest extends BackendTestCase {

    private static void register(RegistrationActivity reg, String name, String email, String mobile, String password) {
        ((EditText) reg.findViewById(R.id.edt_name)).setText(name);
        ((EditText) reg.findViewById(R.id.edt_email)).setText(email);
        ((EditText) reg.findViewById(R.id.edt_mobile)).setText(mobile);
        ((EditText) reg.findViewById(R.id.edt_password)).setText(password);
        reg.findViewById(R.id.btn_register).performClick();
    }

    private static RegistrationActivity openRegistration(ActivityLogin login) {
        login.findViewById(R.id.txt_register).performClick();
        return Robolectric.buildActivity(RegistrationActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    @Test
    public void newCustomerRegistersAndThenLogsIn() throws Exception {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        RegistrationActivity reg = openRegistration(login);
        register(reg, "Ravi Kumar", "ravi@example.com", "9123456789", "Ravi@123");
        waitUntil(reg::isFinishing);
        assertEquals("Registration successful", ShadowToast.getTextOfLatestToast());

        LoginTest.submit(login, "9123456789", "Ravi@123");
        waitUntil(login::isFinishing);
        assertEquals(NavigationDrawerActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Ravi Kumar", SessionManager.pref.getString("customer_name", null));
    }

    @Test
    public void takenMobileOrEmailIsRefused() throws Exception {
        RegistrationActivity reg = openRegistration(Robolectric.buildActivity(ActivityLogin.class).setup().get());
        register(reg, "Ravi Kumar", "ravi@example.com", "9876543210", "Ravi@123");
        waitUntil(() -> "Mobile number or email already registered".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        register(reg, "Ravi Kumar", "asha@example.com", "9123456789", "Ravi@123");
        waitUntil(() -> "Mobile number or email already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.isFinishing());
    }

    @Test
    public void shortMobileOrPasswordIsRefusedOnTheForm() {
        RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        register(reg, "Ravi Kumar", "ravi@example.com", "912345678", "Ravi@123");
        assertEquals("Please Enter 10 Digit Mobile No", ((EditText) reg.findViewById(R.id.edt_mobile)).getError().toString());
        register(reg, "Ravi Kumar", "ravi@example.com", "9123456789", "Ravi");
        assertEquals("Password must have at least 6 characters", ((EditText) reg.findViewById(R.id.edt_password)).getError().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordAnswersFromServer() throws Exception {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        login.findViewById(R.id.txt_forgot_pswd).performClick();
        ActivityForgotPassword forgot = Robolectric.buildActivity(ActivityForgotPassword.class, shadowOf(login).getNextStartedActivity()).setup().get();
        EditText user = (EditText) forgot.findViewById(R.id.edt_user_name);

        user.setText("9000000000");
        forgot.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "No account found for this mobile or email".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forgot.isFinishing());

        user.setText("9876543210");
        forgot.findViewById(R.id.btn_submit).performClick();
        waitUntil(forgot::isFinishing);
        assertEquals("Password reset link sent to your registered email", ShadowToast.getTextOfLatestToast());
    }
}
