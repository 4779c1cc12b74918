/*
 * Provides the message objects and reporting entry points used to tell the user and the log about
 * errors. Message factories build either a fixed-text ParameterizedMessage or a LocalizableMessage
 * that translates its property key each time its text is asked for. Every public notify method
 * fills in defaults (a default user message, the class logger, a title key) and passes the result
 * to notifyImpl. notifyImpl writes one ERROR log entry when it has a logger and shows a dialog
 * when it has a user message. When it does both, the dialog also carries a timestamp captured
 * through a private log4j logger that writes into a shared StringWriter. An optional ErrorGuard
 * held by the caller suppresses repeated reports until success() is called.
 */
package com.talbero.crane.presentation.app.prototype;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.presentation.ui.message.MessageDialog;
import com.talbero.framework.util.BizFailure;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.UserMessageImp;
import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.framework.util.internationalization.UserMessage;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.framework.util.message.MessageCollectorImpl;
import com.talbero.framework.util.message.MessageCollectorUtils;
import com.talbero.framework.util.message.MessageLevel;

import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Layout;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Helpers for reporting errors to the user and to the log.
 */
public class CraneAppErrorUtils {

/*
* There are three distinct kinds of error messages:
* - bad input details (end user only: plain message in a popup)
* - system error minor (no end user: summary message in log file)
* - system error major (user notified: summarized message in popup)
*/

    /*
    * Detects repeated error reports: isRepeat() returns true if an earlier
    * error has not been cleared by success() since.
    */
    public static class ErrorGuard {
        /**
         * Clears the flag, so the next isRepeat() call returns false and the next error is
         * reported again.
         */
        public void success () { _isRepeatError = false; }
        /**
         * Returns the previous flag and then sets it. After construction or success(), the first
         * call returns false and every later call returns true, for example false, true, true, and
         * false again after success().
         */
        public boolean isRepeat () {
            boolean repeat = _isRepeatError;
            _isRepeatError = true;
            return repeat;
        }
        /**
         * Starts false, so the first error seen by a new guard is always reported.
         */
        private boolean _isRepeatError = false;
    }

    /**
     * Text source for log and dialog lines. Arguments may be null, meaning the message has no
     * parameters.
     */
    public interface ParameterizedMessage {
        @Nullable public List<Object> getMessageArgs ();
        @NotNull public String generateMessage ();
    }

    /**
     * In this class's implementation, generateMessage returns the same text as
     * generateLocalMessage.
     */
    public interface LocalizableMessage extends ParameterizedMessage {
        @NotNull public PropertyKey getMessageKey ();
        @NotNull public String generateLocalMessage ();
    }

    /*
    * Create a message from an existing string
    */
    @NotNull
    public static ParameterizedMessage newStringMessage (@Nullable String inMessageString) {
        // A null or empty string is replaced with a placeholder, so generateMessage never returns
        // an empty string.
        if (inMessageString == null  ||  inMessageString.isEmpty())
            inMessageString = "(no message)";
        final String messageString = inMessageString;
        // Plain string messages never carry arguments.
        final List<Object> messageArgs = null;

        ParameterizedMessage message = new ParameterizedMessage() {
            @Nullable @Override
            public List<Object> getMessageArgs () {
                return messageArgs;
            }

            @NotNull @Override
            public String generateMessage () {
                return messageString;
            }
        };

        return message;
    }

    /*
    * Create a message that generates its own text from a translation resource,
    * using the key of the given user message.
    */
    @NotNull
    public static LocalizableMessage newLocalizableMessage (@NotNull UserMessage inMessage) {
        // Only the key is carried over. The parameters of the given message are not passed, so its
        // text is translated with the no-argument lookup.
        return newLocalizableMessage(inMessage.getMessageKey());
    }

    /**
     * Adds one LocalizableMessage per non-null entry of the collector to the given list, changing
     * that list in place and returning it. A null collector leaves the list unchanged.
     */
    @NotNull
    public static List<LocalizableMessage> appendLocalizableMessage (@NotNull List<LocalizableMessage> inOutMessages,
                                                                     @Nullable MessageCollector inMc) {
        if (inMc != null) {
            for (Object rawUserMsg : inMc.getMessages()) {
                // Every entry is cast to UserMessage, so an entry of any other type throws
                // ClassCastException.
                UserMessage userMsg = (UserMessage) rawUserMsg;
                if (userMsg == null) {
                    continue;
                }
                inOutMessages.add(newLocalizableMessage(userMsg));
            }
        }
        return inOutMessages;
    }

