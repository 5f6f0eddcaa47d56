/*
 * Turns a tree of overlay actions into Runnables that replay it. Parallel and sequence groups
 * become coordinating tasks built from their children, and sleep, link and single-target actions
 * become leaf tasks. Groups repeat their children loopCount times, or until canceled when it is
 * negative, and stop on a CancellationException, which leaves raise when their thread is
 * interrupted or their target reports cancel. Parallel groups hand each child to a background
 * executor and wait for all of them before the next round, while sequence groups run their
 * children in order on the calling thread. Children of a group wait for their target to finish; a
 * top-level action does not.
 */
package com.midarex.RevistaFutbolTotal.content.overlays.binding;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;

import com.midarex.RevistaFutbolTotal.MainApplication;
import com.midarex.RevistaFutbolTotal.R;
import com.midarex.RevistaFutbolTotal.analytics.TrackerService;
import com.midarex.RevistaFutbolTotal.analytics.UrlDestination;
import com.midarex.RevistaFutbolTotal.content.overlays.IOverlayView;
import com.midarex.RevistaFutbolTotal.debug.log.DpsLog;
import com.midarex.RevistaFutbolTotal.debug.log.DpsLogCategory;
import com.midarex.RevistaFutbolTotal.foliomodel.BaseOverlayAction;
import com.midarex.RevistaFutbolTotal.foliomodel.OnEventOverlayBinding;
import com.midarex.RevistaFutbolTotal.foliomodel.OpenLinkAction;
import com.midarex.RevistaFutbolTotal.foliomodel.OverlayAction;
import com.midarex.RevistaFutbolTotal.foliomodel.OverlayActionGroup;
import com.midarex.RevistaFutbolTotal.foliomodel.SleepOverlayAction;
import com.midarex.RevistaFutbolTotal.foliomodel.parser.OverlayType;
import com.midarex.RevistaFutbolTotal.folioview.controller.NavigationController;
import com.midarex.RevistaFutbolTotal.folioview.model.FolioViewModel;
import com.midarex.RevistaFutbolTotal.utils.ExternalIntentHandler;
import com.midarex.RevistaFutbolTotal.utils.FileUtils;
import com.midarex.RevistaFutbolTotal.utils.UriUtils;
import com.midarex.RevistaFutbolTotal.utils.concurrent.BackgroundExecutor;
import com.midarex.RevistaFutbolTotal.utils.concurrent.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

/**
 * Class that generates various kind of tasks for a given action groups
 */
public class OverlayActionTasks
{
    /**
     * Creates a runnable that will simulate an action described by the 'action' parameter.
     * Group actions will spawn new threads or run on the same thread.
     */
    private static Runnable internalCreateTaskForAction(
            BaseOverlayAction action, IOverlayView sender, String articleId, OnEventOverlayBinding.Type event,
            OverlayBindingActionService overlayBindingActionService, boolean isGroupAction)
    {
        // Stays null for a null action, an unknown action type, or a group whose type is neither
        // PARALLEL nor SEQUENCE, so callers must handle a null result.
        Runnable task = null;

         if (action instanceof OverlayActionGroup) {
             OverlayActionGroup group = (OverlayActionGroup)action;

             if (group.type == OverlayActionGroup.Type.PARALLEL) {
                 // A one-child parallel group is unwrapped to its child with isGroupAction
                 // unchanged, so no executor thread is used and the group's own loopCount plays no
                 // part.
                 if (group.actions != null && group.actions.size() == 1) {
                     // If this is a parallel task containing just one child then just run
                     // the child task in the group task thread.
                     BaseOverlayAction subtask = group.actions.get(0);
                     task = internalCreateTaskForAction(subtask, sender, articleId, event, overlayBindingActionService, isGroupAction);
                 } else {
                     // With zero or several children, the parallel task builds each child itself
                     // with isGroupAction true.
                     task = new ParallelActionTask(group, sender, articleId, event, overlayBindingActionService);
                 }
             } else if (group.type == OverlayActionGroup.Type.SEQUENCE) {
                 task = new SequenceActionTask(group, sender, articleId, event, overlayBindingActionService);
             }

         } else if (action instanceof SleepOverlayAction) {
             SleepOverlayAction sleepAction = (SleepOverlayAction)action;
             // A loopCount of zero or less counts as one period; for example, timeInMs 250 with
             // loopCount 3 gives 750 ms, and with loopCount 0 gives 250 ms.
             int sleepPeriods = sleepAction.loopCount > 0 ? sleepAction.loopCount : 1;
             task = new SleepActionTask(sleepAction.timeInMs * sleepPeriods);
         } else if (action instanceof OpenLinkAction) {
             // articleId is passed on as the link task's overlay id, which it only uses for
             // analytics.
             task = new OpenLinkActionTask((OpenLinkAction) action, articleId);
         } else if (action instanceof OverlayAction) {
             // Checked after the sleep and link branches, so if either of those types is an
             // OverlayAction subtype it still gets its own task; the order of these branches
             // matters.
             task = new SimpleActionTask((OverlayAction)action, sender, event, overlayBindingActionService, isGroupAction);
         }

        if (task == null) {
            DpsLog.d(DpsLogCategory.OVERLAYS, "Asked to create unsupported action %s",
                    action != null ? action.getClass().getName() : "null");
        }

        return task;
    }

