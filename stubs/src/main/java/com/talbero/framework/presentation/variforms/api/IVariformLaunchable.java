package com.talbero.framework.presentation.variforms.api;

import java.util.Map;

/**
 * Stand-in for the host platform's IVariformLaunchable: a message that can open a variform (its id,
 * and the attributes to open it with, such as "source"); the stand-in's MessageDialog shows such a
 * message as a launch link.
 */
public interface IVariformLaunchable {
    String getVariformId();

    Map<String, Object> getVariformAttributes();
}
