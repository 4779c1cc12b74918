package com.talbero.framework.presentation.variforms;

/**
 * Stand-in for the host platform's IGraphic: declares only what the crane module calls.
 */
public interface IGraphic {
}
