package com.talbero.external.crane;

import com.talbero.framework.util.ValueHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Code extension that adds warnings to the rows of a crane's job list.
 */
public interface EUnitWarningCodeExtension {

    /**
     * @param inCheShortName    the crane
     * @param inValueHolder     the row of the work instruction
     * @param inAdditionalUfvVh more values of the unit facility visit, if any
     * @return the warnings of the row; empty if it has none
     */
    List<CraneWarning> execute(@NotNull String inCheShortName, @NotNull ValueHolder inValueHolder, @Nullable ValueHolder inAdditionalUfvVh);
}
