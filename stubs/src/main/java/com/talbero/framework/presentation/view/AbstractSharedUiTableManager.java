package com.talbero.framework.presentation.view;

import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.portal.QueryUtils;
import com.talbero.framework.portal.query.DomainQuery;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.presentation.table.ITableController;
import com.talbero.framework.presentation.util.UserAction;
import com.talbero.framework.query.common.api.QueryResult;
import com.talbero.framework.query.common.api.SortSequence;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.zk.controller.DefaultTableController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the host platform's AbstractSharedUiTableManager: gives a table its rows. By default
 * the rows are the result of createQuery: the table's entity with the table's columns.
 */
public abstract class AbstractSharedUiTableManager implements ISharedUiTableManager, java.io.Serializable {
    private DefaultTableController _tableController;
    private SortSequence _orderings;

    public AbstractSharedUiTableManager() {
    }

    /** Joins the manager to its table and initialises it. */
    public void setTableController(DefaultTableController inTableController) {
        _tableController = inTableController;
        init();
    }

    public List<? extends ValueHolder> createCustomModel(Map inArguments) throws BizViolation {
        QueryResult result = FrameworkPresentationUtils.processQuery((DomainQuery) createQuery());
        List<ValueHolder> rows = new ArrayList<>();
        for (int i = 0; result != null && i < result.getTotalResultCount(); i++) {
            rows.add(result.getValueHolder(i));
        }
        return rows;
    }

    /**
     * A query of the table's entity (the definition's "entity") for the table's columns.
     */
    public Object createQuery() {
        MetafieldIdList fields = new MetafieldIdList();
        _tableController.getColumns().forEach(fields::add);
        return QueryUtils.createDomainQuery(_tableController.getVariform().get("entity")).addDqFields(fields);
    }

    public RequestContext getRequestContext() {
        return PresentationContextUtils.getRequestContext();
    }

    @Override
    public ITableController getTableController() {
        return _tableController;
    }

    protected void init() {
    }

    public boolean isGrantedBySecurity(UserAction inAction) {
        return FrameworkPresentationUtils.isGrantedBySecurity(inAction, _tableController == null ? null : _tableController.getVariform().getVariformId());
    }

    public void onSelectionChanged(List<Serializable> inSelectedKeys) {
    }

    protected void processGroupIfCompleted(List<ValueHolder> inSortedRows, GroupValueObject inGroup, List<ValueHolder> inGroupRows,
                                           Set<String> inOpenedGroupLabels, Set<GroupValueObject> inAllGroups, boolean inAlwaysExpand) {
    }

    public void setOrderings(SortSequence inOrderings) {
        _orderings = inOrderings;
    }

    @Override
    public List<ValueHolder> getItemsInGroup(GroupValueObject inGroup) {
        return new ArrayList<>();
    }

    @Override
    public void setAttribute(String inName, List<ValueHolder> inValues) {
        _tableController.getAttributes().put(inName, inValues);
    }
}