    @NotNull
    public static LocalizableMessage newLocalizableMessage (@NotNull final PropertyKey inMessageKey) {
        // The cast passes null as the whole varargs array rather than as a single null element, so
        // the overload below treats it as having no arguments.
        return newLocalizableMessage(inMessageKey, (Object[]) null);
    }

    @NotNull
    public static LocalizableMessage newLocalizableMessage (@NotNull final PropertyKey inMessageKey,
                                               @Nullable final Object ... inMessageArgs) {
        final PropertyKey messageKey = inMessageKey;
        final List<Object> messageArgs;
        // A null array and an empty array both become null, so getMessageArgs never returns an
        // empty list. That null also selects the no-argument translation call below.
        if (inMessageArgs == null  ||  inMessageArgs.length == 0) {
            messageArgs = null;
        } else {
            // Arrays.asList is backed by the caller's array, so this read-only view still reflects
            // later changes the caller makes to that array.
            messageArgs = Collections.unmodifiableList(Arrays.asList(inMessageArgs));
        }

        LocalizableMessage message = new LocalizableMessage() {
            @NotNull @Override
            public PropertyKey getMessageKey () {
                return messageKey;
            }

            @Nullable @Override
            public List<Object> getMessageArgs () {
                return messageArgs;
            }

            @NotNull @Override
            public String generateMessage () {
                return generateLocalMessage();
            }

            // The text is looked up on every call, not once when the message is created.
            @NotNull @Override
            public String generateLocalMessage () {
                String message;
                if (messageArgs == null) {
                    message = FrameworkPresentationUtils.getTranslation(messageKey);
                } else {
                    message = FrameworkPresentationUtils.getTranslation(messageKey, messageArgs.toArray());
                }
                // A missing or empty translation falls back to the placeholder, so callers always
                // get some text.
                if (message == null  ||  message.isEmpty()) {
                    message = "(no message)";
                }
                return message;
            }
        };

        return message;
    }

    /*
    * Create a new user message-like object where the message is an already-resolved string.
    *
    * This is useful for displaying messages that have been translated, but where
    * you don't want MTs to have to translate the message.
    */
    @NotNull
    public static UserMessage newLiteralUserMessage (@Nullable String inMessageString) {
        // Same placeholder rule as newStringMessage, so the failure never carries an empty
        // literal.
        if (inMessageString == null  ||  inMessageString.isEmpty()) {
            inMessageString = "(no message)";
        }

        // The resolved string becomes the single parameter of the LITERAL_MESSAGE key.
        return new BizFailure(CraneErrorPropertyKeys.LITERAL_MESSAGE,
                                                null,
                                                new Object[] {inMessageString});
    }

    /**
     * Appends one violation with no exception to the given collector and returns that same
     * collector, so calls can be chained.
     */
    @NotNull
    public static MessageCollector systemErrorsAppendFromMessage (@NotNull MessageCollector inOutSystemErrors,
                                                                  @NotNull PropertyKey inMessageKey,
                                                                  @Nullable Object[] inMessageArgs) {
        Throwable exception = null;
        BizViolation entry = BizViolation.create(inMessageKey, exception, null, null, inMessageArgs);
        inOutSystemErrors.appendMessage(entry);
        return inOutSystemErrors;
    }

    /**
     * A bare null for the origin still selects the UserMessage/String overload below, because the
     * remaining argument types are UserMessage and String.
     */
    public static void notifyUserAndLog (@Nullable UserMessage inUserMessage,
                                         @Nullable String inSystemMessage,
                                         @Nullable Throwable inSystemCatch,
                                         @Nullable Logger inLogger) {
        notifyUserAndLog(/*inAppOrigin =*/null,
                         inUserMessage, inSystemMessage, inSystemCatch,
                         inLogger);
    }

