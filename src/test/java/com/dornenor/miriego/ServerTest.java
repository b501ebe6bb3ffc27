package com.dornenor.miriego;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import com.dornenor.miriego.Comunication.Api;
import com.dornenor.miriego.helpers.MyPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in on a free port for each test, points the app at it and logs in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected StubServer server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("miriego.server", "http://127.0.0.1:" + server.port() + "/");
        context = RuntimeEnvironment.getApplication();
        MyPreferences.setUser(context, Api.RaizApi.Normal.post(context).checkLogin("agricultor", "riego2026").execute().body());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Restarts the stand-in on seed.json with each match of regex replaced. */
    protected void reiniciar(String regex, String reemplazo) throws Exception {
        server.stop();
        Path seed = Files.createTempFile("seed", ".json");
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
        Files.write(seed, json.replaceAll(regex, reemplazo).getBytes(StandardCharsets.UTF_8));
        System.setProperty("stub.seed", seed.toString());
        startServer();
        System.clearProperty("stub.seed");
    }

    /** What a pull on a refresh layout does: its spinner shows and its listener runs. */
    protected static void refrescar(SwipeRefreshLayout swiper) {
        swiper.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swiper, "mListener").onRefresh();
    }

    /** Runs the main looper until the condition holds, as replies come on the main thread. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }
}
