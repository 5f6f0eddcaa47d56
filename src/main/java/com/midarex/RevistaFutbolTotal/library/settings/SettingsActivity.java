/*
 * Builds a two-control settings screen in code: a check box that writes the tracker setting on
 * each toggle, and a sign-out button shown only while the authentication provider reports a
 * signed-in reader. A handler on the provider's authentication signal refreshes the button from
 * onCreate until onDestroy removes it.
 */
package com.midarex.RevistaFutbolTotal.library.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.midarex.RevistaFutbolTotal.MainApplication;
import com.midarex.RevistaFutbolTotal.R;
import com.midarex.RevistaFutbolTotal.analytics.TrackerService;
import com.midarex.RevistaFutbolTotal.auth.AuthenticationProvider;
import com.midarex.RevistaFutbolTotal.library.operation.SignOut;
import com.midarex.RevistaFutbolTotal.signal.Signal;
import com.midarex.RevistaFutbolTotal.utils.concurrent.ThreadUtils;

import javax.inject.Inject;

/**
 * The settings: whether analytics tracks the reader and, while signed in, signing out.
 */
public class SettingsActivity extends Activity {
    @Inject
    TrackerService _trackerService;
    @Inject
    AuthenticationProvider _authenticationProvider;
    @Inject
    ThreadUtils _threadUtils;

    private Button _signOut;
    private Signal.Handler<Boolean> _authenticationChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The injected fields are null until this runs, and the next lines read them.
        MainApplication.getApplication().getApplicationGraph().inject(this);

        CheckBox tracking = new CheckBox(this);
        tracking.setId(R.id.settings_tracking);
        tracking.setText(R.string.settings_tracking);
        tracking.setChecked(_trackerService.getTrackerEnabled());
        tracking.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                _trackerService.setTrackerEnabled(isChecked);
            }
        });

        _signOut = new Button(this);
        _signOut.setId(R.id.settings_sign_out);
        _signOut.setText(R.string.sign_out);
        _signOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click gets a SignOut from the application graph and calls postConstruct on
                // it by hand before start.
                SignOut signOut = MainApplication.getApplication().getApplicationGraph().get(SignOut.class);
                signOut.postConstruct();
                signOut.start();
            }
        });

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(tracking);
        layout.addView(_signOut);
        setContentView(layout);

        _authenticationChanged = new Signal.Handler<Boolean>() {
            @Override
            public void onDispatch(Boolean isAuthenticated) {
                // Views must be changed on the UI thread, and the handler is not told which thread
                // dispatches the signal.
                _threadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The Boolean passed in is ignored; showSignOut reads isAuthenticated
                        // afresh.
                        showSignOut();
                    }
                });
            }
        };
        _authenticationProvider.getAuthenticationChangedSignal().add(_authenticationChanged);
        // Sets the visibility for the signed-in state at creation time.
        showSignOut();
    }

    @Override
    protected void onDestroy() {
        // The anonymous handler holds this activity, so leaving it on the provider's signal would
        // keep the destroyed activity reachable and let it touch its views.
        _authenticationProvider.getAuthenticationChangedSignal().remove(_authenticationChanged);
        super.onDestroy();
    }

    private void showSignOut() {
        // GONE, unlike INVISIBLE, also frees the button's space in the layout.
        _signOut.setVisibility(_authenticationProvider.isAuthenticated() ? View.VISIBLE : View.GONE);
    }
}
