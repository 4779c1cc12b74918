package com.talbero.framework.util.message;

import com.talbero.framework.portal.UserContext;
import com.talbero.framework.presentation.internationalization.MessageTranslator;
import com.talbero.framework.presentation.internationalization.MessageTranslatorUtils;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.UserMessageImp;
import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.framework.util.internationalization.TranslationUtils;
import com.talbero.framework.util.internationalization.UserMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host platform's MessageCollector: gathers the user messages of one request. A
 * collector has an error once it holds a message of severity SEVERE.
 */
public class MessageCollector implements java.io.Serializable {
    private final List<UserMessage> _messages = new ArrayList<>();
    private final transient List<Throwable> _throwables = new ArrayList<>();
    private IErrorOverrides _errorOverrides;

    public void appendMessage(Object inMessage) {
        if (inMessage instanceof BizViolation) {
            for (BizViolation bv = (BizViolation) inMessage; bv != null; bv = bv.getNext()) {
                _messages.add(bv);
            }
        } else if (inMessage instanceof UserMessage) {
            _messages.add((UserMessage) inMessage);
        } else if (inMessage instanceof Throwable) {
            registerExceptions((Throwable) inMessage);
        }
    }

    /** A message without a key is its default text. */
    public void appendMessage(MessageLevel inLevel, PropertyKey inKey, String inDefaultText, Object[] inParms) {
        UserMessageImp message = inKey == null ? new UserMessageImp(UserMessageImp.LITERAL, new Object[]{inDefaultText})
                : new UserMessageImp(inKey, inParms);
        message.setSeverity(inLevel);
        _messages.add(message);
    }

    public boolean containsMessage(PropertyKey inKey) {
        for (UserMessage message : _messages) {
            if (message.getMessageKey() == inKey) {
                return true;
            }
        }
        return false;
    }

    public IErrorOverrides getErrorOverrides() {
        return _errorOverrides;
    }

    public void setErrorOverrides(IErrorOverrides inErrorOverrides) {
        _errorOverrides = inErrorOverrides;
    }

    public int getMessageCount() {
        return _messages.size();
    }

    public Iterable<? extends Object> getMessages() {
        return new ArrayList<>(_messages);
    }

    public boolean hasError() {
        for (UserMessage message : _messages) {
            if (message.getSeverity().isAtLeast(MessageLevel.SEVERE)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Records a throwable as a severe message; a user message keeps its own key and parameters.
     */
    public void registerExceptions(Throwable inThrowable) {
        _throwables.add(inThrowable);
        if (inThrowable instanceof UserMessage) {
            appendMessage(inThrowable);
        } else {
            appendMessage(MessageLevel.SEVERE, UserMessageImp.LITERAL, null, new Object[]{String.valueOf(inThrowable)});
        }
    }

    /** The messages' texts in the user's translation, then the stack traces of the registered exceptions. */
    public Object toLoggableString(UserContext inUserContext) {
        MessageTranslator translator = TranslationUtils.getTranslationContext(inUserContext).getMessageTranslator();
        List<String> texts = new ArrayList<>();
        for (UserMessage message : _messages) {
            texts.add(MessageTranslatorUtils.format(translator.getMessage(message.getMessageKey()), message.getParms()));
        }
        java.io.StringWriter text = new java.io.StringWriter().append(texts.toString());
        for (Throwable throwable : _throwables) {
            throwable.printStackTrace(new java.io.PrintWriter(text.append('\n')));
        }
        return text.toString();
    }

    @Override
    public String toString() {
        return _messages.toString();
    }
}
