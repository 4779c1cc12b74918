/*
 * Implements ZK's Execution interface with no request behind it: the constructor keeps a session
 * and a desktop, getSession and getDesktop hand them back, and getArg returns an empty map created
 * per instance. Every other method ignores its arguments and either does nothing or returns a
 * constant such as null, false, 0 or a new empty array. No method writes to the fields after
 * construction, so results do not depend on call order. Nothing that is registered or set
 * (attributes, resolvers, events, headers, arguments) can be read back.
 */
package com.talbero.crane.mock;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.security.Principal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;
import org.zkoss.idom.Document;
import org.zkoss.xel.ExpressionFactory;
import org.zkoss.xel.VariableResolver;
import org.zkoss.zk.au.AuResponse;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Execution;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.ext.ScopeListener;
import org.zkoss.zk.ui.metainfo.PageDefinition;
import org.zkoss.zk.xel.Evaluator;

public class MockZkExecution implements Execution {

    /**
     * Either argument may be null, and getSession and getDesktop return each one unchanged; the
     * argument map is created here once, so getArg returns the same instance for the life of the
     * object.
     */
    public MockZkExecution(@Nullable Session inSession, @Nullable Desktop inDesktop) {
        _session = inSession;
        _desktop = inDesktop;
        _argMap = new HashMap();
    }

    public Desktop getDesktop() {
        return _desktop;
    }

    public Session getSession() {
        return _session;
    }

    /**
     * Answers false for any page, so callers treat no page as being updated asynchronously.
     */
    public boolean isAsyncUpdate(Page page) {
        return false;
    }

    /**
     * Returns an empty array rather than null, while getParameter and getParameterMap below return
     * null; a caller that loops over the values is fine, but one that reads the map must check for
     * null.
     */
    public String[] getParameterValues(String name) {
        return new String[0];
    }

    public String getParameter(String name) {
        return null;
    }

    public Map<String, String[]> getParameterMap() {
        return null;
    }

    /**
     * There is no expression support: both evaluator lookups and both evaluate overloads return
     * null, whatever page, component or factory class is passed.
     */
    public Evaluator getEvaluator(Page page, Class<? extends ExpressionFactory> expfcls) {
        return null;
    }

    public Evaluator getEvaluator(Component comp, Class<? extends ExpressionFactory> expfcls) {
        return null;
    }

    public Object evaluate(Component comp, String expr, Class<?> expectedType) {
        return null;
    }

    public Object evaluate(Page page, String expr, Class<?> expectedType) {
        return null;
    }

    public VariableResolver getVariableResolver() {
        return null;
    }

    /**
     * Registration is refused by returning false and nothing is stored, so both
     * hasVariableResolver overloads keep answering false and getVariableResolver stays null.
     */
    public boolean addVariableResolver(VariableResolver resolver) {
        return false;
    }

    public boolean removeVariableResolver(VariableResolver resolver) {
        return false;
    }

    public boolean hasVariableResolver(VariableResolver resolver) {
        return false;
    }

    public boolean hasVariableResolver(Class<? extends VariableResolver> cls) {
        return false;
    }

    /**
     * Posted events are dropped whatever priority or target is given, so no event listener runs
     * from these calls.
     */
    public void postEvent(Event evt) {
    }

    public void postEvent(int priority, Event evt) {
    }

    public void postEvent(int priority, Component realTarget, Event evt) {
    }

    // Including or forwarding
    public void include(Writer writer, String page, Map<String, ?> params, int mode) throws IOException {
    }

    /**
     * Include and forward write nothing to the writer and never throw, even though IOException is
     * declared.
     */
    public void include(String page)throws IOException {
    }

    public void forward(Writer writer, String page, Map<String, ?> params, int mode) throws IOException {
    }

    public void forward(String page) throws IOException {
    }

    public String locate(String path) {
        return null;
    }

    /**
     * Stays false even after setVoided(true), because the setter below discards its argument.
     */
    public boolean isVoided() {
        return false;
    }

