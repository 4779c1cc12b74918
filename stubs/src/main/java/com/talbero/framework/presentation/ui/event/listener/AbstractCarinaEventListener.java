package com.talbero.framework.presentation.ui.event.listener;

import com.talbero.framework.presentation.ui.event.CarinaUIEvent;
import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.framework.util.internationalization.PropertyKeyFactory;
import org.apache.log4j.Logger;
import org.zkoss.zk.ui.event.Event;

/**
 * Stand-in for the host platform's AbstractCarinaEventListener: hands each ZK event to
 * safeActionPerformed and logs, instead of throwing, what goes wrong there.
 */
public abstract class AbstractCarinaEventListener implements ICarinaEventListener {
    private static final Logger LOGGER = Logger.getLogger(AbstractCarinaEventListener.class);

    private final String _description;

    public AbstractCarinaEventListener() {
        this(null);
    }

    public AbstractCarinaEventListener(String inDescription) {
        _description = inDescription;
    }

    /**
     * The key of the text that introduces what this listener reports.
     */
    public PropertyKey getCreatePrefaceDescriptionKey() {
        return PropertyKeyFactory.valueOf(_description == null ? "framework.label.DETAILS" : _description);
    }

    protected abstract void safeActionPerformed(CarinaUIEvent inEvent);

    @Override
    public void onEvent(Event inEvent) {
        try {
            safeActionPerformed(new CarinaUIEvent(inEvent));
        } catch (RuntimeException e) {
            LOGGER.error("Event " + inEvent.getName() + " failed", e);
        }
    }
}
