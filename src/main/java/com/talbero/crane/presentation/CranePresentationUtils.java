package com.talbero.crane.presentation;

import com.talbero.control.eci.api.IEciServiceInvoker;
import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.util.CraneAppHelper;
import com.talbero.crane.zk.server.application.navigation.CraneNavigationNodes;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.presentation.navigation.CustomNodeUtils;
import com.talbero.framework.ulc.server.application.navigation.IMutableNavigationTreeProvider;
import com.talbero.framework.ulc.server.application.navigation.INavigation;
import com.talbero.framework.util.BizFailure;
import com.talbero.framework.util.LogUtils;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.zk.util.ZFrameworkUtils;
import com.talbero.inventory.portal.IInventoryBizFacade;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.Nullable;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.Sessions;

/**
 * Common various utility methods used by Crane Presentation Controllers
 */
public class CranePresentationUtils {

    /**
     * Static helpers only; no instances.
     */
    private CranePresentationUtils() {
    }

    /**
     * Sends a container identification request to the ECI layer. Failures are appended to the
     * collector and never thrown.
     */
    public static void bindReferenceIdToContainer(MessageCollector inOutMessageCollector, String inUnitReferenceId, String inCtrId, String inCraneShortName) {
        try {
            IEciServiceInvoker eciServiceInvoker = (IEciServiceInvoker) PortalApplicationContext.getBean("eciServiceInvoker");

            IInventoryBizFacade inventoryBizFacade = (IInventoryBizFacade) PortalApplicationContext.getBean("inventoryBizFacade");
            RequestContext requestContext = PresentationContextUtils.getRequestContext();
            assert requestContext != null;
            // Errors from the length lookup go into the same collector; the request is still
            // queued.
            Integer ctrLength = inventoryBizFacade.getUnitLength(requestContext.getUserContext(), inOutMessageCollector, inCtrId);

            LogUtils.forceLogAtInfo(LOGGER, "Container Identification requested, passing message to ECI layer : [QC=" + inCraneShortName + ", UnitId=" + inCtrId + ", UnitReference="+ inUnitReferenceId + ", Unit Length=" + ctrLength + "]");

            // When no length is found, 20 is sent as the unit length.
            eciServiceInvoker.enqueueQcasServiceRequest("ECISERVICE_TYPE_QCAS_CONTAINER_IDENTIFIED", requestContext.getUserContext(), null, inUnitReferenceId, inCraneShortName, inCtrId, ((ctrLength != null)? ctrLength.intValue() : 20 ), null);
        }
        catch (Exception e) {
            // Any exception, including a failed bean lookup, becomes one BizFailure carrying the
            // container id.
            inOutMessageCollector.appendMessage(BizFailure.create(CraneErrorPropertyKeys.ERROR_ENQUEING_REQUEST_FOR_UNIT_IDENTIFICATION, e, inCtrId));
        }
    }

    /**
     * Crane View visibility can change based on the crane selected by user. It is allowed only for automated cranes.
     * If the selected crane is not automated, Crane View is removed from the navigation tree.
     * If the selected crane is automated and Crane View is missing from the tree, the node cached by
     * storeCraneViewNavigationDetails is re-inserted next to the combined bay view.
     *
     * @param inCraneName Name of Crane
     */
    public static void updateCraneViewVisibilityInTreeView (@Nullable String inCraneName) {
        IMutableNavigationTreeProvider navigationTreeProvider = CustomNodeUtils.getCurrentNavigationTreeProvider();
        // With no provider, no root or no crane name the tree is left unchanged, but the menu is
        // still rebuilt below.
        if(navigationTreeProvider != null && navigationTreeProvider.getRoot() != null && inCraneName != null) {
            INavigation craneView = navigationTreeProvider.getRoot().find(CraneNavigationNodes.CRANE_CRANE_VIEW);
            if(!CraneAppHelper.isQuayCraneAutomated(inCraneName)) {
                //Crane is not automated, so if crane view exists, remove it from navigation provider.
                if (craneView != null) {
                    // Removal does not clear the cached node, so it can be re-inserted later.
                    navigationTreeProvider.removeNavigation(craneView.getId(), craneView.getParent());
                }
            } else {
                //Crane is automated, so Crane View must be visible. If not present already, must be inserted into navigation provider.
                INavigation originalCraneViewNavigation = (INavigation) Sessions.getCurrent().getAttribute(ORIGINAL_CRANE_VIEW_NAVIGATION);
                if (originalCraneViewNavigation != null) {
                    int originalCraneViewNavigationIndex = (Integer) Sessions.getCurrent().getAttribute(ORIGINAL_CRANE_VIEW_NAVIGATION_INDEX);
                    //Could be possible that the combined bay view node hasn't loaded at this point. So if there's no crane view on the menu, then just insert it into shared bay view parent.
                    INavigation combinedBayView = navigationTreeProvider.getRoot().find(CraneNavigationNodes.CRANE_SHARED_BAY_VIEW);
                    INavigation checkCraneView = navigationTreeProvider.getRoot().find(CraneNavigationNodes.CRANE_CRANE_VIEW);
                    if (checkCraneView == null) {
                        if (combinedBayView != null && combinedBayView.getParent() != null) {
                            INavigation parentNavigaton = combinedBayView.getParent();
                            // The cached index must not exceed the parent's current child count,
                            // or List.add throws IndexOutOfBoundsException.
                            if (parentNavigaton != null && !parentNavigaton.getChildren().isEmpty()
                                    && originalCraneViewNavigationIndex >= 0
                                    && originalCraneViewNavigationIndex <= parentNavigaton.getChildren().size()) {
                                combinedBayView.getParent().getChildren().add(originalCraneViewNavigationIndex, originalCraneViewNavigation);
                            }
                        }
                    }
                }
            }
        }

        //If new node was added or removed from navigation provider tree, this needs to be rebuilt.
        ZFrameworkUtils.getSessionMenuBar().rebuildMenuTree();
    }
    /**
     * Names of the user session's attributes that hold the cached node and its index, so that each
     * session re-inserts the node of its own navigation tree.
     */
    private static final String ORIGINAL_CRANE_VIEW_NAVIGATION = "originalCraneViewNavigation";
    private static final String ORIGINAL_CRANE_VIEW_NAVIGATION_INDEX = "originalCraneViewNavigationIndex";

    /**
     * This method caches details about the crane view node in the navigation tree.
     * The cached node and its index are used by "updateCraneViewVisibilityInTreeView"
     * to re-insert the node after it was removed from the provider, if needed.
     *
     * @param inCraneView Node to cache details about.
     */
    public static void storeCraneViewNavigationDetails(INavigation inCraneView) {
        // Only the first node passed in during the session is cached; later calls are ignored. The
        // node must have a non-null parent.
        Session session = Sessions.getCurrent();
        if (inCraneView != null && session.getAttribute(ORIGINAL_CRANE_VIEW_NAVIGATION) == null) {
            session.setAttribute(ORIGINAL_CRANE_VIEW_NAVIGATION, inCraneView);
            // Position within the parent's children at caching time; indexOf gives -1 if the node
            // is not among them.
            session.setAttribute(ORIGINAL_CRANE_VIEW_NAVIGATION_INDEX, inCraneView.getParent().getChildren().indexOf(inCraneView));
        }
    }

    private static final Logger LOGGER = Logger.getLogger(CranePresentationUtils.class);

}
