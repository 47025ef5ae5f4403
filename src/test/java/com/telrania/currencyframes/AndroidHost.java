package com.telrania.currencyframes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.squareup.picasso.Picasso;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import contentserver.ContentServer;

import java.io.File;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Does for each test what Android does at an app's start and what stands outside the app: it
 * makes the manifest's content providers and runs the content-server replacement, with the
 * connectivity check routed to it, while the test runs.
 */
final class AndroidHost extends ExternalResource {
    private static final int PORT = 18765;
    private ContentServer server;

    @Override
    @SuppressWarnings("unchecked")
    protected void before() throws Throwable {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(PORT));
        server = new ContentServer(new File("stubs/contentserver/data"), PORT);
        server.start();
        // Android keeps one process for the app's life. Robolectric ends each test's threads,
        // drops the work left on the main looper and makes new storage folders, so what the
        // libraries keep of the last test goes: Picasso's threads, ButterKnife's pending re-enabling
        // of clicks and FileProvider's folders.
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        Application application = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : application.getPackageManager()
                .getPackageInfo(application.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name)).create(provider);
        }
    }

    @Override
    protected void after() {
        stopServer();
    }

    void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /**
     * Runs the main looper, and moves the clock for work that other loopers hold back for a
     * while, until the condition holds.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
