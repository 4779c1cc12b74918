package com.talbero.framework.ulc.server.application.navigation;

import java.util.List;

/**
 * Stand-in for the host platform's INavigation: a node of the navigation or menu tree, with its
 * label and what it opens (a command or a variform).
 */
public interface INavigation {
    INavigation find(NavigationId inId);

    List<INavigation> getChildren();

    NavigationId getId();

    INavigation getParent();

    String getLabel();

    /** Whether the node has a command or a variform to open. */
    boolean isRunnable();

    /** Runs the node's command or opens its variform; a folder does nothing. */
    void run();
}
