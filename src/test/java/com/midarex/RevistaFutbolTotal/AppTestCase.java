package com.midarex.RevistaFutbolTotal;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.midarex.RevistaFutbolTotal.configuration.SettingsService;
import com.midarex.RevistaFutbolTotal.jsapi.JsApiMediator;
import com.midarex.RevistaFutbolTotal.library.operation.FolioArchive;
import com.midarex.RevistaFutbolTotal.library.operation.Operation;
import com.midarex.RevistaFutbolTotal.model.Article;
import com.midarex.RevistaFutbolTotal.model.Folio;
import com.midarex.RevistaFutbolTotal.persistence.ApplicationOpenHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import dagger.ObjectGraph;

/**
 * Runs a test in the app as MainApplication starts it, and injects the test's @Inject fields from
 * the app's own graph.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingShadowWebView.class)
public abstract class AppTestCase {
    /**
     * The port of the local entitlement server that tests start.
     */
    protected static final int PORT = 18089;
    protected static final String EMAIL = "reader@example.com";
    /**
     * Holds characters that need escaping in a query or in markup, so sign-in is tested with them.
     */
    protected static final String PASSWORD = "s3cret&<pw>";

    @Before
    public void injectTest() {
        ObjectGraph graph = MainApplication.getApplication().getApplicationGraph();
        // Links every binding in the app's graph first, so the test graph shares its singletons.
        graph.validate();
        // The test module is added on top of the app's graph; the test's fields are injected from
        // the combination.
        graph.plus(new TestModule()).inject(this);
    }

    /**
     * Robolectric starts a new application for each test in one process: what a process holds
     * once is set back as a new process has it.
     */
    @After
    public void resetProcess() throws Exception {
        ((AtomicInteger) field(ApplicationOpenHelper.class, null, "_instanceCount")).set(0);
        // The cached DAOs are static and so outlive the application; they are cleared along with
        // the rest of the process state.
        forgetDaos();
        // Cleared so a test sees only activities of its own application.
        setField(MainApplication.class, "_currentActivity", null);
    }

    /**
     * Drops the tables' cached DAOs, as a new process starts without them.
     */
    protected static void forgetDaos() throws Exception {
        for (Class<?> table : new Class<?>[] {FolioArchive.class, Folio.class, Article.class}) {
            setField(table, "_dao", null);
        }
    }

    /**
     * owner is null for a static field.
     */
    protected static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void setField(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // Static fields only: there is no owner.
        field.set(null, value);
    }

    /**
     * Changes a value of the shipped settings for this test.
     */
    protected static void setSetting(SettingsService settings, String object, String key, Object value) throws Exception {
        // Changes the live settings object. A null object changes a key of the root; otherwise the
        // key goes in the named nested object.
        JSONObject root = (JSONObject) field(SettingsService.class, settings, "_settings");
        (object == null ? root : root.getJSONObject(object)).put(key, value);
    }

    /**
     * Runs the main looper until the condition holds, failing after five seconds.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 5000 ms from the first call.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Posted main-thread work runs only when the test idles the looper, so it is idled
            // before every check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition that holds at the deadline still passes.
            if (System.currentTimeMillis() > end) {
                fail("Timed out");
            }
            // Gives background threads time between checks.
            Thread.sleep(10);
        }
    }

    /**
     * Starts the operation and waits for its completion signal, which comes after all its
     * completion work.
     */
    protected static <T> void runToCompletion(Operation<T> operation) throws InterruptedException {
        AtomicBoolean completed = new AtomicBoolean();
        // The handler is added before start, so a completion that happens during start is not
        // missed.
        operation.getCompletionSignal().add(done -> completed.set(true));
        operation.start();
        waitFor(completed::get);
    }

    /**
     * Waits until no archive is stored: an archive removes its row after it has completed.
     */
    protected static void waitForArchivesRemoved() throws InterruptedException {
        waitFor(() -> {
            try {
                return FolioArchive.getDao().countOf() == 0;
            } catch (SQLException e) {
                // BooleanSupplier cannot throw a checked exception.
                throw new RuntimeException(e);
            }
        });
    }

    protected static WebView findWebView(Activity activity) {
        return findWebView(activity.getWindow().getDecorView());
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // Depth-first search: the first web view found is returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Calls a service as the page in the web view does.
     */
    protected static void callPage(WebView webView, String bridge, String service, String data) {
        ((JsApiMediator) shadowOf(webView).getJavascriptInterface(bridge)).call(service, data);
    }

    /**
     * Tells the web view's client that its page has loaded, as a real web view does.
     */
    protected static void finishLoading(WebView webView) {
        // The client is passed the last loaded url, as it would be after a real load.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
    }

    protected static List<String> scripts(WebView webView) {
        return ((RecordingShadowWebView) Shadow.extract(webView)).scripts;
    }

    protected static String lastScript(WebView webView) {
        List<String> scripts = scripts(webView);
        // Gives "" rather than failing when no script has been sent.
        return scripts.isEmpty() ? "" : scripts.get(scripts.size() - 1);
    }

    /**
     * Makes an app that opens the url known to the package manager.
     */
    protected static void installBrowserFor(String url) {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
    }

    protected static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * The detail of the window event that a script sent the page.
     */
    protected static String eventDetail(String script) {
        // Skips the 9 characters of "{detail: " and drops the 4 that close the call. "...{detail:
        // {"a":1}}));" gives {"a":1}.
        return script.substring(script.indexOf("{detail: ") + 9, script.length() - 4);
    }

    /**
     * A folio stored in the database, installed when its content folder is made.
     */
    protected static Folio storeFolio(String id, String productId, boolean isFree, boolean installed) throws Exception {
        // Each folio's root is a folder named by its id under the app's files dir.
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), id);
        Folio folio = new Folio(id, "Folio " + id, productId, isFree, false, root);
        if (installed) {
            // Only the folder's existence marks the folio installed.
            root.mkdirs();
        }
        Folio.getDao().create(folio);
        return folio;
    }

    /**
     * An article stored in the database, with the given Folio.xml unless it is null.
     */
    protected static Article storeArticle(Folio folio, String id, String folioXml) throws Exception {
        Article article = new Article(id, "Title " + id, folio);
        // The article's folder is always made, even without a Folio.xml.
        article.getRoot().mkdirs();
        if (folioXml != null) {
            Files.write(new File(article.getRoot(), "Folio.xml").toPath(), folioXml.getBytes(StandardCharsets.UTF_8));
        }
        Article.getDao().create(article);
        return article;
    }
}