    /*
    * Notify user and log system error
    */
    public static void notifyUserAndLog (@Nullable final LocalizableMessage inAppOrigin,
                                         @Nullable LocalizableMessage inUserMessage,
                                         @Nullable ParameterizedMessage inSystemMessage,
                                         @Nullable Throwable inSystemCatch,
                                         @Nullable Logger inLogger) {
        // With this default, this overload always reaches the dialog branch of notifyImpl.
        if (inUserMessage == null) {
            inUserMessage = newLocalizableMessage(CraneErrorPropertyKeys.ERROR_DEFAULT);
        }
        // With this fallback, this overload always logs.
        if (inLogger == null) {
            inLogger = LOGGER;
        }

        notifyImpl(newLocalizableMessage(CraneErrorPropertyKeys.TITLE_SYSTEM_ERROR_MAJOR),
                   inAppOrigin, inUserMessage, null,
                   inSystemMessage, inSystemCatch,
                   inLogger);
    }

    /*
    * Notify user and log system error, inAppOrigin is provided
    */
    public static void notifyUserAndLog (@Nullable final LocalizableMessage inAppOrigin,
                                         @Nullable UserMessage inUserMessage,
                                         @Nullable String inSystemMessage,
                                         @Nullable Throwable inSystemCatch,
                                         @Nullable Logger inLogger) {
        // The key and parameters are both copied, so a parameterized user message keeps its
        // arguments here, unlike newLocalizableMessage(UserMessage).
        LocalizableMessage messageForUser = null;
        if (inUserMessage == null) {
            messageForUser = newLocalizableMessage(CraneErrorPropertyKeys.ERROR_DEFAULT);
        } else {
            messageForUser = newLocalizableMessage(inUserMessage.getMessageKey(),
                                                   inUserMessage.getParms());
        }
        if (inLogger == null) {
            inLogger = LOGGER;
        }

        // A null or empty system text becomes the placeholder, so the log entry from this overload
        // always contains a system line.
        ParameterizedMessage systemMessage = newStringMessage(inSystemMessage);
        notifyImpl(newLocalizableMessage(CraneErrorPropertyKeys.TITLE_SYSTEM_ERROR_MAJOR),
                   inAppOrigin, messageForUser, null,
                   systemMessage, inSystemCatch,
                   inLogger);
    }

    /**
     * The user message is not defaulted here, so a null value would skip the dialog in notifyImpl.
     * The user details are passed on to both the log and the dialog.
     */
    public static void notifyUserAndLog (@Nullable final LocalizableMessage inAppOrigin,
                                         @NotNull LocalizableMessage inUserMessage,
                                         @Nullable MessageCollector inUserDetails,
                                         @Nullable ParameterizedMessage inSystemMessage,
                                         @Nullable Throwable inSystemCatch,
                                         @Nullable Logger inLogger) {
        if (inLogger == null) {
            inLogger = LOGGER;
        }

        notifyImpl(newLocalizableMessage(CraneErrorPropertyKeys.TITLE_SYSTEM_ERROR_MAJOR),
                   inAppOrigin, inUserMessage, inUserDetails,
                   inSystemMessage, inSystemCatch,
                   inLogger);
    }

    /*
    * Notify user and log system error, unless the guard reports a repeated error
    */
    public static void notifyUserAndLog (@Nullable ErrorGuard inErrorGuard,
                                         @Nullable final LocalizableMessage inAppOrigin,
                                         @Nullable LocalizableMessage inUserMessage,
                                         @Nullable ParameterizedMessage inSystemMessage,
                                         @Nullable Throwable inSystemCatch,
                                         @Nullable Logger inLogger) {
        // The guard is checked before anything else. Because isRepeat also sets its flag, every
        // later call with the same guard returns early until success() is called. A null guard
        // always reports.
        if (inErrorGuard != null && inErrorGuard.isRepeat()) {
            return;
        }
        if (inUserMessage == null) {
            inUserMessage = newLocalizableMessage(CraneErrorPropertyKeys.ERROR_DEFAULT);
        }
        if (inLogger == null) {
            inLogger = LOGGER;
        }

        notifyImpl(newLocalizableMessage(CraneErrorPropertyKeys.TITLE_SYSTEM_ERROR_MAJOR),
                   inAppOrigin, inUserMessage, null,
                   inSystemMessage, inSystemCatch,
                   inLogger);
    }

    /*
    * Notify user about an error
    *
    * Shows the message to the UI operator without writing to the log.
    */
    public static void notifyUser (@Nullable final LocalizableMessage inAppOrigin,
                                   @NotNull LocalizableMessage inUserMessage,
                                   @Nullable MessageCollector inUserDetails) {
        // Passing a null logger makes notifyImpl skip the log entry and also the timestamp line in
        // the dialog.
        notifyImpl(newLocalizableMessage(CraneErrorPropertyKeys.TITLE_USER_ERROR),
                   inAppOrigin, inUserMessage, inUserDetails,
                   null, null,
                   null);
    }

