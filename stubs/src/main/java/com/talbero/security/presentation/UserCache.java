package com.talbero.security.presentation;

/**
 * Stand-in for the host platform's UserCache: declares only what the crane module calls.
 */
public class UserCache {
}
