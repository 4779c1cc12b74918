/*
 * Reads the next-container highlight settings for the current user context from CraneConfig. These
 * are whether the feature is on and its refresh period in seconds. Both methods look the value up
 * again on every call rather than caching it.
 */
package com.talbero.crane.presentation.util;

import com.talbero.crane.CraneConfig;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.presentation.FrameworkPresentationUtils;

public class HighlightNextContainerUtils {

    /**
     * This class should only have static members,
     * private constructor to make in unsuitable for inheritance.
     */
    private HighlightNextContainerUtils() {
    }


    public static boolean isFeatureEnabled() {
        UserContext uc = FrameworkPresentationUtils.getUserContext();
        boolean value = CraneConfig.HIGHLIGHT_NEXT_CONTAINER_ENABLE.isOn(uc);
        return value;
    }

    public static double getRefreshPeriodSecs() {
        UserContext uc = FrameworkPresentationUtils.getUserContext();
        // The configured value is returned as read, with no range check here.
        return CraneConfig.HIGHLIGHT_NEXT_CONTAINER_REFRESH_PERIOD_SECS.getValue(uc);
    }

}
