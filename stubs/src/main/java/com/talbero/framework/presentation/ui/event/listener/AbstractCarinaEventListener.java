package com.talbero.framework.presentation.ui.event.listener;

import com.talbero.framework.FrameworkUiPropertyKeys;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.ui.event.CarinaUIEvent;
import com.talbero.framework.presentation.ui.message.MessageDialog;
import com.talbero.framework.util.BizFailure;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.UserMessageImp;
import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.framework.util.internationalization.PropertyKeyFactory;
import com.talbero.framework.util.internationalization.UserMessage;
import org.apache.log4j.Logger;
import org.zkoss.zk.ui.event.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host platform's AbstractCarinaEventListener: hands each ZK event to
 * safeActionPerformed and tells the user, instead of throwing, what goes wrong there: a BizFailure
 * by its translated message (or those of the violations it wraps), anything else as a system error,
 * which is also logged.
 */
public abstract class AbstractCarinaEventListener implements ICarinaEventListener {
    private static final Logger LOGGER = Logger.getLogger(AbstractCarinaEventListener.class);
    private static final PropertyKey TITLE_ERROR = PropertyKeyFactory.valueOf("framework.label.ERROR");
    private static final PropertyKey TITLE_SYSTEM_ERROR = PropertyKeyFactory.valueOf("framework.label.SYSTEM_ERROR");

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
        } catch (BizFailure e) {
            List<UserMessage> messages = new ArrayList<>();
            if (e.getCause() instanceof BizViolation) {
                FrameworkPresentationUtils.unChainBizViolation((BizViolation) e.getCause()).forEach(messages::add);
            } else {
                messages.add(e);
            }
            MessageDialog.showMessageDialog(null, messages, TITLE_ERROR, null, null, null);
        } catch (RuntimeException e) {
            LOGGER.error("Event " + inEvent.getName() + " failed", e);
            MessageDialog.showMessageDialog(new UserMessageImp(FrameworkUiPropertyKeys.ERROR__APPLICATION_ERROR, new Object[]{e}),
                    null, TITLE_SYSTEM_ERROR);
        }
    }
}
