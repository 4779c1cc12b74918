package com.talbero.framework.util.internationalization;

/**
 * Stand-in for the host platform's IDateConverter: declares only what the crane module calls.
 */
public interface IDateConverter {
}
