package com.midarex.RevistaFutbolTotal.auth;

import com.midarex.RevistaFutbolTotal.signal.Signal;

/**
 * Who the user is signed in as, for the rest of the app.
 */
public interface AuthenticationProvider {
    /**
     * Dispatches the new sign-in state whenever it changes.
     */
    Signal<Boolean> getAuthenticationChangedSignal();

    /**
     * The state at the time of the call; the signal reports later changes.
     */
    boolean isAuthenticated();

    void logout();
}
