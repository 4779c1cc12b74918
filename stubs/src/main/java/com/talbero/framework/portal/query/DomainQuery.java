package com.talbero.framework.portal.query;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.portal.Ordering;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the host platform's DomainQuery: a query over the entities of one name in the
 * stand-in's store, with the fields to return, conditions, joins, orderings, a row limit, a filter
 * and "distinct". HibernateApi runs it.
 */
public class DomainQuery {
    private final String _entityName;
    private MetafieldIdList _fields = new MetafieldIdList();
    private final List<PredicateIntf> _predicates = new ArrayList<>();
    private final List<MetafieldId> _joins = new ArrayList<>();
    private final List<Ordering> _orderings = new ArrayList<>();
    private int _maxResults = Integer.MAX_VALUE;
    private boolean _distinct;
    private Object _filter;

    public DomainQuery(String inEntityName) {
        _entityName = inEntityName;
    }

    public String getEntityName() {
        return _entityName;
    }

    public DomainQuery addDqField(MetafieldId inField) {
        _fields.add(inField);
        return this;
    }

    public DomainQuery addDqFields(MetafieldIdList inFields) {
        if (inFields != null) {
            _fields.addAll(inFields);
        }
        return this;
    }

    public DomainQuery addDqJoin(Object inJoin) {
        _joins.add((MetafieldId) inJoin);
        return this;
    }

    public DomainQuery addDqOrdering(Ordering inOrdering) {
        _orderings.add(inOrdering);
        return this;
    }

    public DomainQuery addDqPredicate(PredicateIntf inPredicate) {
        if (inPredicate != null) {
            _predicates.add(inPredicate);
        }
        return this;
    }

    public MetafieldIdList getMetafieldIds() {
        return _fields;
    }

    public void replaceSelectedFields(MetafieldIdList inFields) {
        _fields = new MetafieldIdList(inFields);
    }

    public void setDqFieldsDistinct() {
        _distinct = true;
    }

    public boolean isDistinct() {
        return _distinct;
    }

    public void setDqMaxResults(int inMax) {
        _maxResults = inMax;
    }

    public void setMaxResults(int inMax) {
        _maxResults = inMax;
    }

    public int getMaxResults() {
        return _maxResults;
    }

    public void setFilter(Object inFilter) {
        _filter = inFilter;
    }

    public boolean isActiveOnly() {
        return _filter == ObsoletableFilterFactory.SHOW_ACTIVE;
    }

    public void setFullLeftOuterJoin(boolean inFull) {
    }

    public void setOrderings(Ordering[] inOrderings) {
        _orderings.clear();
        _orderings.addAll(Arrays.asList(inOrderings));
    }

    public List<PredicateIntf> getPredicates() {
        return _predicates;
    }

    public List<MetafieldId> getJoins() {
        return _joins;
    }

    public List<Ordering> getOrderings() {
        return _orderings;
    }
}
