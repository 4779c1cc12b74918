package com.talbero.framework.portal.rx;

import org.apache.log4j.Logger;

/**
 * Stand-in for the host platform's AbstractCarinaObserver: an rx observer with a name that hands
 * each value to safeOnNext and logs, instead of throwing, what goes wrong.
 */
public abstract class AbstractCarinaObserver<T> implements rx.Observer<T> {
    private static final Logger LOGGER = Logger.getLogger(AbstractCarinaObserver.class);

    private final String _name;

    public AbstractCarinaObserver(String inName) {
        _name = inName;
    }

    protected abstract void safeOnNext(T inValue);

    @Override
    public void onNext(T inValue) {
        try {
            safeOnNext(inValue);
        } catch (RuntimeException e) {
            LOGGER.error("Observer " + _name + " failed", e);
        }
    }

    @Override
    public void onError(Throwable inError) {
        LOGGER.error("Observer " + _name + " got an error", inError);
    }

    @Override
    public void onCompleted() {
    }
}
