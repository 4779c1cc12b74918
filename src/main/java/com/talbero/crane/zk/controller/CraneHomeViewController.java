/*
 * Home-view controller for the crane client that watches point-of-work cache updates and refreshes
 * parts of the screen when the dispatch mode of the crane shown on screen changes. onCreate takes
 * the user and yard, finds the cache, records the crane view's navigation node, locates two labels
 * in the included window, enables ZK server push and subscribes to cache updates.
 * isRelevantPowModeChange filters the updates, and the ones that pass are scheduled onto the
 * desktop, where the automated crane label and the tree entry are refreshed. dispose ends the
 * subscriptions and turns server push off, and control keys are published as app messages.
 */
package com.talbero.crane.zk.controller;

import com.talbero.argo.ArgoField;
import com.talbero.argo.ContextHelper;
import com.talbero.argo.business.atoms.PowDispatchModeEnum;
import com.talbero.crane.presentation.CranePresentationUtils;
import com.talbero.crane.presentation.app.CraneAppLocalContext;
import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.app.prototype.CraneAppLocalLifecycle;
import com.talbero.crane.presentation.util.CraneAppHelper;
import com.talbero.crane.zk.server.application.navigation.CraneNavigationNodes;
import com.talbero.framework.portal.Tuple;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.portal.rx.AbstractCarinaObserver;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.IDisposable;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.navigation.CustomNodeUtils;
import com.talbero.framework.ulc.server.application.navigation.IMutableNavigationTreeProvider;
import com.talbero.framework.ulc.server.application.navigation.INavigation;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.app.AppMessage;
import com.talbero.framework.zk.controller.DefaultHomeViewController;
import com.talbero.yard.business.YardDataAccessorProviderHelper;
import com.talbero.yard.cache.IPointOfWorkCache;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.KeyEvent;
import org.zkoss.zul.Include;
import org.zkoss.zul.Label;
import org.zkoss.zul.Window;

import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

@SuppressWarnings({"unused", "RedundantThrows", "serial"})
public class CraneHomeViewController extends DefaultHomeViewController implements IDisposable {

    // A fixed object passed as the source of every keyboard message this controller publishes.
    private Object _sourceToken = new Object();
    // Holds each cache subscription made in onCreate; it stays null until onCreate runs, which is
    // why dispose checks it.
    private CompositeSubscription _subscriptions;
    private UserContext _userContext;

    private static final String CRANE_HOME_VIEW_POPULATOR_BEAN_ID = "craneHomeViewPopulator";
    public static final String MESSAGE_ID = "KeyboardMessage.MESSAGE_ID";

    // Sends the key code on the app-local messenger under MESSAGE_ID; the result of getAppLocal is
    // used without a null check, so app-local state must already exist.
    public void onCtrlKey(KeyEvent inKeyEvent) {
        CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();
        appLocal.getAppMessenger().publish(new AppMessage(MESSAGE_ID, _sourceToken, inKeyEvent.getKeyCode()));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        _subscriptions = Subscriptions.from();
        _userContext = FrameworkPresentationUtils.getUserContext();

        // If the cache lookup below returns null, nothing else is set up and no updates are
        // watched.
        Long yardKey = (Long)ContextHelper.getYardKey(_userContext);
        YardDataAccessorProviderHelper yardDataAccessorProviderHelper = (YardDataAccessorProviderHelper)PortalApplicationContext.getBean("yardDataAccessorProviderHelper");
        IPointOfWorkCache powCacheOptional = yardDataAccessorProviderHelper.getPointOfWorkCache(_userContext, yardKey);
        if (powCacheOptional != null) {
            // Navigation details are stored only when a tree provider with a root exists.
            final IMutableNavigationTreeProvider navigationTreeProvider = CustomNodeUtils.getCurrentNavigationTreeProvider();
            if (navigationTreeProvider != null && navigationTreeProvider.getRoot() != null) {
                INavigation craneView = navigationTreeProvider.getRoot().find(CraneNavigationNodes.CRANE_CRANE_VIEW);
                CranePresentationUtils.storeCraneViewNavigationDetails(craneView);
            }
            // Expects self's first child to be an Include whose first child is a Window holding
            // both labels; the asserts check this only when Java assertions are enabled, and
            // otherwise a missing label shows up later as a NullPointerException.
            Include include = (Include) self.getFirstChild();
            assert include != null;
            Window window = (Window) include.getFirstChild();
            assert window != null;
            final Label automatedQuayCraneLabel = (Label) window.getFellowIfAny("automatedQuayCraneLabel");
            assert automatedQuayCraneLabel != null;
            final Label vesselCraneLabel = (Label) window.getFellowIfAny("vesselCraneLabel");
            assert vesselCraneLabel != null;

            // Server push must be on for Executions.schedule to deliver work to this desktop from
            // outside a ZK request; dispose turns it off again.
            final Desktop desktop = Executions.getCurrent().getDesktop();
            desktop.enableServerPush(true);

            //Observing POW dispatch mode changes to reflect them on screen
            _subscriptions.add(powCacheOptional
                .getEntityUpdateObservable()
                .filter(inTuple -> isRelevantPowModeChange((Tuple<ValueHolder, ValueHolder>)inTuple, vesselCraneLabel.getValue()))
                .subscribe(new AbstractCarinaObserver<Tuple>("POW Mode") {
                    @Override
                    protected void safeOnNext(Tuple inTuple) {
                        // Updates that arrive after push has been disabled are dropped with a
                        // warning instead of being scheduled.
                        if (desktop.isServerPushEnabled()) {
                            // Scheduling runs the label and tree changes inside a ZK event for
                            // this desktop, where components may be changed; the Event with an
                            // empty name only carries the call.
                            Executions.schedule(desktop, inEventListener -> {
                                setAutomatedQuayCraneLabelVisibility(automatedQuayCraneLabel, vesselCraneLabel.getValue());
                                updateCraneViewVisibilityInTreeView();

                            }, new Event(""));
                        }
                        else {
                            LOGGER.warn("ZK server push is not enabled");
                        }
                    }
                }));
        }
    }

