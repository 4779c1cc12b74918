/*
 * Messages and errors come from MessageCollector; result and query result stay null until set.
 */
package com.talbero.framework.portal;

/**
 * Stand-in for the host platform's BizResponse: the messages of a business request, with its result
 * or query result.
 */
public class BizResponse extends com.talbero.framework.util.message.MessageCollector {
    public BizResponse() {
    }
    public com.talbero.framework.util.message.MessageCollector getMessageCollector() {
        return this;
    }
    public com.talbero.framework.query.common.api.QueryResult getQueryResult() {
        return _queryResult;
    }
    public void setQueryResult(com.talbero.framework.query.common.api.QueryResult inQueryResult) {
        _queryResult = inQueryResult;
    }
    public boolean hasError() {
        return super.hasError();
    }
    public void setResult(com.talbero.framework.util.ValueObject inResult) {
        _result = inResult;
    }
    public com.talbero.framework.util.ValueObject getResult() {
        return _result;
    }
    private com.talbero.framework.util.ValueObject _result;
    private com.talbero.framework.query.common.api.QueryResult _queryResult;
}
