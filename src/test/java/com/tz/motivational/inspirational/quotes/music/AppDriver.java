package com.tz.motivational.inspirational.quotes.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.tz.motivational.inspirational.quotes.music.activity.MainActivity;
import com.tz.motivational.inspirational.quotes.music.activity.SplashActivity;
import com.tz.motivational.inspirational.quotes.music.activity.playerscreen;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/** Drives the app in Robolectric the way a user does: from the launcher, through its own intents. */
final class AppDriver {

    static final int DURATION_MS = 60000;

    /** serve()'s answers wait for this, so a test can watch a download under way. */
    static volatile CountDownLatch hold = new CountDownLatch(0);

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Every audio source plays for a minute: the host's part, not the app's. */
    static void registerAudio() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION_MS, 0));
    }

    /** The splash, built from the launcher intent and created; start and resume are left to the caller. */
    static ActivityController<SplashActivity> createSplash() {
        registerAudio();
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launch).create();
    }

    static SplashActivity launch() {
        SplashActivity splash = createSplash().start().resume().visible().get();
        idle();
        return splash;
    }

    static MainActivity startMain() {
        SplashActivity splash = launch();
        splash.findViewById(R.id.startbtn).performClick();
        return follow(splash, MainActivity.class);
    }

    /** Opens the activity that from last started, with the intent it sent. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        T activity = build(from, type).setup().get();
        idle();
        return activity;
    }

    /** Builds, not yet created, the activity that from last started, with the intent it sent. */
    private static <T extends Activity> ActivityController<T> build(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent);
    }

    /** Opens the player with the intent from sent, its audio server pointed at serverUrl. */
    static ActivityController<playerscreen> player(Activity from, String serverUrl) {
        ActivityController<playerscreen> controller = build(from, playerscreen.class);
        set(controller.get(), "server_url", serverUrl);
        controller.setup();
        idle();
        return controller;
    }

    static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper, letting background threads work, until done holds (10 s at most). */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** A server on 127.0.0.1 answering each path of files with its bytes, and anything else with 404. */
    static HttpServer serve(Map<String, byte[]> files) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            byte[] body = files.get(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    /** A real PNG: one of the app's own placeholders. */
    static byte[] png() throws IOException {
        try (InputStream in = app().getResources().openRawResource(R.drawable.ic_play)) {
            return in.readAllBytes();
        }
    }

    static String text(Object view) {
        return ((android.widget.TextView) view).getText().toString();
    }

    static String url(HttpServer server, String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    static void set(Object target, String name, Object value) {
        try {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
