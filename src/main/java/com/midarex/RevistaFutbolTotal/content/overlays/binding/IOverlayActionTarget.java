package com.midarex.RevistaFutbolTotal.content.overlays.binding;

import com.midarex.RevistaFutbolTotal.foliomodel.OnEventOverlayBinding;
import com.midarex.RevistaFutbolTotal.foliomodel.OverlayAction;

/**
 * An overlay that overlay actions can be run on.
 */
public interface IOverlayActionTarget
{
    /**
     * Told by the target when it has run an action (done) or could not (cancel).
     */
    interface ExecutionDelegate
    {
        /**
         * Called once the target has run the action.
         */
        void done();

        /**
         * Called instead of done when the target cannot run the action.
         */
        void cancel();
    }

    /**
     * Runs the action and then calls exactly one of the delegate's methods; may be called from
     * any thread.
     */
    void executeAction(OverlayAction action, ExecutionDelegate delegate, OnEventOverlayBinding.Type event);
}
