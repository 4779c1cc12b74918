/*
 * Extends AbstractCommandManager for tests. Command lookup, request context and variform execution
 * fall through to the inherited implementation. The dialog, tab, embedded, background and
 * close-tabs calls are forwarded to the ICommandManager given at construction. This lets a test
 * supply a simple helper such as MockCommandManager and still exercise the base class logic.
 * Resetting the last user interaction time is turned into a no-op.
 */
package com.talbero.crane.mock;

import com.talbero.framework.presentation.command.AbstractCommandManager;
import com.talbero.framework.presentation.command.DestinationEnum;
import com.talbero.framework.presentation.command.IBaseCommand;
import com.talbero.framework.presentation.command.ICommandManager;
import com.talbero.framework.presentation.context.RequestContext;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Wrapper class to access package private methods of AbstractCommandManager.
 */

public class MockAbstractCommandManager extends AbstractCommandManager {

    /**
     * The helper is stored without a null check, so a null argument only surfaces as a
     * NullPointerException on the first forwarded run or close call.
     */
    public MockAbstractCommandManager(@NotNull ICommandManager inCommandManager) {
        _helper = inCommandManager;
    }

    private ICommandManager _helper;

    /**
     * Delegates straight to the inherited implementation and does not involve the helper.
     */
    @Override
    @Nullable
    public IBaseCommand getCommand(String inCommandId) {
        return super.getCommand(inCommandId);
    }

    @Override
    @Nullable
    protected RequestContext getRequestContext() {
        return super.getRequestContext();
    }

    @Override
    @Nullable
    public Object executeVariformUiCommand(String inVariformId, DestinationEnum inDestination, Map<String, Object> inArguments) {
        return super.executeVariformUiCommand(inVariformId, inDestination, inArguments);
    }

    @Nullable
    public Object runInDialog(IBaseCommand inCommand, Map<String, Object> inArguments, boolean inIsModal) throws Exception {
        return _helper.runInDialog(inCommand, inArguments, inIsModal);
    }

    @Nullable
    public Object runInTab(IBaseCommand inCommand, Map<String, Object> inArguments) throws Exception {
       return _helper.runInTab(inCommand, inArguments);
    }

    @Nullable
    public Object runEmbedded(IBaseCommand inCommand, Map<String, Object> inArguments) throws Exception {
        return _helper.runEmbedded(inCommand, inArguments);
    }

    @Nullable
    public Object runInBackground(IBaseCommand inCommand, Map<String, Object> inArguments) throws Exception {
        return _helper.runInBackground(inCommand, inArguments);
    }

    public void closeAllOpenTabs() {
         _helper.closeAllOpenTabs();
    }


    protected void resetLastUserInteractionTime(){
        // intentionally does nothing
    }


}
