package com.talbero.framework.query.common.api;

/**
 * Stand-in for the host platform's QueryResult: declares only what the crane module calls.
 */
public class QueryResult {
    public int getCurrentResultCount() {
        return 0;
    }
    public java.util.List getRetrievedResults() {
        return null;
    }
    public int getTotalResultCount() {
        return 0;
    }
    public java.lang.Object getValue(int p0, int p1) {
        return null;
    }
    public java.lang.Object getValue(int p0, com.talbero.framework.metafields.MetafieldId p1) {
        return null;
    }
    public com.talbero.framework.util.ValueHolder getValueHolder(int p0) {
        return null;
    }
}
