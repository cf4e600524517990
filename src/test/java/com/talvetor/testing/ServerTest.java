package com.talvetor.testing;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.talvetor.server.api.NetworkClient;
import com.talvetor.server.api.ServerApi;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import roboguice.RoboGuice;
import stubserver.HospitalServer;

/**
 * Base of the tests that run the app against the stand-in server, started here on a free port
 * with the app's client pointed at it.
 */
public abstract class ServerTest {
    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "abc123";

    protected HospitalServer server;
    private final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();

    @Before
    public void startServer() throws Exception {
        server = new HospitalServer(0, new PrintStream(serverLog, true, "UTF-8"));
        server.start();
        inject(NetworkClient.class).setServerUrl(server.getUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static <T> T inject(Class<T> type) {
        return RoboGuice.getInjector(app()).getInstance(type);
    }

    protected static void login() throws Exception {
        inject(ServerApi.class).login(PHONE, PASSWORD);
    }

    /** The last code that the stand-in's SMS log shows for the phone. */
    protected String codeSentTo(String phone) throws Exception {
        Matcher m = Pattern.compile("SMS to " + phone + ": verification code (\\d+)").matcher(serverLog.toString("UTF-8"));
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** How many requests the stand-in has answered on the path. */
    protected int requestsTo(String path) throws Exception {
        Matcher m = Pattern.compile("(?m)^" + Pattern.quote(path) + " -> ").matcher(serverLog.toString("UTF-8"));
        int count = 0;
        while (m.find()) {
            count++;
        }
        return count;
    }

    /** Runs the main looper until the condition holds, as background requests come back. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}