    public static Runnable createTaskForAction(
            BaseOverlayAction action, IOverlayView sender, String articleId, OnEventOverlayBinding.Type event,
            OverlayBindingActionService overlayBindingActionService)
    {
        // Entry point for a top-level action: isGroupAction false means a single action does not
        // wait for its target to finish.
        return internalCreateTaskForAction(action, sender, articleId, event, overlayBindingActionService, false);
    }

    /**
     * Task that will coordinate the simulation of multiple tasks that run in parallel.
     */
    public static class ParallelActionTask implements Runnable
    {
        /**
         * Set by the inject call in the constructor and only read in runActions.
         */
        @Inject BackgroundExecutor _backgroundExecutor;

        /**
         * Holds only the children that produced a task, so it may be shorter than group.actions,
         * or empty.
         */
        private final List<Runnable> _tasks = new ArrayList<Runnable>();
        private final OverlayActionGroup _group;

        ParallelActionTask(OverlayActionGroup group, IOverlayView sender, String articleId, OnEventOverlayBinding.Type event,
                           OverlayBindingActionService overlayBindingActionService)
        {
            // Inject members through the application graph.
            MainApplication.getApplication().getApplicationGraph().inject(this);

            _group = group;

            // Prepare the tasks that will be run in parallel.
            for (BaseOverlayAction action: _group.actions) {
                // Children are built with isGroupAction true, so simple actions block their
                // executor thread until the target reports done or cancel.
                Runnable task = OverlayActionTasks.internalCreateTaskForAction(action, sender, articleId, event, overlayBindingActionService, true);
                if (task != null) {
                    _tasks.add(task);
                }
            }
        }

        @Override
        public void run()
        {
            // An empty group only logs, even with a negative loopCount, so it cannot spin forever.
            if (!_tasks.isEmpty()) {  // Bail out if there are no tasks.
                try {
                    // A negative loopCount loops until canceled
                    if (_group.loopCount < 0) {
                        // This loop ends only through a CancellationException from runActions,
                        // which the catch below absorbs.
                        while (true) {
                            runActions();
                        }
                    }
                    // A loopCount of 2 runs two rounds; 0 runs none, so the group then only logs.
                    for (int loop = _group.loopCount; loop > 0; --loop) {
                        runActions();
                    }
                } catch (CancellationException e) {
                    // Canceled
                }
            }

            // Logged whether the group finished its rounds, was canceled, or had no tasks.
            DpsLog.d(DpsLogCategory.OVERLAYS, "Finished with parallel action %s", _group.toString());
        }

        /**
         * Submits the children and waits until all of them have finished, so each loop round
         * starts after the previous one. A child's CancellationException, or an interrupt of this
         * thread, is passed on as a CancellationException after the round.
         */
        private void runActions() throws CancellationException
        {
            // One count per child; each wrapper counts down in finally, so the wait ends even when
            // a child throws.
            final CountDownLatch finished = new CountDownLatch(_tasks.size());
            // Shared by all wrappers of this round, so any single canceled child marks the whole
            // round canceled.
            final AtomicBoolean canceled = new AtomicBoolean(false);

            // Submit every individual task to the background executor so they run in parallel.
            for (final Runnable task : _tasks) {
                // The wrapper runs the child on an executor thread and records its cancellation.
                _backgroundExecutor.execute(
                        new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                try {
                                    task.run();
                                } catch (CancellationException e) {
                                    canceled.set(true);
                                } finally {
                                    finished.countDown();
                                }
                            }
                        });
            }

