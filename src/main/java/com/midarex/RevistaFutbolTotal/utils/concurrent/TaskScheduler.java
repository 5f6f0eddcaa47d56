package com.midarex.RevistaFutbolTotal.utils.concurrent;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;

/**
 * A class which can be used to schedule tasks to be executed on an executor. Task scheduler may
 * have multiple tasks running at once.
 */
public class TaskScheduler {

    /**
     * Holds the original tasks rather than their wrappers, so the same Runnable can be passed to
     * cancel() and looked up by identity.
     */
    private final Set<Runnable> _runningTasks;

    // Queue
    private final BlockingQueue<Runnable> _queue;

    // The max number of tasks running at once
    private final int _maxSimultaneousTasks;

    /**
     * Guarded by the instance lock, like every other mutable field here.
     */
    private boolean _isPaused;

    /**
     * Maps each running task to its future so cancel() can reach it; entries are removed in
     * onTaskComplete.
     */
    private Map<Runnable, ListenableFuture<Void>> _taskToWrapper;

    // Runs the wrapped tasks
    private final Executor _executor;

    /**
     * Constructor for TaskScheduler.
     * @param executor to run tasks
     * @param queue to store pending tasks
     * @param maxSimultaneousTasks the max number of tasks running at once, at least 1
     */
    TaskScheduler(Executor executor, BlockingQueue<Runnable> queue, int maxSimultaneousTasks) {
        super();

        _runningTasks = new LinkedHashSet<>();
        _isPaused = false;
        _taskToWrapper = new LinkedHashMap<>();

        // Zero would leave every task in the queue forever, because hasCapacityToRun() could never
        // be true.
        if (maxSimultaneousTasks < 1) {
            throw new IllegalArgumentException("Must be able to run at least 1 task!");
        }
        _executor = executor;
        _queue = queue;
        _maxSimultaneousTasks = maxSimultaneousTasks;
    }

    /**
     * Runs the task right away when the task scheduler has the capacity to run the task and
     * is not paused. Otherwise the task is placed at the end of the queue and will be run
     * when there is a slot.
     */
    public synchronized void schedule(Runnable task) {
        // Tasks wait in the queue while paused even if slots are free; resume() or a completing
        // task drains them.
        if (!hasCapacityToRun() || _isPaused) {
            // Execution not possible because the max simultaneous tasks has been reached or paused
            _queue.add(task);
        } else{
            // The wrapper is created and mapped before execute(), so a task that finishes at once
            // still finds its entry to remove.
            ListenableFutureTask<Void> wrapper = wrap(task);
            // Scheduling the same Runnable twice while it runs overwrites its wrapper and counts
            // it only once in _runningTasks.
            _taskToWrapper.put(task,wrapper);

            // add our task to the currently running list
            _runningTasks.add(task);

            // execute our task
            _executor.execute(wrapper);
        }
    }

    /**
     * Resumes processing the queue.
     * Any tasks that were in progress before pausing will not be affected.
     * If the scheduler was not paused, this method has no effect.
     */
    public synchronized void resume() {
        // Queued tasks are started until every slot is taken; each completion then pulls the
        // next one.
        if (_isPaused) {
            _isPaused = false;
            while (!_isPaused && hasCapacityToRun() && !_queue.isEmpty()) {
                runNextTask();
            }
        }
    }

    /**
     * Stops processing the queue after any currently executing tasks are completed.
     * If scheduler is paused, this method has no effect.
     */
    public synchronized void pause() {
       // Running tasks are not interrupted; only new starts from the queue stop.
       _isPaused = true;
    }

    /** Returns whether processing the queue is paused. */
    public synchronized boolean isPaused() {
      return _isPaused;
    }

    /**
     * Cancels the given task, interrupting it, if it is currently running.
     * Queued tasks are not affected.
     */
    public synchronized void cancel(Runnable task) {
        // if task is running
        ListenableFuture<Void> wrapper = _taskToWrapper.get(task);

        // if trying to cancel task that isn't running, this will break so we have to check for
        // null values
        if (null != wrapper) {
            // Cancelling a future also completes it, which fires the done listener, so
            // onTaskComplete frees the slot.
            wrapper.cancel(true);
        }
    }

    /**
     * Removes all tasks in the queue and cancels, interrupting them, the
     * currently running tasks (if any).
     */
    public synchronized void cancelAll() {
        // clear the queue first
        _queue.clear();

        // cancel running tasks
        Iterator<Runnable> itr = _runningTasks.iterator();

        // Entries are removed through the iterator, because onTaskComplete, triggered by cancel,
        // also removes from _runningTasks and would otherwise break iteration.
        while (itr.hasNext()) {
            ListenableFuture<Void> wrapper = _taskToWrapper.get(itr.next());

            // Removal happens before cancel() so that the listener's runNextTask sees an
            // already-cleared queue and starts nothing.
            itr.remove();

            wrapper.cancel(true);
        }
    }

    /**
     * @return the list of current running tasks.
     */
    synchronized Set<Runnable> getRunningTasks() {
        // Returns a copy so callers cannot change the set or hit concurrent modification.
        return new LinkedHashSet<>(_runningTasks);
    }

    synchronized boolean hasCapacityToRun() {
        return  _runningTasks.size() < _maxSimultaneousTasks;
    }

    private synchronized void onTaskComplete(Runnable task) {
        // Runs on the worker thread that finished the task, because the listener uses the
        // same-thread executor; it takes the scheduler lock there.
        _taskToWrapper.remove(task);

        _runningTasks.remove(task);

        // Frees the slot before pulling the next task, so the capacity check in schedule()
        // succeeds.
        runNextTask();
    }

    // wraps our task in a future so it can be cancelled and report its completion
    private synchronized ListenableFutureTask<Void> wrap(final Runnable task) {
        // The null result makes this a Future<Void> that just signals completion.
        ListenableFutureTask<Void> wrapper = ListenableFutureTask.<Void>create(task, null);

        // add a done listener so we can execute the next task once current task completes.
        wrapper.addListener(new Runnable() {
            @Override
            public void run() {
                // Fires on normal completion, on an exception and on cancellation alike.
                onTaskComplete(task);
            }
        }, MoreExecutors.directExecutor());

        return wrapper;
    }

    // gets the next task to execute from the queue.
    private synchronized void runNextTask() {
        if (!this._isPaused) {
            // poll() returns null right away on an empty queue instead of blocking.
            Runnable task = _queue.poll();

            if (null != task) {
                // Goes through schedule(), which re-checks capacity and may put the task back at
                // the end of the queue.
                schedule(task);
            }
        }
    }
}
