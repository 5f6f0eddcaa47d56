package com.midarex.RevistaFutbolTotal.utils.concurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.midarex.RevistaFutbolTotal.AppTestCase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

public class ThreadUtilsTest extends AppTestCase {
    @Inject
    ThreadUtils _threadUtils;
    @Inject
    BackgroundExecutor _backgroundExecutor;

    private final AtomicInteger _runs = new AtomicInteger();
    private final Runnable _count = _runs::incrementAndGet;

    @Test
    public void runOnUiThreadRunsAtOnceOnTheMainThreadAndPostsFromOthers() throws Exception {
        _threadUtils.runOnUiThread(_count);
        assertEquals(1, _runs.get());
        List<String> threads = new ArrayList<>();
        _backgroundExecutor.execute(() -> {
            threads.add(Thread.currentThread().getName());
            _threadUtils.runOnUiThread(() -> threads.add(Thread.currentThread().getName()));
        });
        waitFor(() -> threads.size() == 2);
        assertNotEquals(Looper.getMainLooper().getThread().getName(), threads.get(0));
        assertEquals(Looper.getMainLooper().getThread().getName(), threads.get(1));
    }

    @Test
    public void postOnUiThreadWithRemovePreviousKeepsOnlyTheLastPost() {
        _threadUtils.postOnUiThread(_count, 0, false);
        _threadUtils.postOnUiThread(_count, 100, true);
        _threadUtils.postOnUiThread(_count, 0, false);
        _threadUtils.removeUiThreadRunnable(_count);
        _threadUtils.postOnUiThread(_count, 0, false);
        _threadUtils.postOnUiThread(_count, 0, false);
        _threadUtils.postOnUiThread(_count, 100, true);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals(1, _runs.get());
    }

    @Test
    public void namedThreadFactoryNumbersItsThreads() {
        ThreadFactory factory = ThreadUtils.getNamedThreadFactory("Pool");
        assertEquals("Pool-Thread-0", factory.newThread(_count).getName());
        assertEquals("Pool-Thread-1", factory.newThread(_count).getName());
    }
}
