package com.callavia.hundred.hundredcabs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.callavia.hundred.hundredcabs.config.Config;
import com.callavia.hundred.hundredcabs.config.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * Base of the tests that run the app's screens against the backend stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestCase {
    protected BackendStub backend;
    private HttpServer forbidding;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendStub(Paths.get("stubs/backend"));
        Config.BASE_URL = "http://127.0.0.1:" + backend.start(0) + "/";
        new SessionManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopBackend() {
        backend.stop();
        if (forbidding != null) {
            forbidding.stop(0);
        }
    }

    /** From now on the app's calls go to a server on 127.0.0.1 that refuses each one with 403 Forbidden. */
    protected void forbidAllCalls() throws IOException {
        forbidding = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        forbidding.createContext("/", exchange -> {
            byte[] body = "Forbidden".getBytes("UTF-8");
            exchange.sendResponseHeaders(403, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        forbidding.start();
        Config.BASE_URL = "http://127.0.0.1:" + forbidding.getAddress().getPort() + "/";
    }

    /** Logs the stand-in's demo customer in, as a successful login would. */
    protected void loginDemoCustomer() {
        new SessionManager(RuntimeEnvironment.getApplication())
                .createLoginSession(1, "Asha Rao", "asha@example.com", "9876543210");
    }

    /** Runs the main looper until the condition holds (Volley answers arrive there), or fails after 10 s. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