    // Can run before onCreate has subscribed anything; it still disables push on the current
    // execution's desktop, and since getCurrent is used without a check it needs an active ZK
    // execution.
    public void dispose() {
        if (_subscriptions != null) {
            _subscriptions.unsubscribe();
       
        }
        Desktop desktop = Executions.getCurrent().getDesktop();
        desktop.enableServerPush(false);
    }

    protected String getHomeViewPopulatorBeanId() {
        return CRANE_HOME_VIEW_POPULATOR_BEAN_ID;
    }

    // The tuple's first holder is read as the current values and the second as the previous ones.
    // Example: the label "V1 / QC01" gives "QC01"; an update for QC01 whose mode moves from one
    // constant to another passes, while an update for QC02, or one where either mode is null or
    // unchanged, is rejected.
    private boolean isRelevantPowModeChange(Tuple<ValueHolder, ValueHolder> inVhVhTuple, String inVesselCraneLabelValue) {
        //Check if the POW change is for the crane shown in the vessel/crane label
        final ValueHolder vhCurrent = inVhVhTuple.getFirst();
        String powName = (String)(vhCurrent.getFieldValue(ArgoField.POINTOFWORK_NAME));
        String powLoggedIn = getCraneNameFromVesselCraneLabel(inVesselCraneLabelValue);
        // A null POW name never equals the crane name from the label, so such updates are ignored.
        if (!powLoggedIn.equals(powName)) {
            return false;
        }

        //Check if POW dispatch mode has changed
        final Object current = inVhVhTuple.getFirst().getFieldValue(ArgoField.POINTOFWORK_DISPATCH_MODE_ENUM);
        final Object previous = inVhVhTuple.getSecond().getFieldValue(ArgoField.POINTOFWORK_DISPATCH_MODE_ENUM);
        // Compared by reference, which is enough for enum constants; a mode set from or to null
        // does not count as a change.
        if ((current != null) && (previous != null) && (current != previous)){
            LOGGER.warn("POW dispatch mode changed from " + ((PowDispatchModeEnum)previous).getKey()
                    + " to " + ((PowDispatchModeEnum)current).getKey() + " for quay crane " + powLoggedIn );
            return true;
        }

        return false;
    }

    private void setAutomatedQuayCraneLabelVisibility(Label inAutomatedQuayCraneLabel, String inVesselCraneLabelValue) {
        String powLoggedIn = getCraneNameFromVesselCraneLabel(inVesselCraneLabelValue);
        // Visible only when a crane name is present, the terminal is automated and that crane
        // itself is not automated.
        inAutomatedQuayCraneLabel.setVisible( (!powLoggedIn.isEmpty() && CraneAppHelper.isAutomatedTerminal() && !CraneAppHelper.isQuayCraneAutomated(powLoggedIn)));
    }

    @NotNull
    private String getCraneNameFromVesselCraneLabel(String inVesselCraneLabelValue) {
        // Skips the last '/' and the character after it, so "VSL1 / QC05" gives "QC05"; a label
        // with no '/' gives an empty name.
        return (inVesselCraneLabelValue.indexOf('/') != -1 ? inVesselCraneLabelValue.substring(inVesselCraneLabelValue.lastIndexOf('/') + 2, inVesselCraneLabelValue.length()) : "");
    }

    private void updateCraneViewVisibilityInTreeView() {
        // The crane short name comes from the shift key in the request context; when there is no
        // key, null is passed on.
        CraneShiftKey craneShiftKey = (CraneShiftKey) PresentationContextUtils.getRequestContext().getAttribute(CraneAppLocalContext.SessionKey.CRANE_SHIFT_KEY.toString());
        String craneName = craneShiftKey!=null ? craneShiftKey.getCraneShortName() : null;
        CranePresentationUtils.updateCraneViewVisibilityInTreeView(craneName);
    }

    private static final Logger LOGGER = LogManager.getLogger(CraneHomeViewController.class);
}
