package com.talbero.framework.zk.util;

import com.talbero.argo.ContextHelper;
import com.talbero.argo.business.model.Facility;
import com.talbero.argo.business.model.Yard;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.HostSettings;
import com.talbero.framework.util.scope.ScopeCoordinates;
import com.talbero.framework.zk.server.context.ZkRequestContextFactory;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.Sessions;
import org.zkoss.zk.ui.util.GenericForwardComposer;
import org.zkoss.zul.Label;
import org.zkoss.zul.Textbox;

import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the host platform's ZLoginUtils: the plain sign-in of the stand-in (the user and
 * password of the host settings "signin.user" and "signin.password") and the logout.
 */
public class ZLoginUtils {
    /** The ZK session attribute that holds the signed-in user. */
    public static final String USER_CONTEXT = "userContext";

    /**
     * Signs the user in on the current ZK session; answers an error text, or null when signed in.
     */
    public static String login(String inUserId, String inPassword) {
        String userId = HostSettings.get("signin.user");
        if (userId == null || !userId.equals(inUserId) || !String.valueOf(HostSettings.get("signin.password")).equals(inPassword)) {
            return "Unknown user or wrong password.";
        }
        Yard yard = ContextHelper.getThreadYard();
        Facility facility = yard == null ? null : yard.getYrdFacility();
        Long[] scope = yard == null ? new Long[0]
                : new Long[]{null, facility.getFcyComplex().getGkey(), facility.getGkey(), yard.getYrdGkey()};
        UserContext userContext = new UserContext(1L, userId, new ScopeCoordinates(scope)) {
        };
        ZkRequestContextFactory.currentZkRequestContext().setUserContext(userContext);
        Sessions.getCurrent().setAttribute(USER_CONTEXT, userContext);
        return null;
    }

    /**
     * Ends the session of the signed-in user and sends the browser to the given page.
     */
    public static void logout(String inRedirect) {
        Session session = Sessions.getCurrent();
        if (session != null) {
            session.removeAttribute(USER_CONTEXT);
            session.invalidate();
        }
        Executions.sendRedirect(inRedirect);
    }

    /**
     * The composer of the sign-in window on crane.zul: signs in and reloads the page with the
     * parameters it was opened with (vessel, crane, section...).
     */
    public static class LoginComposer extends GenericForwardComposer<Component> {
        private Textbox user;
        private Textbox password;
        private Label error;
        private String _query;

        @Override
        public void doAfterCompose(Component inComp) throws Exception {
            super.doAfterCompose(inComp);
            _query = ((HttpServletRequest) Executions.getCurrent().getNativeRequest()).getQueryString();
            user.setFocus(true);
        }

        public void onClick$login() {
            signIn();
        }

        public void onOK() {
            signIn();
        }

        private void signIn() {
            String message = login(user.getValue(), password.getValue());
            error.setValue(message);
            if (message == null) {
                Executions.sendRedirect("crane.zul" + (_query == null ? "" : "?" + _query));
            }
        }
    }
}
