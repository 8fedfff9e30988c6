package testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import standin.StandInServer;

/** The stand-in web service for the tests: one per test sandbox, on a free port, with fresh data for each test. */
public final class StandIn {

    private static StandInServer server;
    /** Routes that fail (HTTP 503) until up() or the next fresh(); each is hooked into the server once. */
    private static final Set<String> DOWN = ConcurrentHashMap.newKeySet();
    private static final Set<String> HOOKED = ConcurrentHashMap.newKeySet();

    private StandIn() {
    }

    /** Starts the stand-in if needed, points the app at it (before the app's AppLink is loaded) and resets its data. */
    public static synchronized StandInServer fresh() {
        try {
            if (server == null) {
                server = new StandInServer().start(0);
                System.setProperty("app.base.url", server.baseUrl());
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        server.store.reset();
        up();
        return server;
    }

    /** Makes the route fail until up() or the next fresh(). */
    public static void down(String route) {
        DOWN.add(route);
        if (HOOKED.add(route)) {
            server.route(route, req -> DOWN.contains(route) ? StandInServer.Answer.status(503, "down") : null);
        }
    }

    public static void up() {
        DOWN.clear();
    }

    /** Runs the main looper (Volley delivers there) until the condition holds; fails after 15 s. */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) return;
            } catch (Exception ignored) {
                // not there yet
            }
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
