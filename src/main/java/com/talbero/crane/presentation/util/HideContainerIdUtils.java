package com.talbero.crane.presentation.util;

import com.talbero.crane.CraneConfig;
import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.inventory.business.api.UnitField;

import org.jetbrains.annotations.NotNull;

/**
 * Hides the right-most characters of container ids, using CONTAINER_ID_HIDE_RIGHT_COUNT. A count
 * of zero or less turns the feature off.
 */
public class HideContainerIdUtils {

    /** character used to mask digits of UNIT.ID */
    public static final char MASKED_CHAR = '*';

    /**
     * This class should only have static members,
     * private constructor to make in unsuitable for inheritance.
     */
    private HideContainerIdUtils() {
    }

    /**
     * Container-id parts are masked when true.
     *
     * @return true when feature is on
     */
    public static boolean isFeatureEnabled() {
        // Configuration is read again on every call. Zero or a negative count means off.
        boolean value = getHideRightCount() > 0;
        return value;
    }

    /**
     * Number of right-most container id characters to hide
     */
    public static int getHideRightCount() {
        UserContext uc = FrameworkPresentationUtils.getUserContext();
        // The configured value is narrowed to int by the cast.
        return (int) CraneConfig.CONTAINER_ID_HIDE_RIGHT_COUNT.getValue(uc);
    }

    /**
     * Fetch UFV value holder and apply validation. Partial container ids
     * are accepted only when auto-complete is on.
     * @return the fetched value holder
     */
    @NotNull
    public static final ValueHolder fetchRawContainer(@NotNull MessageCollector inOutMessageCollector,
                                                      @NotNull String inContainerId, @NotNull String inVesselVisitId
                                                     , @NotNull ICraneBizFacade.UnitFetchScope inScope) {
        ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
        UserContext userContext = PresentationContextUtils.getRequestContext().getUserContext();

        // The facade matches on the given digits and writes any errors into the caller's
        // collector.
        ValueHolder vh = craneFacade.getUfvVhForEquipmentDigits(userContext, inOutMessageCollector, inContainerId
                                                               , inVesselVisitId, inScope);

        // complete container id check (default validation)
        boolean isAutoCompleteEnabled = CraneConfig.AUTO_COMPLETE_CONTAINER_ID.isOn(userContext);
        // With auto-complete off, the match must equal the typed id exactly. For example, typing
        // 1234567 when the unit is ABCU1234567 adds an incomplete-id violation. This check is
        // skipped when the fetch already reported an error.
        if (!isAutoCompleteEnabled && !inOutMessageCollector.hasError()) {
            String fullContainerId = (String) vh.getFieldValue(UnitField.UNIT_ID);
            if (!fullContainerId.equals(inContainerId)) {
                BizViolation bv = BizViolation.create(CraneErrorPropertyKeys.CTUI_INCOMPLETE_UNIT_ID, null, inContainerId);
                inOutMessageCollector.appendMessage(bv);
            }
        }

        return vh;
    }

    /**
     * Mask the right-most characters of the container id when the feature is on.
     *
     * @param inContainerId ABCU1234567
     * @return ABCU123**** when 4 characters are hidden
     */
    @NotNull
    public static String maskContainerId(@NotNull String inContainerId) {
        if (!isFeatureEnabled()) {
            return inContainerId;
        }

        int wholeC = inContainerId.length();
        int hideRightC = getHideRightCount();
        // Clamped to the range 0 to the id length so the loop stays inside the string. For
        // example, a count of 20 on an 11 character id masks all 11 characters.
        hideRightC = Math.max(0, hideRightC);
        hideRightC = Math.min(wholeC, hideRightC);

        StringBuilder chars = new StringBuilder(inContainerId);
        for (int charI = wholeC - hideRightC; charI < wholeC; charI++) {
            chars.setCharAt(charI, MASKED_CHAR);
        }
        return chars.toString();
    }

    /**
     * Mask the characters of a leading container id portion that fall into
     * the hidden right part of the whole container id.
     *
     * @param inHead Pseudo container id portion
     * @return masked head, unchanged when feature is off
     */
    @NotNull
    public static String maskContainerIdHead(@NotNull String inContainerId, @NotNull String inHead) {
        if (!isFeatureEnabled()) {
            return inHead;
        }

        int wholeC = inContainerId.length();
        int partC = inHead.length();
        int hideRightC = getHideRightCount();
        // Counts how many head characters lie inside the hidden right part of the whole id. For
        // example, with a whole id of 11, a head of 9 and a count of 4: 4 - (11 - 9) = 2, so the
        // last 2 head characters are masked. A head that ends before the hidden part gives a
        // negative value, which is clamped to 0.
        int hidePartRightC = hideRightC - (wholeC - partC);
        hidePartRightC = Math.max(0, hidePartRightC);
        hidePartRightC = Math.min(partC, hidePartRightC);

        StringBuilder chars = new StringBuilder(inHead);
        for (int charI = partC - hidePartRightC; charI < partC; charI++) {
            chars.setCharAt(charI, MASKED_CHAR);
        }
        return chars.toString();
    }

    /**
     * Mask the right-most characters of a trailing container id portion.
     *
     * @param inTail Pseudo container id portion
     * @return masked tail, unchanged when feature is off
     */
    @NotNull
    public static String maskContainerIdTail(@NotNull String inContainerId, @NotNull String inTail) {
        if (!isFeatureEnabled()) {
            return inTail;
        }

        int wholeC = inContainerId.length();
        int partC = inTail.length();
        // The full hide count applies to the tail itself, capped at the tail's length. For
        // example, tail 567 with a count of 4 becomes ***.
        int hidePartRightC = getHideRightCount();
        hidePartRightC = Math.min(partC, hidePartRightC);
        StringBuilder chars = new StringBuilder(inTail);
        for (int charI = partC - hidePartRightC; charI < partC; charI++) {
            chars.setCharAt(charI, MASKED_CHAR);
        }
        return chars.toString();
    }

    /**
     * Trim off most right digits from the container-id. The operation is
     * done when feature is active.
     *
     * @param inContainerId ABCU1234567
     * @return ABCU123 when 4 characters are hidden
     */
    @NotNull
    public static String truncateContainerId(@NotNull String inContainerId) {
        if (!isFeatureEnabled()) {
            return inContainerId;
        }

        int wholeC = inContainerId.length();
        int hideRightC = getHideRightCount();
        hideRightC = Math.max(0, hideRightC);
        // Clamped so that substring never passes either end. A count of 4 on ABCU1234567 keeps the
        // first 7 characters, and a count of 20 gives an empty string.
        hideRightC = Math.min(wholeC, hideRightC);

        return inContainerId.substring(0, wholeC - hideRightC);
    }
}