    public void setVoided(boolean voided) {
    }

    public boolean isIncluded() {
        return false;
    }

    public boolean isForwarded() {
        return false;
    }

    // request
    public String toAbsoluteURI(String uri, boolean skipInclude) {
        return null;
    }

    /**
     * Like toAbsoluteURI above, encoding returns null instead of the input, so a caller that
     * builds a link from the result gets null.
     */
    public String encodeURL(String uri) {
        return null;
    }

    public Principal getUserPrincipal() {
        return null;
    }

    public boolean isUserInRole(String role) {
        return false;
    }

    public String getRemoteUser() {
        return null;
    }

    public String getRemoteHost() {
        return null;
    }

    public String getRemoteAddr() {
        return null;
    }

    public String getServerName() {
        return null;
    }

    /**
     * Ports are reported as 0, and every server, local or remote name and address as null, since
     * no request is held to read them from.
     */
    public int getServerPort() {
        return 0;
    }

    public String getLocalName() {
        return null;
    }

    public String getLocalAddr() {
        return null;
    }

    public int getLocalPort() {
        return 0;
    }

    public String getScheme() {
        return null;
    }

    public String getContextPath() {
        return null;
    }

    /**
     * No page definition is parsed; each lookup, whether by URI, string, idom Document or Reader,
     * returns null.
     */
    public PageDefinition getPageDefinition(String uri) {
        return null;
    }

    public PageDefinition getPageDefinitionDirectly(String content, String extension) {
        return null;
    }

    public PageDefinition getPageDefinitionDirectly(Document content, String extension) {
        return null;
    }

    public PageDefinition getPageDefinitionDirectly(Reader reader, String extension) throws IOException {
        return null;
    }

    /**
     * Overloads that return one Component give null, and those that return an array give a new
     * empty array, so array callers can loop safely but single-result callers must check for null.
     */
    public Component createComponents(PageDefinition pagedef, Component parent, Map<?, ?> arg) {
        return null;
    }

    public Component createComponents(String uri, Component parent, Map<?, ?> arg) {
        return null;
    }

    public Component createComponentsDirectly(String content, String extension, Component parent, Map<?, ?> arg) {
        return null;
    }

    public Component createComponentsDirectly(Document content, String extension, Component parent, Map<?, ?> arg) {
        return null;
    }

    public Component createComponentsDirectly(Reader reader, String extension, Component parent, Map<?, ?> arg) throws IOException {
        return null;
    }

    public Component createComponents(PageDefinition pagedef, Component parent, Component insertBefore, VariableResolver resolver) {
        return null;
    }

    public Component createComponents(String uri, Component parent, Component insertBefore, VariableResolver resolver) {
        return null;
    }

    public Component[] createComponents(String uri, Component parent, Component insertBefore, VariableResolver resolver, Map<?, ?> arg) {
        return new Component[0];
    }

    public Component createComponentsDirectly(String content, String extension, Component parent, Component insertBefore, VariableResolver resolver) {
        return null;
    }

    public Component createComponentsDirectly(Document content, String extension, Component parent, Component insertBefore, VariableResolver resolver) {
        return null;
    }

    public Component createComponentsDirectly(Reader reader, String extension, Component parent, Component insertBefore, VariableResolver resolver) throws IOException {
        return null;
    }

    public Component[] createComponents(PageDefinition pagedef, Map<?, ?> arg) {
        return new Component[0];
    }

    public Component[] createComponents(String uri, Map<?, ?> arg) {
        return new Component[0];
    }

    public Component[] createComponents(String uri, Page page, VariableResolver resolver, Map<?, ?> arg) {
        return new Component[0];
    }

    public Component[] createComponentsDirectly(String content, String extension, Map<?, ?> arg) {
        return new Component[0];
    }

    public Component[] createComponentsDirectly(Document content, String extension, Map<?, ?> arg) {
        return new Component[0];
    }

    public Component[] createComponentsDirectly(Reader reader, String extension, Map<?, ?> arg) throws IOException {
        return new Component[0];
    }

