package com.talbero.util.concurrent;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the host platform's NamedThreadFactory: names each new thread with a prefix and a
 * running number.
 */
public class NamedThreadFactory implements ThreadFactory {
    private final ThreadFactory _delegate;
    private final String _prefix;
    private final AtomicInteger _count = new AtomicInteger();

    public NamedThreadFactory(ThreadFactory inDelegate, String inPrefix) {
        _delegate = inDelegate;
        _prefix = inPrefix;
    }

    @Override
    public Thread newThread(Runnable inRunnable) {
        Thread thread = _delegate.newThread(inRunnable);
        thread.setName(_prefix + "-" + _count.incrementAndGet());
        return thread;
    }
}
