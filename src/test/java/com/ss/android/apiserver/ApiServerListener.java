package com.ss.android.apiserver;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.File;

/**
 * Registered with surefire (pom.xml): before the first test of the run it starts the API server stand-in on a
 * free port with the data folder of property api.data (else the example one) and points the app at it
 * (api.server=http://localhost:port, read when each test's Application is made). A given api.server is kept.
 */
public class ApiServerListener extends RunListener {

    private static ApiServer server;

    /** The stand-in this run started, null when api.server named another. */
    public static ApiServer server() {
        return server;
    }

    /** Surefire's JUnit4 provider calls this before it runs the first test class. */
    @Override
    public synchronized void testRunStarted(Description description) throws Exception {
        if (server != null || System.getProperty("api.server") != null) {
            return;
        }
        server = new ApiServer(0, new File(System.getProperty("api.data", ApiServer.DEFAULT_DATA))).start();
        System.setProperty("api.server", "http://localhost:" + server.port());
    }
}
