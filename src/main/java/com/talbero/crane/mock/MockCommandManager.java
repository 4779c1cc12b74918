/*
 * Implements ICommandManager for tests. Commands are looked up in a map supplied through
 * setBaseCommandMap, which must be called before getCommand. Every run method returns null, and
 * closeAllOpenTabs does nothing.
 */
package com.talbero.crane.mock;

import com.talbero.framework.presentation.command.IBaseCommand;
import com.talbero.framework.presentation.command.ICommandManager;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class MockCommandManager implements ICommandManager {

    private Map<String, IBaseCommand> _baseCommandMap;


    public void setBaseCommandMap(Map<String, IBaseCommand> inBaseCommandMap) {
        _baseCommandMap = inBaseCommandMap;
    }


    @Nullable
    public IBaseCommand getCommand(String inCommandId) {
        // With assertions disabled, an unset map fails on the next line as a NullPointerException
        // instead. An unknown id yields null from the map.
        assert(_baseCommandMap != null);
        return _baseCommandMap.get(inCommandId);
    }


    @Override
    @Nullable
    public Object runInDialog(final IBaseCommand inCommand,
                              final Map<String, Object> inArguments,
                              final boolean inIsModal) throws Exception {
        return noResult();
    }

    @Override
    @Nullable
    public Object runInTab(final IBaseCommand inCommand, final Map<String, Object> inArguments) throws Exception {
        return noResult();
    }

    @Override
    @Nullable
    public Object runEmbedded(final IBaseCommand inCommand, final Map<String, Object> inArguments) throws Exception {
        return noResult();
    }

    @Override
    @Nullable
    public Object runInBackground(final IBaseCommand inCommand, final Map<String, Object> inArguments) throws Exception {
        return noResult();
    }

    @Override
    public void closeAllOpenTabs() {
        /* dummy */
    }


    /**
     * Supplies the null result shared by all four run methods, so this class never executes the
     * passed command or arguments.
     */
    private Object noResult() {
        return null;
    }
}
