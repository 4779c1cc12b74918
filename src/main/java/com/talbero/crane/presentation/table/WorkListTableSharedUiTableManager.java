/*
 * Builds the crane work list table and keeps selections in step with the rest of the crane app.
 * createCustomModel sets a sort by work queue order, then instruction sequence, and loads the job
 * list for the crane shift key in the request context, indexing each row by its work instruction
 * gkey. generateGroupLabel names each work queue group from a section found in the working
 * vessel's bay view model, the translated queue type and any queue note. onSelectionChanged turns
 * selected gkeys back into those rows, so it relies on getJoblist having filled the map first.
 */
package com.talbero.crane.presentation.table;

import com.talbero.argo.ArgoRefField;
import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.crane.presentation.app.CraneAppLocalContext;
import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.app.prototype.CraneAppLocalLifecycle;
import com.talbero.crane.presentation.events.SelectWorkInstructionsMessage;
import com.talbero.crane.presentation.view.bayview.facade.BayViewVesselProxy;
import com.talbero.crane.presentation.view.bayview.model.BayViewBlockModel;
import com.talbero.crane.presentation.view.bayview.model.BayViewSectionModel;
import com.talbero.framework.metafields.MetafieldIdFactory;
import com.talbero.framework.portal.Ordering;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.view.AbstractSharedUiTableManager;
import com.talbero.framework.presentation.view.GroupValueObject;
import com.talbero.framework.query.common.api.FieldSort;
import com.talbero.framework.query.common.api.SortSequence;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.ValueObject;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.inventory.MovesField;
import com.talbero.inventory.business.api.UnitField;
import com.talbero.inventory.business.atoms.WqTypeEnum;
import com.talbero.xpscache.business.atoms.EquipBasicLengthEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.drools.core.util.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WorkListTableSharedUiTableManager extends AbstractSharedUiTableManager {

    /**
     * Field initializers run before this body, so _appOrigin is already set when it is passed to
     * the proxy lookup for the working visit.
     */
    public WorkListTableSharedUiTableManager() {
        CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();
        VesselVisitKey vesselVisitKey = appLocal.getAppStore().getWorkingVisitKey();
        _vesselProxy = BayViewVesselProxy.findInstance(vesselVisitKey, _appOrigin, LOGGER);
    }
    @SuppressWarnings({"JpaQueryApiInspection"})
    public List<ValueObject> createCustomModel(@Nullable Map inArgs) throws BizViolation {
        Ordering[] orderings = new Ordering[] {
                new Ordering(Ordering.asc(MovesField.WQ_ORDER)),
                new Ordering(Ordering.asc(MovesField.WI_SEQUENCE))};
        setOrderings(new SortSequence((FieldSort[]) (Object) orderings));
        return getJoblist();
    }

    /**
     * Section, type and note come from the first row only, while the 40-foot check scans every
     * row. Example: section name "01(02)", type translated as T and note N give "02 T  (N)" when
     * any row has a BASIC40 primary equipment type, else "01 T  (N)". The label is also stored on
     * the group before being returned.
     */
    public String generateGroupLabel(@NotNull GroupValueObject inGroupValueHolder, @NotNull List<ValueHolder> inGroupList) {
        final ValueHolder vh = inGroupList.get(0);
        String wqType = FrameworkPresentationUtils.getTranslation(((WqTypeEnum)vh.getFieldValue(MovesField.WQ_TYPE))
                .getDescriptionPropertyKey());
        // One BASIC40 unit is enough to switch the label to the bracketed name, so the scan stops
        // at the first.
        boolean contains40 = false;
        for (ValueHolder valueHolder : inGroupList) {
            Object value = valueHolder.getFieldValue(MetafieldIdFactory.getCompoundMetafieldId(UnitField.UFV_PRIMARY_EQTYPE,
                    ArgoRefField.EQTYP_BASIC_LENGTH));
            if (EquipBasicLengthEnum.BASIC40.equals(value)) {
                contains40 = true;
                break;
            }
        }
        String qcode = getAdjustedSectionName(vh, contains40);
        String note = (String) vh.getFieldValue(MovesField.WQ_NOTE);
        if (!StringUtils.isEmpty(note)) {
            note = "  (" + note + ")";
        } else {
            note = "";
        }
        // An empty section name still leaves the separating space, so the label then starts with a
        // space.
        String label = qcode + " " + wqType + note;
        inGroupValueHolder.setGroupLabel(label);
        return label;
    }

    /**
     * Deck "A" uses the first block of the bay view model and deck "B" the second; any other deck
     * gives "". The first non-null section whose name starts with the queue row wins: with
     * brackets, the 40-foot case returns the text inside them and the other case returns the name
     * with the bracketed part cut out; without brackets the whole name is returned; no match gives
     * "".
     */
    private String getAdjustedSectionName(@NotNull final ValueHolder inRowVh, final boolean inContains40) {
        String sectionDeck = (String) inRowVh.getFieldValue(MovesField.WQ_DECK);
        String sectionRow = (String) inRowVh.getFieldValue(MovesField.WQ_ROW);
        List<BayViewBlockModel> blocks = _vesselProxy.getWidgetModel().getBlocks();
        BayViewBlockModel blockModel = null;
        if ("A".equals(sectionDeck)) {
            blockModel = blocks.get(0);
        } else if ("B".equals(sectionDeck)) {
            blockModel = blocks.get(1);
        } else {
            return "";
        }
        List<BayViewSectionModel> sections = blockModel.getSections();
        String name;
        int start;
        int end;
        for (BayViewSectionModel section : sections) {
            if (section != null) {
                name = (String) section.getProperties().get(BayViewSectionModel.Property.NAME);
                if (name.startsWith(sectionRow)) {
                    if (name.contains("(") && name.contains(")")) {
                        if (inContains40) {
                            start = name.indexOf('(');
                            // Cutting at the opening bracket first makes the search below find the
                            // first closing bracket after it; if none follows, the rest of the
                            // name is returned.
                            name = name.substring(start + 1);
                            end = name.indexOf(')');
                            return end < 0 ? name : name.substring(0, end);
                        } else {
                            start = name.indexOf('(');
                            end = name.indexOf(')');
                            // Example: "01(02)" becomes "01" + "" = "01"; any text after the
                            // closing bracket is kept.
                            return name.substring(0, start) + name.substring(end + 1);
                        }
                    } else {
                        return name;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Asks the craneBizFacade bean for the job list of the crane named by the shift key's short
     * name. Rows are also added to _mapWiGkeyToVo and never removed; a repeated gkey replaces the
     * older row.
     */
    private List<ValueObject> getJoblist() {
        CraneShiftKey craneShiftKey = (CraneShiftKey) PresentationContextUtils.getRequestContext().getAttribute(CraneAppLocalContext.SessionKey.CRANE_SHIFT_KEY.toString());
        // Only checked with assertions enabled; otherwise a missing key fails at getCraneShortName
        // below.
        assert craneShiftKey != null;
        List<ValueObject> currentJobList = null;
        ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
        UserContext uc = PresentationContextUtils.getRequestContext().getUserContext();
        MessageCollector mc = MessageCollectorFactory.createMessageCollector();
        currentJobList = craneFacade.getJoblist(uc, mc, craneShiftKey.getCraneShortName());
        for (ValueObject vo : currentJobList) {
            _mapWiGkeyToVo.put((Long)vo.getFieldValue(MovesField.WI_GKEY), vo);
        }
        return currentJobList;
    }

    @Override
    public void onSelectionChanged( List<Serializable> inWiGkeys ) {
        super.onSelectionChanged(inWiGkeys);
        if (!inWiGkeys.isEmpty()) {
            List<ValueHolder> wiVos = new ArrayList<ValueHolder>();
            for (Serializable gkey : inWiGkeys) {
                wiVos.add(_mapWiGkeyToVo.get(gkey));
            }
            CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();
            appLocal.getAppMessenger().publish(new SelectWorkInstructionsMessage(_sourceToken, wiVos));
        }
    }


    /**
     * Work instruction gkey to job list row, filled by getJoblist and read by onSelectionChanged.
     */
    private Map<Long, ValueHolder> _mapWiGkeyToVo = new HashMap<Long, ValueHolder>();
    /**
     * An object unique to this instance, sent as the source of each selection message.
     */
    private Object _sourceToken = new Object();
    /**
     * Names this window as the origin in the vessel proxy lookup made by the constructor.
     */
    private CraneAppErrorUtils.LocalizableMessage _appOrigin =
            CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_APP_WINDOW, "work list");
    private BayViewVesselProxy _vesselProxy;
    private static final Logger LOGGER = Logger.getLogger(WorkListTableSharedUiTableManager.class);

}
