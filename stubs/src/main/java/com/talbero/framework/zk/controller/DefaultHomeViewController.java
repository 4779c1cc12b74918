package com.talbero.framework.zk.controller;

import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.command.AbstractBaseCommand;
import com.talbero.framework.presentation.ui.message.ButtonTypes;
import com.talbero.framework.presentation.ui.message.OptionDialog;
import com.talbero.framework.zk.security.IZAppSecurityAndParamersCheck;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.util.GenericForwardComposer;

import java.util.Collections;
import java.util.HashMap;

/**
 * Stand-in for the host platform's DefaultHomeViewController: the composer of an application's home
 * window. When the window is created it asks the application's populator bean (getHomeViewPopulatorBeanId)
 * to fill it: a page opened with request parameters goes through the populator's parameter check
 * (the application's IZAppSecurityAndParamersCheck); when there were none, or the check failed (its
 * message is shown), the populator's start command runs.
 */
public class DefaultHomeViewController extends GenericForwardComposer<Component> {
    public DefaultHomeViewController() {
    }

    public void onCreate() {
        String populatorId = getHomeViewPopulatorBeanId();
        if (populatorId != null && PortalApplicationContext.getBeanFactory().containsBean(populatorId)) {
            ((Populator) PortalApplicationContext.getBean(populatorId)).populate();
        }
    }

    protected String getHomeViewPopulatorBeanId() {
        return null;
    }

    /**
     * Fills a home view: bean properties "parameterCheck", "variformId" (the id handed to the check)
     * and "startCommand".
     */
    public static class Populator {
        private IZAppSecurityAndParamersCheck _parameterCheck;
        private String _variformId;
        private AbstractBaseCommand _startCommand;

        public void setParameterCheck(IZAppSecurityAndParamersCheck inParameterCheck) {
            _parameterCheck = inParameterCheck;
        }

        public void setVariformId(String inVariformId) {
            _variformId = inVariformId;
        }

        public void setStartCommand(AbstractBaseCommand inStartCommand) {
            _startCommand = inStartCommand;
        }

        public void populate() {
            if (_parameterCheck != null && !Executions.getCurrent().getParameterMap().isEmpty()) {
                String error = _parameterCheck.processApplicationParameters(_variformId);
                if (error == null) {
                    return;
                }
                OptionDialog.show("Crane Operations", Collections.singletonList(error), ButtonTypes.OK, null);
            }
            if (_startCommand != null) {
                _startCommand.execute(new HashMap<>());
            }
        }
    }
}
