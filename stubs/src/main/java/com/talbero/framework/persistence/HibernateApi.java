/*
 * Queries share one row list: the store's entities of the query's entity name, obsolete ones
 * dropped for active-only queries, each join expanded into one row per joined value, rows kept
 * only when all predicates match, then sorted from the last ordering to the first so the stable
 * sort leaves the first ordering deciding. A row's field falls back to the joined value when the
 * entity has none. Lookups by gkey give null for an entity of another class or a non-numeric key.
 */
package com.talbero.framework.persistence;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.portal.Ordering;
import com.talbero.framework.portal.query.DomainQuery;
import com.talbero.framework.portal.query.PredicateIntf;
import com.talbero.framework.query.common.api.QueryResult;
import com.talbero.framework.util.ValueObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

/**
 * Stand-in for the host platform's HibernateApi: runs DomainQuerys on the stand-in's in-memory
 * store (HostStore) and loads, saves and deletes its entities. Writes go straight into the store;
 * flush and evict have nothing to do.
 */
public class HibernateApi {
    private static final HibernateApi INSTANCE = new HibernateApi();

    public static HibernateApi getInstance() {
        return INSTANCE;
    }

    /**
     * A row of a query: an entity and, with a join, one of the values joined to it.
     */
    private static final class Row implements Function<MetafieldId, Object> {
        private final Entity _entity;
        private final Object _joined;

        private Row(Entity inEntity, Object inJoined) {
            _entity = inEntity;
            _joined = inJoined;
        }

        @Override
        public Object apply(MetafieldId inField) {
            Object value = _entity.getFieldValue(inField);
            return value == null && _joined != null ? HostStore.valueAt(_joined, inField.getFieldId()) : value;
        }
    }

    private List<Row> rows(DomainQuery inQuery) {
        List<Row> rows = new ArrayList<>();
        for (Entity entity : HostStore.get().all(inQuery.getEntityName())) {
            if (inQuery.isActiveOnly() && Boolean.TRUE.equals(entity.getFieldValue("obsolete"))) {
                continue;
            }
            List<Object> joined = new ArrayList<>(Collections.singletonList(null));
            for (MetafieldId join : inQuery.getJoins()) {
                Object value = entity.getFieldValue(join);
                joined = value instanceof Collection ? new ArrayList<>((Collection<?>) value) : new ArrayList<>(Collections.singletonList(value));
                joined.remove(null);
            }
            for (Object j : joined) {
                Row row = new Row(entity, j);
                if (inQuery.getPredicates().stream().allMatch((PredicateIntf p) -> p.matches(row))) {
                    rows.add(row);
                }
            }
        }
        for (int i = inQuery.getOrderings().size() - 1; i >= 0; i--) {
            Ordering ordering = inQuery.getOrderings().get(i);
            rows.sort((a, b) -> ordering.compareValues(a.apply(ordering.getField()), b.apply(ordering.getField())));
        }
        return rows;
    }

    public QueryResult findValuesByDomainQuery(DomainQuery inQuery) {
        MetafieldIdList fields = inQuery.getMetafieldIds();
        List<ValueObject> result = new ArrayList<>();
        Set<List<Object>> seen = new LinkedHashSet<>();
        for (Row row : rows(inQuery)) {
            ValueObject vo = fields.getSize() == 0 ? row._entity.getValueObject() : new ValueObject(row._entity.getEntityName());
            List<Object> values = new ArrayList<>();
            for (MetafieldId field : fields) {
                Object value = HostStore.plain(row.apply(field));
                vo.setFieldValue(field, value);
                values.add(value);
            }
            if (inQuery.isDistinct() && !seen.add(values)) {
                continue;
            }
            vo.setPrimaryKeyField(row._entity.getPrimaryKeyMetaFieldId());
            vo.setEntityPrimaryKey(row._entity.getPrimaryKey());
            result.add(vo);
            if (result.size() >= inQuery.getMaxResults()) {
                break;
            }
        }
        return new QueryResult(result, fields);
    }

    public List findEntitiesByDomainQuery(DomainQuery inQuery) {
        Set<Entity> result = new LinkedHashSet<>();
        for (Row row : rows(inQuery)) {
            if (result.size() < inQuery.getMaxResults()) {
                result.add(row._entity);
            }
        }
        return new ArrayList<>(result);
    }

    public Object getUniqueEntityByDomainQuery(DomainQuery inQuery) {
        List<?> found = findEntitiesByDomainQuery(inQuery);
        return found.isEmpty() ? null : found.get(0);
    }

    public void deleteByDomainQuery(DomainQuery inQuery) {
        for (Object entity : findEntitiesByDomainQuery(inQuery)) {
            HostStore.get().remove((Entity) entity);
        }
    }

    public <T> Object get(Class<T> inClass, Long inGkey) {
        Entity entity = HostStore.get().get(inGkey);
        return inClass.isInstance(entity) ? entity : null;
    }

    public <T> Object load(Class<T> inClass, Serializable inGkey) {
        return inGkey instanceof Number ? get(inClass, ((Number) inGkey).longValue()) : null;
    }

    /**
     * The bin as the given subclass; in the store a bin already is of its own class.
     */
    public <T> Object downcast(Object inEntity, Class<T> inClass) {
        return inClass.cast(inEntity);
    }

    public void save(Entity inEntity) {
        HostStore.get().add(inEntity);
    }

    public void saveOrUpdate(Entity inEntity) {
        HostStore.get().add(inEntity);
    }

    public void evict(Entity inEntity) {
    }

    public void flush() {
    }
}
