/*
 * Keeps a two-level registry, from article id to overlay id to view, guarded by the instance lock,
 * so that actions can look up the overlay they target. It also turns overlay events into work.
 * onOverlayEvent picks the overlay's bindings for the event and asks OverlayActionTasks to build a
 * task for each binding's action, passing itself along. It then runs every task it gets on the
 * background executor.
 */
package com.midarex.RevistaFutbolTotal.content.overlays.binding;

import android.view.View;

import com.midarex.RevistaFutbolTotal.content.overlays.IOverlayView;
import com.midarex.RevistaFutbolTotal.foliomodel.OnEventOverlayBinding;
import com.midarex.RevistaFutbolTotal.foliomodel.Overlay;
import com.midarex.RevistaFutbolTotal.model.Article;
import com.midarex.RevistaFutbolTotal.utils.concurrent.BackgroundExecutor;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Knows the overlay views of each shown article by overlay id, and runs the actions bound to the
 * events they fire.
 */
@Singleton
public class OverlayBindingActionService
{
    private final BackgroundExecutor _backgroundExecutor;
    /**
     * Inner maps are created per article on first registration and are dropped whole by
     * unregisterOverlays.
     */
    private final Map<String, Map<String, View>> _overlaysByArticle = new HashMap<String, Map<String, View>>();

    @Inject
    public OverlayBindingActionService(BackgroundExecutor backgroundExecutor)
    {
        _backgroundExecutor = backgroundExecutor;
    }

    /**
     * Synchronized, like the other registry methods, so registrations and lookups from different
     * threads see one consistent map.
     */
    public synchronized void registerOverlay(Article article, String overlayId, View view)
    {
        Map<String, View> overlays = _overlaysByArticle.get(article.getId());
        if (overlays == null) {
            overlays = new HashMap<String, View>();
            _overlaysByArticle.put(article.getId(), overlays);
        }
        // A second view with the same overlay id under one article replaces the first.
        overlays.put(overlayId, view);
    }

    public synchronized void unregisterOverlays(Article article)
    {
        _overlaysByArticle.remove(article.getId());
    }

    public synchronized View getOverlayById(Article article, String overlayId)
    {
        Map<String, View> overlays = _overlaysByArticle.get(article.getId());
        // Null when the article has no registered overlays or the id is unknown.
        return overlays == null ? null : overlays.get(overlayId);
    }

    /**
     * Runs, on the background executor, the action of each of the overlay's bindings to event.
     */
    public void onOverlayEvent(IOverlayView sender, Overlay overlay, OnEventOverlayBinding.Type event)
    {
        // Reads only the overlay's bindings and not the registry, so it needs no lock; only
        // bindings whose event matches produce work.
        for (OnEventOverlayBinding binding : overlay.bindings) {
            if (binding.event == event) {
                Runnable task = OverlayActionTasks.createTaskForAction(binding.action, sender,
                        sender.getArticle().getId(), event, this);
                // createTaskForAction can return null; such a binding is skipped.
                if (task != null) {
                    _backgroundExecutor.execute(task);
                }
            }
        }
    }
}
