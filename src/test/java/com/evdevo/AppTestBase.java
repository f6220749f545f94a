package com.evdevo;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.net.URI;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.evdevo.utils.UpdateData;

import backend.BackendServer;
import io.realm.Realm;

/**
 * Runs each test class against the backend stand-in on the port of the "evdevo.baseUrl" setting,
 * with an empty store before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(URI.create(System.getProperty("evdevo.baseUrl")).getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void clearStore() {
        // FragmentLogin sets layout params in its global-layout listener, so each layout asks for
        // another: frames run only as the clock is moved on, not until the looper is empty.
        ShadowChoreographer.setPaused(true);
        // Screens may leave their context in the UpdateData singleton, which outlives a test.
        UpdateData.getInstance().context = null;
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.deleteAll());
        realm.close();
    }

    /** Runs the main looper until the condition holds (answers of the stand-ins arrive on other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            // A requested layout holds posted answers back until its frame runs, so the clock
            // moves on by a frame each round.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
