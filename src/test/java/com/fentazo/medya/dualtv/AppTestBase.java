package com.fentazo.medya.dualtv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: a fresh TVDataSingleton for each test, the main screen as the launcher
 * opens it, its context menus, and a local HTTP server for streams and the store listing.
 */
public abstract class AppTestBase {

    protected final Application app = RuntimeEnvironment.getApplication();
    protected HttpServer server;
    /** Requests the server has answered. */
    protected final AtomicInteger requests = new AtomicInteger();
    /** While true, streams stop sending but stay open. */
    protected volatile boolean stalled = false;
    private volatile boolean closed = false;

    @Before
    public void resetApp() throws Exception {
        // The singleton lives as long as the process; each test starts from a new one.
        Field instance = TVDataSingleton.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The update check is due only where a test asks for it.
        app.getSharedPreferences("CiftKanalTVVersionCheck", Context.MODE_PRIVATE).edit()
                .putString("LastCheckDate", new SimpleDateFormat("dd/MM/yyyy").format(new Date())).commit();
    }

    @After
    public void stopServer() {
        closed = true;
        if (server != null) {
            server.stop(0);
        }
    }

    protected MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The drawable resource that the image inside view shows. */
    protected static int drawableOf(View view, int imageId) {
        return shadowOf(((ImageView) view.findViewById(imageId)).getDrawable()).getCreatedFromResId();
    }

    protected static ListView channelList(MainActivity main) {
        return main.findViewById(R.id.kanallarListView);
    }

    /**
     * Long-presses the row at position, as a user would, and picks the context menu's entry.
     */
    protected static void pickFromContextMenu(AbsListView list, int position, int entry) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.showContextMenuForChild(list.getChildAt(position)));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main thread's tasks until the condition holds; the stand-in player reads on
     * threads of its own.
     */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Starts the server on this machine: /page answers the given text, any other path is a
     * stream that sends until the test stalls it.
     */
    protected String startServer(String page) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            OutputStream body = exchange.getResponseBody();
            if (exchange.getRequestURI().getPath().equals("/page")) {
                byte[] bytes = page.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/html");
                exchange.sendResponseHeaders(200, bytes.length);
                body.write(bytes);
                body.close();
                return;
            }
            exchange.sendResponseHeaders(200, 0);
            try {
                while (!closed) {
                    if (!stalled) {
                        body.write(new byte[1024]);
                        body.flush();
                    }
                    Thread.sleep(20);
                }
            } catch (IOException | InterruptedException e) {
                // the player closed the stream
            }
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }
}
