/*
 * Holds the crane application's navigation node ids as constants, each created from its string
 * name through NavigationId.getInstance. Being abstract with a private constructor, it serves only
 * as a holder for these ids.
 */
package com.talbero.crane.zk.server.application.navigation;

import com.talbero.framework.ulc.server.application.navigation.NavigationId;

public abstract class CraneNavigationNodes {
    private CraneNavigationNodes() {
    }

    public static final NavigationId CRANE_APP = NavigationId.getInstance("CRANE_APP");
    public static final NavigationId CRANE_OPERATIONS = NavigationId.getInstance("CRANE_OPERATIONS");

    /**
     * Ids for the vessel views: bay, top view (whole, above deck and below deck), shared bay and
     * crane view.
     */
    public static final NavigationId CRANE_BAY_VIEW = NavigationId.getInstance("CRANE_BAY_VIEW");
    public static final NavigationId CRANE_TOP_VIEW = NavigationId.getInstance("CRANE_TOP_VIEW");
    public static final NavigationId CRANE_TOP_VIEW_ABOVE_DECK = NavigationId.getInstance("CRANE_TOP_VIEW_ABOVE_DECK");
    public static final NavigationId CRANE_TOP_VIEW_BELOW_DECK = NavigationId.getInstance("CRANE_TOP_VIEW_BELOW_DECK");
    public static final NavigationId CRANE_SHARED_BAY_VIEW = NavigationId.getInstance("CRANE_SHARED_BAY_VIEW");
    /**
     * The crane session lifecycle listener looks this id up after the tree is parsed and removes
     * the node at terminals that are not automated.
     */
    public static final NavigationId CRANE_CRANE_VIEW = NavigationId.getInstance("CRANE_CRANE_VIEW");

    public static final NavigationId CRANE_MANUAL_OPS = NavigationId.getInstance("CRANE_MANUAL_OPS");
    public static final NavigationId CRANE_UNIT_INSPECTOR = NavigationId.getInstance("CRANE_UNIT_INSPECTOR");

    /**
     * Ids for the list views: work list, point-of-work list, activity and the list of equipment
     * servicing a quay crane.
     */
    public static final NavigationId CRANE_WORK_LIST = NavigationId.getInstance("CRANE_WORK_LIST");
    public static final NavigationId CRANE_POW_LIST = NavigationId.getInstance("CRANE_POW_LIST");
    public static final NavigationId CRANE_ACTIVITY = NavigationId.getInstance("CRANE_ACTIVITY");
    public static final NavigationId CRANE_CHE_LIST_SERVICING_QC = NavigationId.getInstance("CRANE_CHE_LIST_SERVICING_QC");
}
