package com.talbero.framework.portal.query;

import com.talbero.argo.business.atoms.CheJobStepStateEnum;
import com.talbero.argo.business.atoms.WiMoveStageEnum;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.persistence.HostStore;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.function.Function;

/**
 * Stand-in for the host platform's PredicateFactory: makes the conditions of a DomainQuery, tested
 * on the stand-in's store (values compare as HostStore.same says). "like" takes SQL's % and _.
 */
public class PredicateFactory {
    static final ThreadLocal<Function<MetafieldId, Object>> OUTER_ROW = new ThreadLocal<>();

    /**
     * An inner join of each row to the values at the path (a collection gives a row for each),
     * whose fields the query's conditions may name.
     */
    public static Object createJoin(JoinType inType, MetafieldId inPath, String inAlias) {
        return inPath;
    }

    public static PredicateIntf eq(MetafieldId inField, Object inValue) {
        return new PredicateIntf(row -> HostStore.same(row.apply(inField), value(inValue)));
    }

    public static PredicateIntf ne(MetafieldId inField, WiMoveStageEnum inValue) {
        return PredicateFactoryBase.not(eq(inField, inValue));
    }

    public static PredicateIntf in(MetafieldId inField, Object inValues) {
        Collection<?> values = inValues instanceof Object[] ? Arrays.asList((Object[]) inValues) : (Collection<?>) inValues;
        return new PredicateIntf(row -> {
            Object value = row.apply(inField);
            return values.stream().anyMatch(v -> HostStore.same(value, v));
        });
    }

    public static PredicateIntf in(MetafieldId inField, CheJobStepStateEnum inA, CheJobStepStateEnum inB, CheJobStepStateEnum inC, CheJobStepStateEnum inD) {
        return in(inField, new Object[]{inA, inB, inC, inD});
    }

    public static PredicateIntf isNull(MetafieldId inField) {
        return new PredicateIntf(row -> row.apply(inField) == null);
    }

    public static PredicateIntf isNotNull(MetafieldId inField) {
        return new PredicateIntf(row -> row.apply(inField) != null);
    }

    public static PredicateIntf le(MetafieldId inField, Date inValue) {
        return new PredicateIntf(row -> {
            Object value = row.apply(inField);
            return value instanceof Date && !((Date) value).after(inValue);
        });
    }

    public static PredicateIntf like(MetafieldId inField, String inPattern) {
        String regex = ("\\Q" + inPattern + "\\E").replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q");
        return new PredicateIntf(row -> {
            Object value = row.apply(inField);
            return value != null && String.valueOf(value).matches(regex);
        });
    }

    private static Object value(Object inValue) {
        return inValue instanceof OuterQueryMetafieldId ? OUTER_ROW.get().apply(((OuterQueryMetafieldId) inValue).getField()) : inValue;
    }
}
