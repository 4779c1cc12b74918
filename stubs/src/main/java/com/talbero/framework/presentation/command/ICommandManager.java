package com.talbero.framework.presentation.command;

/**
 * Stand-in for the host platform's ICommandManager: declares only what the crane module calls.
 */
public interface ICommandManager {
    void closeAllOpenTabs();
    java.lang.Object runEmbedded(com.talbero.framework.presentation.command.IBaseCommand inCommand, java.util.Map<java.lang.String, java.lang.Object> inArguments) throws java.lang.Exception;
    java.lang.Object runInBackground(com.talbero.framework.presentation.command.IBaseCommand inCommand, java.util.Map<java.lang.String, java.lang.Object> inArguments) throws java.lang.Exception;
    java.lang.Object runInDialog(com.talbero.framework.presentation.command.IBaseCommand inCommand, java.util.Map<java.lang.String, java.lang.Object> inArguments, boolean inIsModal) throws java.lang.Exception;
    java.lang.Object runInTab(com.talbero.framework.presentation.command.IBaseCommand inCommand, java.util.Map<java.lang.String, java.lang.Object> inArguments) throws java.lang.Exception;
}
