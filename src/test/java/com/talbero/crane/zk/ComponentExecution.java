package com.talbero.crane.zk;

import com.talbero.crane.mock.MockZkDesktop;
import com.talbero.crane.mock.MockZkExecution;
import com.talbero.crane.presentation.app.CraneAppLocalContext;
import com.talbero.crane.presentation.app.prototype.AppContextUtils;
import com.talbero.crane.presentation.app.prototype.CraneAppGlobalLifecycle;
import com.talbero.framework.zk.util.ZLoginUtils;

import org.zkoss.xel.XelContext;
import org.zkoss.zk.au.AuResponse;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.metainfo.PageDefinition;
import org.zkoss.zk.ui.sys.ExecutionCtrl;
import org.zkoss.zk.ui.sys.ExecutionInfo;
import org.zkoss.zk.ui.sys.Visualizer;
import org.zkoss.zk.ui.util.Callback;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * The first commit's mock execution on an "ajax" desktop, with an empty ExecutionCtrl side, so that
 * ZK components can be made while it is current: a table variform's controller needs both, as it
 * reads the execution's argument while it builds its list box.
 */
class ComponentExecution extends MockZkExecution implements ExecutionCtrl {
    /**
     * Signs in, makes such an execution current and starts the crane app on visit V1 and crane QC1
     * (shift 35) of the tests' data.
     */
    static void startCraneApp() throws Exception {
        ZLoginUtils.login("operator", "crane");
        AppContextUtils.setThreadZkExecution(new ComponentExecution());
        Map<String, Object> init = new HashMap<>();
        init.put(CraneAppLocalContext.InitKey.VESSEL_VISIT_DETAILS_GKEY.toString(), 21L);
        init.put(CraneAppLocalContext.InitKey.CRANE_SHIFT_GKEY.toString(), 35L);
        init.put(CraneAppLocalContext.SessionKey.CRANE_FEATURES_ENABLED.toString(), Boolean.TRUE);
        CraneAppGlobalLifecycle.getAppGlobal().startAppLocal(init);
    }

    ComponentExecution() {
        super(AppContextUtils.getThreadZkSession(), new MockZkDesktop() {
            @Override
            public String getDeviceType() {
                return "ajax";
            }
        });
    }

    /**
     * The first component of the class below the parent, or null.
     */
    static <T> T find(Component inParent, Class<T> inClass) {
        for (Component child : inParent.getChildren()) {
            T found = inClass.isInstance(child) ? inClass.cast(child) : find(child, inClass);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public Page getCurrentPage() {
        return null;
    }

    public void setCurrentPage(Page inPage) {
    }

    public PageDefinition getCurrentPageDefinition() {
        return null;
    }

    public void setCurrentPageDefinition(PageDefinition inPageDefinition) {
    }

    public Event getNextEvent() {
        return null;
    }

    public boolean isActivated() {
        return false;
    }

    public void onActivate() {
    }

    public void onDeactivate() {
    }

    public void onBeforeDeactivate() {
    }

    public void addOnActivate(Callback inCallback) {
    }

    public void addOnDeactivate(Callback inCallback) {
    }

    public boolean isRecovering() {
        return false;
    }

    public Visualizer getVisualizer() {
        return null;
    }

    public void setContentType(String inContentType) {
    }

    public void setDesktop(Desktop inDesktop) {
    }

    public void setRequestId(String inRequestId) {
    }

    public String getRequestId() {
        return null;
    }

    public Collection<AuResponse> getResponses() {
        return null;
    }

    public void setResponses(Collection<AuResponse> inResponses) {
    }

    public ExecutionInfo getExecutionInfo() {
        return null;
    }

    public void setExecutionInfo(ExecutionInfo inExecutionInfo) {
    }

    public Object getExtraXelVariable(String inName) {
        return null;
    }

    public Object getExtraXelVariable(XelContext inContext, Object inBase, Object inName) {
        return null;
    }
}