            try {
                // Blocks the group's thread until every child of this round has ended, whether it
                // succeeded or was canceled.
                finished.await();
            } catch (InterruptedException e) {
                // An interrupt of the group thread becomes cancellation, but children already
                // submitted keep running on their executor threads.
                throw new CancellationException();
            }
            if (canceled.get()) {
                // Thrown only after all children have ended, so one canceled child stops later
                // rounds but not its siblings in this round.
                throw new CancellationException();
            }
        }
    }

    /**
     * Task that will coordinate the simulation of multiple tasks that run in sequence in
     * the same thread.
     */
    private static class SequenceActionTask implements Runnable
    {
        private final List<Runnable> _tasks = new ArrayList<Runnable>();
        private final OverlayActionGroup _group;

        SequenceActionTask(OverlayActionGroup group, IOverlayView sender, String articleId, OnEventOverlayBinding.Type event,
                           OverlayBindingActionService overlayBindingActionService)
        {
            // Keeping the group lets run read its loopCount on every run.
            _group = group;

            // Prepare the individual tasks that will be run in sequence.
            for (BaseOverlayAction action : _group.actions) {
                // isGroupAction true makes each simple child wait for its target to finish, which
                // keeps the children strictly one after another.
                Runnable task = OverlayActionTasks.internalCreateTaskForAction(action, sender, articleId, event, overlayBindingActionService, true);
                if (task != null) {
                    _tasks.add(task);
                }
            }
        }

        @Override
        public void run()
        {
            // Bail out if there are no tasks.
            if (!_tasks.isEmpty()) {
                // A CancellationException from any child ends the current round and every later
                // one.
                try {
                    // A negative loopCount loops until canceled
                    if (_group.loopCount < 0) {
                        while (true) {
                            runActions();
                        }
                    }
                    // Same counting as the parallel group: a loopCount of 3 runs three rounds, and
                    // 0 runs none.
                    for (int loop = _group.loopCount; loop > 0; --loop) {
                        runActions();
                    }
                } catch (CancellationException e) {
                    // Canceled
                }
            }

            DpsLog.d(DpsLogCategory.OVERLAYS, "Finished with sequence action %s", _group.toString());
        }

        private void runActions() throws CancellationException
        {
            // Children run on the calling thread in list order, so a throwing child skips the rest
            // of the list.
            for (final Runnable task : _tasks)
                task.run();
        }
    }

    /**
     * Opens the URI of a link action: navto and goto URIs go to the navigation controller, and any
     * other URI is tracked and opened through handleUri, possibly after a confirmation dialog. The
     * task does not wait for the target, so an enclosing group moves on without waiting for the
     * link to be handled.
     */
    public static class OpenLinkActionTask implements Runnable
    {
        /**
         * These fields are set by the injection adapter during the constructor's inject call, and
         * _fileUtils and _folioViewModel are already used inside the constructor, so injection
         * must come first.
         */
        @Inject
        NavigationController _navigationController;
        @Inject
        TrackerService _trackerService;
        @Inject
        ExternalIntentHandler _externalIntentHandler;
        @Inject
        FileUtils _fileUtils;
        @Inject
        FolioViewModel _folioViewModel;
        @Inject
        ThreadUtils _threadUtils;

        /**
         * Computed once in the constructor, with relative paths already rewritten against the
         * folio.
         */
        private final Uri _uri;
        private final boolean _openInApp;
        private final boolean _requestConfirmation;
        private final String _overlayId;

        OpenLinkActionTask(OpenLinkAction action, String overlayId)
        {
            // Inject members through the application graph.
            MainApplication.getApplication().getApplicationGraph().inject(this);

            // Fix the Uri in case it's using a relative path
            if (action.uri != null && action.uri.getScheme() == null) {
                // Use HTMLResources folder as the root
                File htmlResourcesFolder = _fileUtils.appendPathToFile(_folioViewModel.getCurrentFolio().getRoot(), "HTMLResources");
                String newUriPath = action.uri.getPath().replaceFirst("HTMLResources", "file://"+htmlResourcesFolder.getAbsolutePath());

                _uri = Uri.parse(newUriPath);
            } else {
                _uri = action.uri;
            }

            _openInApp = action.openInApp;
            _requestConfirmation = action.requestConfirmation;
            _overlayId = overlayId;
        }

        @Override
        public void run()
        {
            // The scheme check, tracking, dialog and navigation all run through runOnUiThread, so
            // this method may return before the link is handled.
            _threadUtils.runOnUiThread(
                    new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Scheme matching below ignores case, so NAVTO and navto are handled
                            // alike.
                            final String scheme = _uri.getScheme();

                            if (scheme == null) {
                                DpsLog.e(DpsLogCategory.ACTIVITY, "Cannot activate link because uri scheme is null.");
                            } else if (scheme.equalsIgnoreCase("navto")) {
                                // Track overlay analytics before navigating
                                _trackerService.trackFolioOverlayStartedAtCurrentPosition(_overlayId, OverlayType.HYPERLINK);

                                // Use navto Uri to navigate
                                _navigationController.handleNavToUri(_uri);
                            } else if (scheme.equalsIgnoreCase("goto")) {
                                // Track overlay analytics before navigating
                                _trackerService.trackFolioOverlayStartedAtCurrentPosition(_overlayId, OverlayType.HYPERLINK);

                                // Use goto Uri to navigate
                                _navigationController.handleGoToUri(_uri);
                            } else {
                                // Track overlay analytics before navigating
                                _trackerService.trackFolioOverlayStartedAtCurrentPosition(_overlayId, OverlayType.HYPERLINK);

                                // Only http URIs count as URL clicks, and they are always recorded
                                // with the IN_DEVICE_BROWSER destination, whatever _openInApp
                                // holds.
                                if (UriUtils.isHttpUri(_uri)) {
                                    _trackerService.trackURLClicks(_uri.toString(), UrlDestination.IN_DEVICE_BROWSER, _overlayId, OverlayType.HYPERLINK);
                                }

                                // Launch the URI
                                if (_openInApp || !_requestConfirmation) {
                                    // Opens directly when the link opens in the app or needs no
                                    // confirmation; only an external link that requests
                                    // confirmation shows the dialog.
                                    openUri();
                                } else {
                                    // Request confirmation and navigate to the uri if the user accepts.
                                    Activity currentActivity = MainApplication.getCurrentActivity();
                                    // Without a current activity no dialog can be built, so the
                                    // link is not opened, although analytics were already recorded
                                    // above.
                                    if (currentActivity != null) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
                                        builder.setTitle(R.string.folio_external_link_dialog_title);
                                        builder.setMessage(R.string.folio_external_link_dialog_message);
                                        builder.setPositiveButton(R.string.folio_external_link_standard_open_action_text,
                                                new DialogInterface.OnClickListener()
                                                {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which)
                                                    {
                                                        // Only the positive button opens the URI; the
                                                        // negative button has no listener, so it just
                                                        // dismisses the dialog.
                                                        openUri();
                                                    }
                                                });
                                        builder.setNegativeButton(R.string.folio_external_link_standard_cancel_action_text, null);

                                        AlertDialog dialog = builder.create();
                                        dialog.show();
                                    } else {
                                        DpsLog.e(DpsLogCategory.ACTIVITY,
                                                "Cannot show external link dialog because the currentActivity is null");

                                    }
                                }
                            }
                        }
                    });
        }

        private void openUri()
        {
            // Both the direct path and the dialog's positive button end here, passing _openInApp
            // on to the controller.
            _navigationController.handleUri(_uri, _openInApp);
        }
    }

    /**
     * Task that will sleep for a given amount of time
     */
    private static class SleepActionTask implements Runnable
    {
        /**
         * Total delay in milliseconds, already multiplied by the loop count.
         */
        private int _timeInMs;

        SleepActionTask(int timeInMs)
        {
            _timeInMs = timeInMs;
        }

        @Override
        public void run()
        {
            try {
                // An interrupt ends the sleep early and becomes a CancellationException, which
                // stops the enclosing group's loops; the thread's interrupt flag is left cleared.
                Thread.sleep(_timeInMs);
            } catch (InterruptedException e) {
                throw new CancellationException();
            }
        }
    }

    /**
     * Extends the execution delegate given to a target with a wait and a cancel query, so
     * SimpleActionTask can block on the target's done or cancel call.
     */
    private interface ActionTaskDelegate extends IOverlayActionTarget.ExecutionDelegate
    {
        void await();
        boolean isCanceled();
    }

    /**
     * Task that will run a single action on a given target overlay package controller.
     */
    private static class SimpleActionTask implements Runnable
    {
        private final OverlayAction _action;
        private final IOverlayView _sender;
        private final OnEventOverlayBinding.Type _event;
        private final OverlayBindingActionService _bindingService;
        /**
         * Chooses the delegate: true blocks the calling thread until the target calls done or
         * cancel.
         */
        private final boolean _forGroup;


        SimpleActionTask(OverlayAction action, IOverlayView sender, OnEventOverlayBinding.Type event,
                         OverlayBindingActionService overlayBindingActionService,
                         boolean forGroup)
        {
            _bindingService = overlayBindingActionService;
            _action = action;
            _sender = sender;
            _forGroup = forGroup;
            _event = event;
        }

        @Override
        public void run()
        {
            // If no target is found, the action does nothing and does not throw.
            IOverlayActionTarget target = resolveTarget();

            if (target != null) {
                invokeActionOnTarget(target);
            }
        }

        private void invokeActionOnTarget(IOverlayActionTarget target)
        {
            // A top-level action returns as soon as executeAction returns, while inside a group
            // the blocking delegate holds this thread until the target ends the action.
            ActionTaskDelegate delegate = _forGroup ? new BlockingDelegate() : new NonBlockingDelegate();
            target.executeAction(_action, delegate, _event);

            // If the target never calls done or cancel, a grouped task waits here until its thread
            // is interrupted.
            delegate.await();

            if (delegate.isCanceled()) {
                // A target's cancel is turned into a CancellationException so the enclosing group
                // stops.
                throw new CancellationException();
            }
        }

        private IOverlayActionTarget resolveTarget()
        {
            // With an article and a named target, the target is looked up among the article's
            // overlays; otherwise the sender itself is used if it can take actions.
            if (_sender.getArticle() != null && _action.target != null) {
                View viewContainer = _bindingService.getOverlayById(_sender.getArticle(), _action.target);
                IOverlayActionTarget target = null;

                // A missing view, or one that cannot take actions, gives null.
                if (viewContainer instanceof IOverlayActionTarget) {
                    target = (IOverlayActionTarget)viewContainer;
                }

                return target;
            } else if (_sender instanceof IOverlayActionTarget) {
                return (IOverlayActionTarget)_sender;
            }

            return null;
        }
    }

    /**
     * Used for top-level actions: done and cancel are ignored and await returns at once, so
     * cancellation is never reported.
     */
    private static final class NonBlockingDelegate implements ActionTaskDelegate
    {
        @Override
        public void done()
        {
        }

        @Override
        public void await()
        {
        }

        @Override
        public void cancel()
        {
        }

        @Override
        public boolean isCanceled()
        {
            return false;
        }
    }

    private static final class BlockingDelegate implements ActionTaskDelegate
    {
        /**
         * Released once by either done or cancel; any later countDown has no effect because the
         * count is already zero.
         */
        private final CountDownLatch _flag = new CountDownLatch(1);
        /**
         * Volatile, and also guarded by this object's lock in cancel and isCanceled.
         */
        private volatile boolean _canceled = false;

        public void done()
        {
            _flag.countDown();
        }

        public void await()
        {
            try {
                // Waits for done or cancel; an interrupt of the waiting thread is reported as
                // cancellation.
                _flag.await();
            } catch (InterruptedException e) {
                throw new CancellationException();
            }
        }

        public void cancel()
        {
            // Setting the flag before counting down means a thread released by this cancel sees
            // _canceled as true.
            synchronized (this) {
                _canceled = true;
                _flag.countDown();
            }
        }

        public synchronized boolean isCanceled()
        {
            return _canceled;
        }
    }
}
