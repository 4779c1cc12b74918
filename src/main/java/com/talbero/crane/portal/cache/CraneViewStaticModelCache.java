/*
 * Keeps two Guava loading caches of ECI positions, keyed by crane short name and fetched through
 * the crane business facade. On a miss, each loader fetches the crane's full position map and
 * keeps only entries whose type is in its own set: QCPLATFORM and QCSPREADER for the crane cache,
 * QCTP and QCSTACK for the apron cache. Both loaders call the same facade method, so the first
 * lookup of a name in each cache fetches the same data twice. Entries are shared by all callers
 * and expire a day after loading.
 */
package com.talbero.crane.portal.cache;

import com.google.common.base.Predicate;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.talbero.control.eci.EciQcPosition;
import com.talbero.control.eci.api.EciPosType;
import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.util.MessageCollectorWrapperException;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public class CraneViewStaticModelCache {
    /**
     * Holds at most 10000 crane names, evicting entries when full, and reloads an entry a day
     * after it was written; the apron cache below has the same limits but fills and expires
     * independently.
     */
    @SuppressWarnings("unchecked")
    private LoadingCache<String, Map<String, EciQcPosition>> _eciCranePositionsCache = CacheBuilder.newBuilder()
            .maximumSize(10000L)
            .expireAfterWrite(1, TimeUnit.DAYS)
            .build(new CacheLoader<String, Map<String, EciQcPosition>>() {
                @Override
                public Map<String, EciQcPosition> load(String inCraneShortName) throws Exception {
                    return loadCraneEciQcPositionsMap(inCraneShortName);
                }
            });

    @SuppressWarnings("unchecked")
    private LoadingCache<String, Map<String, EciQcPosition>> _eciApronPositionsCache = CacheBuilder.newBuilder()
            .maximumSize(10000L)
            .expireAfterWrite(1, TimeUnit.DAYS)
            .build(new CacheLoader<String, Map<String, EciQcPosition>>() {
                @Override
                public Map<String, EciQcPosition> load(String inCraneShortName) throws Exception {
                    return loadApronEciQcPositionsMap(inCraneShortName);
                }
            });

    /**
     * The two type sets share no member, so a position appears in at most one cache's map.
     */
    Set<EciPosType> _cranePositionTypes = Sets.newHashSet(EciPosType.QCPLATFORM, EciPosType.QCSPREADER);
    Set<EciPosType> _apronPositionTypes = Sets.newHashSet(EciPosType.QCTP, EciPosType.QCSTACK);

    /**
     * Maps.filterValues returns a view, so this predicate runs whenever the cached map is read,
     * not only when it is loaded.
     */
    Predicate<EciQcPosition> _cranePositionPredicate = new Predicate<EciQcPosition>() {
        @Override
        public boolean apply(EciQcPosition inPosition) {
            return _cranePositionTypes.contains(inPosition.getEciPosType());
        }
    };

    Predicate<EciQcPosition> _apronPositionPredicate = new Predicate<EciQcPosition>() {
        @Override
        public boolean apply(EciQcPosition inPosition) {
            return _apronPositionTypes.contains(inPosition.getEciPosType());
        }
    };

    /**
     * Uses the user context of the request current on the calling thread, so the first caller that
     * misses for a crane decides the entry every later caller gets until it expires.
     */
    public Map<String, EciQcPosition> loadCraneEciQcPositionsMap(String inCraneShortName) {
        ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
        MessageCollector mc = MessageCollectorFactory.createMessageCollector();
        RequestContext rc = PresentationContextUtils.getRequestContext();
        UserContext uc = rc.getUserContext();
        Map<String, EciQcPosition> fullMap = craneFacade.getCraneEciPositionsForUnits(uc, mc, inCraneShortName);
        // Throws instead of returning a partial map; Guava caches nothing for a failed load, so
        // the next lookup for that name tries again.
        if (mc.hasError()) {
            throw new MessageCollectorWrapperException(mc);
        }
        // Returns a live view over the facade's map rather than a copy, so a QCTP position, for
        // example, is hidden here but still held in fullMap.
        return Maps.filterValues(fullMap, _cranePositionPredicate);
    }

    public Map<String, EciQcPosition> loadApronEciQcPositionsMap(String inCraneShortName) {
        ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
        MessageCollector mc = MessageCollectorFactory.createMessageCollector();
        RequestContext rc = PresentationContextUtils.getRequestContext();
        UserContext uc = rc.getUserContext();
        Map<String, EciQcPosition> fullMap = craneFacade.getCraneEciPositionsForUnits(uc, mc, inCraneShortName);
        if (mc.hasError()) {
            throw new MessageCollectorWrapperException(mc);
        }
        return Maps.filterValues(fullMap, _apronPositionPredicate);
    }

    /**
     * getUnchecked loads on a miss and wraps any exception thrown by the loader in Guava's
     * UncheckedExecutionException, so callers must unwrap it to reach the collector's messages; a
     * null name fails with NullPointerException before any load.
     */
    public Map<String, EciQcPosition> getCraneEciQcPositionsMap(String inCraneShortName) {
        return _eciCranePositionsCache.getUnchecked(inCraneShortName);
    }

    public Map<String, EciQcPosition> getApronEciQcPositionsMap(String inCraneShortName) {
        return _eciApronPositionsCache.getUnchecked(inCraneShortName);
    }

    public static final String BEAN_ID = "craneStaticModelCache";
    private static final Logger LOGGER = Logger.getLogger(CraneViewStaticModelCache.class);
}
