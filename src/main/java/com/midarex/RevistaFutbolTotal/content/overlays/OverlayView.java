/*
 * Shows an overlay as a Button carrying the overlay's label and connects it to
 * OverlayBindingActionService. The constructor registers the view under its article and overlay id
 * so that actions can find it. A click reports a TAP event for the overlay to the service, which
 * runs the bound actions. When an action targets this view, executeAction moves to the UI thread
 * and changes visibility for show, hide or toggle, then reports done; any other action name is
 * cancelled.
 */
package com.midarex.RevistaFutbolTotal.content.overlays;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.midarex.RevistaFutbolTotal.content.overlays.binding.IOverlayActionTarget;
import com.midarex.RevistaFutbolTotal.content.overlays.binding.OverlayBindingActionService;
import com.midarex.RevistaFutbolTotal.foliomodel.OnEventOverlayBinding;
import com.midarex.RevistaFutbolTotal.foliomodel.Overlay;
import com.midarex.RevistaFutbolTotal.foliomodel.OverlayAction;
import com.midarex.RevistaFutbolTotal.model.Article;
import com.midarex.RevistaFutbolTotal.utils.concurrent.ThreadUtils;

/**
 * An overlay shown as a button with its label. A tap fires its TAP bindings; as a target it runs
 * the actions "show", "hide" and "toggle" on its visibility and cancels any other.
 */
public class OverlayView extends Button implements IOverlayView, IOverlayActionTarget {
    private final Article _article;
    private final ThreadUtils _threadUtils;

    public OverlayView(Context context, Article article, final Overlay overlay,
                       final OverlayBindingActionService bindingService, ThreadUtils threadUtils) {
        super(context);
        _article = article;
        _threadUtils = threadUtils;
        setText(overlay.label);
        // Registration is keyed by article id and overlay id; a later view registered with the
        // same pair replaces this one.
        bindingService.registerOverlay(article, overlay.id, this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // This view is passed as the sender so that the service can take the article id
                // from getArticle.
                bindingService.onOverlayEvent(OverlayView.this, overlay, OnEventOverlayBinding.Type.TAP);
            }
        });
    }

    @Override
    public Article getArticle() {
        return _article;
    }

    @Override
    public void executeAction(final OverlayAction action, final ExecutionDelegate delegate,
                              OnEventOverlayBinding.Type event) {
        // Actions arrive from tasks on the background executor, and a view's visibility must be
        // changed on the UI thread.
        _threadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("show".equals(action.name)) {
                    setVisibility(VISIBLE);
                } else if ("hide".equals(action.name)) {
                    // INVISIBLE hides the button but keeps its space in the layout, unlike GONE.
                    setVisibility(INVISIBLE);
                } else if ("toggle".equals(action.name)) {
                    setVisibility(getVisibility() == VISIBLE ? INVISIBLE : VISIBLE);
                } else {
                    // Returning here skips done, so each action gets exactly one delegate call, as
                    // IOverlayActionTarget requires.
                    delegate.cancel();
                    return;
                }
                delegate.done();
            }
        });
    }
}
