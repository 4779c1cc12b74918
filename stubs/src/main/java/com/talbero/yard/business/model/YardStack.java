package com.talbero.yard.business.model;

/**
 * Stand-in for the host platform's YardStack: declares only what the crane module calls.
 */
public class YardStack {
    public java.lang.String getAbnName() {
        return null;
    }
}