    /**
     * Redirects are ignored in all three overloads, and nothing is sent.
     */
    public void sendRedirect(String uri) {
    }

    public void sendRedirect(String uri, String target) {
    }

    public void sendRedirect(String uri, boolean respRedirect) {
    }

    /**
     * Returns the empty map made in the constructor; pushArg and popArg do nothing, so arguments
     * pushed by a caller never appear here.
     */
    public Map<?, ?> getArg() {
        return _argMap;
    }

    public void pushArg(Map<?, ?> arg) {
    }

    public void popArg() {
    }

    /**
     * Responses are discarded, with or without a key.
     */
    public void addAuResponse(AuResponse inResponse) {
    }

    public void addAuResponse(String key, AuResponse inResponse) {
    }

    /**
     * Browser detection finds nothing: the name lookups return null and each browser test returns
     * false, so code that branches on the client type matches no case.
     */
    public Double getBrowser(String name) {
        return null;
    }

    public String getBrowser() {
        return null;
    }

    public boolean isBrowser() {
        return false;
    }

    public boolean isBrowser(String type) {
        return false;
    }

    public boolean isRobot() {
        return false;
    }

    public boolean isExplorer() {
        return false;
    }

    public boolean isExplorer7() {
        return false;
    }

    public boolean isGecko() {
        return false;
    }

    public boolean isGecko3() {
        return false;
    }

    public boolean isSafari() {
        return false;
    }

    public boolean isOpera() {
        return false;
    }

    public boolean isHilDevice() {
        return false;
    }

    public String getUserAgent() {
        return null;
    }

    /**
     * No native request or response is held, so code that casts these to servlet types receives
     * null.
     */
    public Object getNativeRequest() {
        return null;
    }

    public Object getNativeResponse() {
        return null;
    }

    /**
     * Attributes are not stored: setAttribute and removeAttribute return null as though there were
     * no previous value, getAttribute stays null after a set, and getAttributes returns null
     * rather than an empty map.
     */
    public Object getAttribute(String name) {
        return null;
    }

    public Object setAttribute(String name, Object value) {
        return null;
    }

    public Object removeAttribute(String name) {
        return null;
    }

    public Map<String, Object> getAttributes() {
        return null;
    }

    public String getHeader(String name) {
        return null;
    }

    public Iterable<String> getHeaders(String name) {
        return null;
    }

    public Iterable<String> getHeaderNames() {
        return null;
    }

    /**
     * Response headers are dropped, so containsResponseHeader answers false even after a set or
     * add.
     */
    public void setResponseHeader(String name, String value) {
    }

    public void setResponseHeader(String name, Date value) {
    }

    public void addResponseHeader(String name, String value) {
    }

    public void addResponseHeader(String name, Date value) {
    }

    public boolean containsResponseHeader(String name) {
        return false;
    }

    /**
     * Log messages and throwables are discarded.
     */
    public void log(String msg) {
    }

    public void log(String msg, Throwable ex) {
    }

    public boolean hasAttribute(String name) {
        return false;
    }

    /**
     * The recurse flag changes nothing; these overloads behave like the attribute methods above.
     */
    public Object getAttribute(String name, boolean recurse) {
        return null;
    }

    public boolean hasAttribute(String name, boolean recurse) {
        return false;
    }

    public Object setAttribute(String name, Object value, boolean recurse) {
        return null;
    }

    public Object removeAttribute(String name, boolean recurse) {
        return null;
    }

    /**
     * Scope listeners are refused with false and are never notified.
     */
    public boolean addScopeListener(ScopeListener listener) {
        return false;
    }

    public boolean removeScopeListener(ScopeListener listener) {
        return false;
    }

    /**
     * Initialised to null, then overwritten by the constructor, which is the only writer.
     */
    private Session _session = null;
    private Desktop _desktop = null;
    /**
     * Typed with wildcards, so callers of getArg cannot add entries without an unchecked cast; no
     * code here adds any.
     */
    private Map<?, ?> _argMap;
}
