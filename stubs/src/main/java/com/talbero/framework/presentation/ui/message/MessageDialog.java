package com.talbero.framework.presentation.ui.message;

import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.ui.VariformLaunchWidget;
import com.talbero.framework.presentation.variforms.api.IVariformLaunchable;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.framework.util.internationalization.UserMessage;
import com.talbero.framework.util.message.MessageCollector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host platform's MessageDialog: shows user messages, translated, in an OptionDialog
 * with an OK button; a message that can open a variform (IVariformLaunchable) is a launch link.
 */
public class MessageDialog {
    public static void showMessageDialog(MessageCollector inMessages, PropertyKey inTitle, PropertyKey inPreface) {
        List<UserMessage> messages = new ArrayList<>();
        for (Object message : inMessages.getMessages()) {
            messages.add((UserMessage) message);
        }
        showMessageDialog(null, messages, inTitle, inPreface, null, null);
    }

    public static void showMessageDialog(UserMessage inMessage, Object inOrigin, PropertyKey inTitle) {
        showMessageDialog(inOrigin, Collections.singletonList(inMessage), inTitle, null, null, null);
    }

    public static void showMessageDialog(Object inOrigin, BizViolation inViolation, Object inDetail, PropertyKey inTitle) {
        List<UserMessage> messages = new ArrayList<>();
        for (UserMessage message : FrameworkPresentationUtils.unChainBizViolation(inViolation)) {
            messages.add(message);
        }
        showMessageDialog(inOrigin, messages, inTitle, null, null, null);
    }

    public static void showMessageDialog(Object inOrigin, List<? extends UserMessage> inMessages, PropertyKey inTitle, PropertyKey inPreface,
                                         Object inDetail, Object inFooter) {
        List<Object> lines = new ArrayList<>();
        if (inPreface != null) {
            lines.add(FrameworkPresentationUtils.getTranslation(inPreface));
        }
        for (UserMessage message : inMessages) {
            String text = FrameworkPresentationUtils.getTranslation(message.getMessageKey(), message.getParms());
            lines.add(isLaunchable(message) ? launchLink((IVariformLaunchable) message, text) : text);
        }
        String title = inTitle == null ? "" : FrameworkPresentationUtils.getTranslation(inTitle);
        OptionDialog.show(inOrigin == null ? title : title + " (" + inOrigin + ")", lines, ButtonTypes.OK, null);
    }

    private static boolean isLaunchable(UserMessage inMessage) {
        return inMessage instanceof IVariformLaunchable && ((IVariformLaunchable) inMessage).getVariformId() != null;
    }

    /** A link that opens the message's variform; its value is the first of the attribute "source". */
    private static Object launchLink(IVariformLaunchable inMessage, String inText) {
        Map<String, Object> attributes = inMessage.getVariformAttributes();
        Object source = attributes == null ? null : attributes.get("source");
        VariformLaunchWidget link = new VariformLaunchWidget(inMessage.getVariformId(), attributes, inText);
        link.setValue(source instanceof List && !((List<?>) source).isEmpty() ? ((List<?>) source).get(0) : null);
        return link.getComponent();
    }
}
