package com.talbero.framework.portal;

/**
 * Stand-in for the host platform's CrudBizDelegate: declares only what the crane module calls.
 */
public interface CrudBizDelegate {
}
