/*
 * STAND-IN HOST: there is no Android device here, so Robolectric hosts the app. This start runs
 * the app from MainApplication, opens its launcher, LibraryActivity, with the stand-in
 * entitlement server running, prints what the library screen holds and what its bridge sends the
 * page, then signs in through the screen's own dialog. README: "Start the app".
 */
package appstart;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.common.io.CharStreams;
import com.midarex.RevistaFutbolTotal.AppTestCase;
import com.midarex.RevistaFutbolTotal.LibraryActivity;
import com.midarex.RevistaFutbolTotal.R;

import entitlementserver.EntitlementServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class LibraryScreen extends AppTestCase {
    @Override
    public void injectTest() {
    }

    @Test
    public void start() throws Exception {
        EntitlementServer server = new EntitlementServer(PORT).addAccount(EMAIL, PASSWORD).start();
        try {
            LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
            WebView page = findWebView(activity);
            System.out.println("Library screen: " + shadowOf(page).getLastLoadedUrl());
            String html = CharStreams.toString(new InputStreamReader(activity.getAssets().open("library.html"), StandardCharsets.UTF_8));
            System.out.println("Page text: " + html.replaceAll("(?s)<script.*?</script>|<head.*?</head>", "")
                    .replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim());
            finishLoading(page);
            System.out.println("Bridge ready event: " + eventDetail(lastScript(page)));

            callPage(page, "LibraryAPIActions", "authenticationService", "{\"method\":\"displaySignIn\"}");
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) dialog.findViewById(R.id.sign_in_email)).setText(EMAIL);
            ((EditText) dialog.findViewById(R.id.sign_in_password)).setText(PASSWORD);
            System.out.println("Signing in as " + EMAIL + " against the stand-in server");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> scripts(page).size() >= 3);
            for (String script : scripts(page).subList(1, scripts(page).size())) {
                System.out.println("Page update: " + eventDetail(script));
            }
        } finally {
            server.stop();
        }
    }
}
