package com.talbero.framework.presentation;

/**
 * Stand-in for the host platform's IDisposable: something that releases what it holds when its
 * view closes.
 */
public interface IDisposable {
    void dispose();
}
