package com.talbero.framework.presentation.util;

/**
 * Stand-in for the host platform's UserInfoBase: declares only what the crane module calls.
 */
public class UserInfoBase {
}
