/*
 * Hosts the library page in a WebView loaded from the app's assets, and leaves the page's calls
 * into the app to a LibraryApiMediator created over that view and closed with the activity.
 * showAuthentication builds a sign-in dialog whose positive button passes the typed email and
 * password to signIn. signIn calls EntitlementService.signIn on the background executor. When that
 * returns false or throws, it posts a toast back to the UI thread.
 */
package com.midarex.RevistaFutbolTotal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.midarex.RevistaFutbolTotal.debug.log.DpsLog;
import com.midarex.RevistaFutbolTotal.debug.log.DpsLogCategory;
import com.midarex.RevistaFutbolTotal.entitlement.EntitlementService;
import com.midarex.RevistaFutbolTotal.entitlement.exceptions.EntitlementException;
import com.midarex.RevistaFutbolTotal.jsapi.LibraryApiMediator;
import com.midarex.RevistaFutbolTotal.utils.concurrent.BackgroundExecutor;
import com.midarex.RevistaFutbolTotal.utils.concurrent.ThreadUtils;

import javax.inject.Inject;

/**
 * The library screen: the library page shipped in the app's assets, joined to the services by a
 * LibraryApiMediator.
 */
public class LibraryActivity extends Activity {
    @Inject
    EntitlementService _entitlementService;
    @Inject
    BackgroundExecutor _backgroundExecutor;
    @Inject
    ThreadUtils _threadUtils;

    private LibraryApiMediator _mediator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything touches the @Inject fields; signIn later relies on
        // _entitlementService, _backgroundExecutor and _threadUtils being set here.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        WebView webView = new WebView(this);
        setContentView(webView);
        _mediator = new LibraryApiMediator(webView);
        webView.loadUrl("file:///android_asset/library.html");
    }

    @Override
    protected void onDestroy() {
        // _mediator is set on every path through onCreate, so it is never null here; it is closed
        // before the activity's own teardown.
        _mediator.close();
        super.onDestroy();
    }

    /**
     * Asks for the email address and password, and signs in with them off the UI thread.
     */
    public void showAuthentication() {
        final EditText email = new EditText(this);
        email.setId(R.id.sign_in_email);
        email.setHint(R.string.email);
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        final EditText password = new EditText(this);
        password.setId(R.id.sign_in_password);
        password.setHint(R.string.password);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout fields = new LinearLayout(this);
        fields.setOrientation(LinearLayout.VERTICAL);
        fields.addView(email);
        fields.addView(password);

        new AlertDialog.Builder(this)
                .setTitle(R.string.sign_in)
                .setView(fields)
                .setPositiveButton(R.string.sign_in, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The fields are read when the button is pressed, not when the dialog is
                        // built, so the values typed at that moment are used.
                        signIn(email.getText().toString(), password.getText().toString());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void signIn(final String email, final String password) {
        // The call to EntitlementService.signIn runs on the background executor, keeping the UI
        // thread free while it works.
        _backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Starts false so that an EntitlementException is treated the same as a refused
                // sign-in and also leads to the toast.
                boolean signedIn = false;
                try {
                    signedIn = _entitlementService.signIn(email, password);
                } catch (EntitlementException e) {
                    DpsLog.e(DpsLogCategory.AUTHENTICATION, e, "Sign-in failed");
                }
                // Only failure is reported from here; a successful sign-in shows nothing in this
                // method.
                if (!signedIn) {
                    // This code runs on the background executor, so the toast is posted to the UI
                    // thread before it is made.
                    _threadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(LibraryActivity.this, R.string.sign_in_failed, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }
}
