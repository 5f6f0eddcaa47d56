package com.midarex.RevistaFutbolTotal.utils.concurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class TaskSchedulerTest {
    private final ExecutorService _executor = Executors.newCachedThreadPool();
    private final LinkedBlockingQueue<Runnable> _queue = new LinkedBlockingQueue<>();
    private final TaskScheduler _scheduler = new TaskScheduler(_executor, _queue, 2);
    private final List<String> _events = Collections.synchronizedList(new ArrayList<>());
    private final CountDownLatch _release = new CountDownLatch(1);

    @After
    public void stop() {
        _executor.shutdownNow();
    }

    /**
     * A task that runs until the test releases it or it is interrupted.
     */
    private Runnable task(String name) {
        return () -> {
            _events.add(name);
            try {
                _release.await();
            } catch (InterruptedException e) {
                _events.add(name + " interrupted");
            }
        };
    }

    private void awaitEvents(int count) throws InterruptedException {
        for (int i = 0; i < 500 && _events.size() < count; i++) {
            Thread.sleep(10);
        }
        assertEquals(_events.toString(), count, _events.size());
    }

    @Test
    public void runsAtMostTheCapAtOnceAndThenTheQueueInOrder() throws Exception {
        List<Runnable> tasks = new ArrayList<>();
        for (String name : new String[] {"a", "b", "c", "d"}) {
            tasks.add(task(name));
            _scheduler.schedule(tasks.get(tasks.size() - 1));
        }
        awaitEvents(2);
        assertEquals(2, _scheduler.getRunningTasks().size());
        // The two freed slots start the queued tasks at once, so the queue's order is read here.
        assertEquals(tasks.subList(2, 4), new ArrayList<>(_queue));
        _release.countDown();
        awaitEvents(4);
    }

    @Test
    public void pauseHoldsTheQueueUntilResume() throws Exception {
        _scheduler.pause();
        assertTrue(_scheduler.isPaused());
        _scheduler.schedule(task("a"));
        Thread.sleep(50);
        assertTrue(_events.isEmpty());
        _scheduler.resume();
        assertFalse(_scheduler.isPaused());
        awaitEvents(1);
    }

    @Test
    public void cancelInterruptsARunningTaskAndFreesItsSlot() throws Exception {
        Runnable first = task("a");
        _scheduler.schedule(first);
        _scheduler.schedule(task("b"));
        _scheduler.schedule(task("c"));
        awaitEvents(2);
        _scheduler.cancel(first);
        awaitEvents(4);
        assertTrue(_events.containsAll(Arrays.asList("a interrupted", "c")));
    }

    @Test
    public void cancelAllEmptiesTheQueueAndInterruptsTheRunningTasks() throws Exception {
        for (String name : new String[] {"a", "b", "c"}) {
            _scheduler.schedule(task(name));
        }
        awaitEvents(2);
        _scheduler.cancelAll();
        awaitEvents(4);
        assertTrue(_events.containsAll(Arrays.asList("a interrupted", "b interrupted")));
        assertTrue(_queue.isEmpty());
        assertTrue(_scheduler.getRunningTasks().isEmpty());
    }
}