    /*
    * Notify server log about an error
    *
    * Writes the problem to the log without showing anything to the UI operator.
    */
    public static void notifyLog (@Nullable final ParameterizedMessage inAppOrigin,
                                  @Nullable final ParameterizedMessage inSystemMessage,
                                  @Nullable Throwable inSystemCatch,
                                  @Nullable Logger inLogger) {
        // The logger is defaulted and the user message is null, so this method always logs and
        // never shows a dialog. Its origin may be a plain ParameterizedMessage.
        if (inLogger == null) {
            inLogger = LOGGER;
        }
        notifyImpl(newLocalizableMessage(CraneErrorPropertyKeys.TITLE_SYSTEM_ERROR_MINOR),
                   inAppOrigin, null, null,
                   inSystemMessage, inSystemCatch,
                   inLogger);
    }

    /*
    * Notify user and log an error in one function.
    *
    * If a logger is given, the report is written to the log; if a user message is
    * given, it is shown to the end user in an error popup dialog.
    */
    private static void notifyImpl (@NotNull final LocalizableMessage inTitle,
                                    @Nullable ParameterizedMessage inAppOrigin,
                                    @Nullable final LocalizableMessage inUserMessage,
                                    @Nullable MessageCollector inUserDetails,
                                    @Nullable ParameterizedMessage inSystemMessage,
                                    @Nullable Throwable inSystemCatch,
                                    @Nullable Logger inLogger) {
        // Catching Throwable keeps any failure while reporting from reaching the caller. Such a
        // failure is logged to LOGGER instead.
        try {
            // The request context supplies the user context used to render the log text.
            RequestContext rc = PresentationContextUtils.getRequestContext();

            if (inLogger != null) {
                // The whole report is logged as a single ERROR event, while the lines inside the
                // collector are recorded at WARNING level.
                Level logLevel = Level.ERROR;
                MessageLevel msgLevel = MessageLevel.WARNING;
                MessageCollector logMessages = MessageCollectorFactory.createMessageCollector();
                // Log lines are added in a fixed order: title, origin, user message, details,
                // system message, then any registered exception.
                logMessages.appendMessage(msgLevel, null, inTitle.generateMessage(), null);
                if (inAppOrigin == null) {
                    // "Reasonable" message
                    inAppOrigin = newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_DEFAULT);
                }
                logMessages.appendMessage(msgLevel, null, inAppOrigin.generateMessage(), null);
                if (inUserMessage != null) {
                    logMessages.appendMessage(msgLevel, null, inUserMessage.generateMessage(), null);
                }
                if (inUserDetails != null) {
                    // Details are copied in two passes, SEVERE first and then WARNING, so severe
                    // details appear before warnings.
                    MessageCollectorUtils.appendMessages(logMessages, inUserDetails, MessageLevel.SEVERE);
                    MessageCollectorUtils.appendMessages(logMessages, inUserDetails, MessageLevel.WARNING);
                }
                if (inSystemMessage != null) {
                    logMessages.appendMessage(msgLevel, null, inSystemMessage.generateMessage(), null);
                }
                if (inSystemCatch != null) {
                    logMessages.registerExceptions(inSystemCatch);
                }

                // The class name is passed to log4j as the caller's class name, and the throwable
                // is null because any caught exception was already registered in the collector.
                inLogger.log(CraneAppErrorUtils.class.getCanonicalName(),
                             logLevel,
                             logMessages.toLoggableString(rc.getUserContext()),
                             /*Throwable=*/null);
            }

            if (inUserMessage != null) {
                List<Object> messageArgs = inUserMessage.getMessageArgs();
                Object [] messageArgArray = (messageArgs == null) ? null : messageArgs.toArray();

                MessageCollector userMessages = MessageCollectorFactory.createMessageCollector();
                // The dialog gets the already generated text of the user message as a single
                // failure entry.
                BizFailure bizFailure = BizFailure.create(inUserMessage.generateMessage()); //TBD: messageArgs
                userMessages.appendMessage(bizFailure);
                if (inUserDetails != null) {
                    MessageCollectorUtils.appendMessages(userMessages, inUserDetails, MessageLevel.SEVERE);
                    MessageCollectorUtils.appendMessages(userMessages, inUserDetails, MessageLevel.WARNING);
                }
                // The timestamp is only added when the same report was also logged.
                if (inLogger != null) {
                    // The writer is shared, so it is cleared first. An empty ERROR event is then
                    // logged through TIME_LOGGER, and the appender's "%d" layout writes only that
                    // event's timestamp back into the writer.
                    String timestampStrc;
                    // Locking on the writer keeps each clear, log and read sequence from
                    // interleaving with another thread's reports, which would mix timestamps.
                    synchronized (TIME_LOGGER_WRITER) {
                        TIME_LOGGER_WRITER.getBuffer().setLength(0);
                        TIME_LOGGER.log("", Level.ERROR, "", null);
                        // If ERROR is disabled for TIME_LOGGER, log4j drops the event and this
                        // string stays empty.
                        timestampStrc = TIME_LOGGER_WRITER.toString();
                    }
                    // The captured timestamp text becomes the single parameter of the
                    // TIMESTAMPED_MESSAGE key.
                    UserMessage timestampInfo = new UserMessageImp(CraneErrorPropertyKeys.TIMESTAMPED_MESSAGE,
                                                                   new Object[] {timestampStrc});
                    userMessages.appendMessage(timestampInfo);
                }

                // This default only applies when no logger was given, since the log branch above
                // already replaced a null origin.
                if (inAppOrigin == null) {
                    // "Reasonable" data
                    inAppOrigin = newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_DEFAULT);
                }
                PropertyKey originKey;
                // The dialog needs a property key. A localizable origin supplies its own key, and
                // any other origin falls back to the default origin key.
                if (inAppOrigin instanceof LocalizableMessage) {
                    originKey = ((LocalizableMessage) inAppOrigin).getMessageKey();
                } else {
                    originKey = CraneErrorPropertyKeys.ORIGIN_DEFAULT;
                }

                // The caught exception is registered with the dialog messages as well as with the
                // log messages.
                if (inSystemCatch != null) {
                    userMessages.registerExceptions(inSystemCatch);
                }

                // The dialog receives every collected entry, along with the origin key and the
                // title key chosen by the public caller.
                MessageDialog.showMessageDialog(userMessages, originKey, inTitle.getMessageKey());
            }
        } catch (Throwable th) {
            // This logs directly through LOGGER to avoid reporting through notifyImpl again.
            LOGGER.error("There is a problem with the error handling system itself.", th);
        }
    }

    /**
     * Builds a new collector holding a single violation for the given key and arguments, with no
     * exception.
     */
    @NotNull
    private static MessageCollector userErrorsFromMessage(final @NotNull PropertyKey inMessageKey,
                                                          final @Nullable Object... inMessageArgs) {
        final Throwable exception = null;
        final BizViolation entry = BizViolation.create(inMessageKey,
                exception,
                null,
                null,
                inMessageArgs);
        MessageCollectorImpl collector = new MessageCollectorImpl();
        collector.appendMessage(entry);
        return collector;
    }

    /**
     * The default logger for every notify method whose logger argument is null, and the target for
     * failures inside notifyImpl.
     */
    @NotNull
    private final static Logger LOGGER = Logger.getLogger(CraneAppErrorUtils.class);
    /**
     * TIME_LOGGER is a child of LOGGER that does not pass its events on, so the timestamp
     * appender receives only timestamp events and nothing reaches the real log files.
     */
    @NotNull
    private final static Logger TIME_LOGGER = Logger.getLogger(CraneAppErrorUtils.class.getName() + ".timestamp");
    /**
     * Shared by all threads and only used inside the synchronized block in notifyImpl.
     */
    @NotNull
    private final static StringWriter TIME_LOGGER_WRITER = new StringWriter();
    static {
        // Captures only the timestamp (%d) of each logging event into TIME_LOGGER_WRITER.
        Layout logTimeLayout = new PatternLayout("%d");
        // The pattern has no line separator, so after one event the writer holds only that event's
        // date text.
        WriterAppender appender = new WriterAppender(logTimeLayout, TIME_LOGGER_WRITER);
        TIME_LOGGER.addAppender(appender);
        TIME_LOGGER.setAdditivity(false);
    }

    /**
     * The constructor is private, so this class cannot be instantiated and only its static methods
     * are used.
     */
    private CraneAppErrorUtils() {
        // Static helper class
    }
}
