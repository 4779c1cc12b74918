package com.talbero.framework.presentation.lovs;

/**
 * Stand-in for the host platform's Lov: declares only what the crane module calls.
 */
public class Lov {
}
