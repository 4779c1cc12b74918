/*
 * Answers entity queries from a caller-supplied table of canned BizResponse objects, keyed first
 * by entity name and then by gkey. Both public requestEntityQuery overloads drop the user context
 * and desired fields and pass name and key to a private helper. The helper checks the name,
 * converts the key to a Long, and returns the matching response or throws IllegalStateException.
 * Every other CRUD, query and retrieval method returns null, and processQueryCount returns 0.
 */
package com.talbero.crane.mock;

import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.portal.BizResponse;
import com.talbero.framework.portal.CrudBizDelegate;
import com.talbero.framework.portal.CrudOperation;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.portal.Ordering;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.query.DomainQuery;
import com.talbero.framework.query.common.api.Bounded;
import com.talbero.framework.query.common.api.ExecutableQuery;
import com.talbero.framework.util.ValueObject;
import com.talbero.framework.util.internationalization.ITranslationContext;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MockCrudBizDelegate implements CrudBizDelegate {

    // Map containing response to return
    private Map<String, Map<Long, BizResponse>> _entityMap;

    public MockCrudBizDelegate(@NotNull Map<String, Map<Long, BizResponse>> inEntityMap) {
        // The map is kept by reference, not copied, so entries the caller adds after construction
        // are found by later queries.
        _entityMap = inEntityMap;
    }

    public BizResponse requestCrudOperation(UserContext inUserContext, CrudOperation inCrudOperation) {
        return null;
    }

    public BizResponse requestCreate(ITranslationContext inRequestContext, String inEntityName, Serializable inPrimaryKey, FieldChanges inOutFieldChanges) {
        return null;
    }

    public BizResponse requestUpdate(ITranslationContext inRequestContext, String inEntityName, Serializable inPrimaryKey, FieldChanges inOutFieldChanges) {
        return null;
    }

    public BizResponse requestPopulate(UserContext inUserContext, String inEntityName, FieldChanges inFieldChanges) {
        return null;
    }

    public BizResponse requestDelete(UserContext inUserContext, String inEntityName, Serializable inPrimaryKey) {
        return null;
    }

    public BizResponse requestBulkDelete(String inEntityName, Object[] inDeleteKeys) {
        return null;
    }

    public BizResponse requestBulkDelete(UserContext inUserContext, String inEntityName, Object[] inDeleteKeys) {
        return null;
    }

    public BizResponse requestEntityQuery(UserContext inUserContext, String inEntityName, Serializable inPrimaryKey, MetafieldIdList inDesiredFields) {
        // Context and field list are discarded; only entity name and primary key reach the lookup.
        return requestEntityQuery(inEntityName, inPrimaryKey);
    }

    public BizResponse processQuery(ITranslationContext inRequestContext, ExecutableQuery inRequest) {
        return null;
    }

    public int processQueryCount(ITranslationContext inRequestContext, DomainQuery inQuery) {
        // Reports zero matches for any query.
        return 0;
    }

    @Nullable
    public ValueObject retrieveValueObjectForEntity(ITranslationContext inRequestContext, String inEntityName, Serializable inPrimaryKey, MetafieldIdList inDesiredFields) {
        return null;
    }

    public BizResponse requestQueryAll(String inEntityName, String[] inDesiredFields, Bounded inBounds, Ordering[] inOrderings) {
        return null;
    }

    public BizResponse requestCreate(UserContext inUserContext, String inClass, Serializable inPrimaryKey, FieldChanges inFieldDefs) {
        return null;
    }

    public BizResponse requestUpdate(UserContext inUserContext, String inClass, Serializable inPrimaryKey, FieldChanges inFieldChanges) {
        return null;
    }

    @Nullable
    public ValueObject retrieveValueObjectForEntity(UserContext inUserContext, String inEntityName, Serializable inPrimaryKey, String[] inDesiredFields) {
        return null;
    }

    public BizResponse requestEntityQuery(UserContext inUserContext, String inEntityName, Serializable inPrimaryKey, String[] inDesiredFields) {
        // Same delegation as the MetafieldIdList overload; the String[] field names are ignored.
        return requestEntityQuery(inEntityName, inPrimaryKey);
    }

    public List retrieveValueObjectsForClass(UserContext inUserContext, String inEntityName, String[] inDesiredFields) {
        return null;
    }

    public List retrieveValueObjectsForClass(UserContext inUserContext, String inEntityName, String inDescriptionField) {
        return null;
    }

    @NotNull
    private BizResponse requestEntityQuery(String inEntityName, Serializable inPrimaryKey) {
        // A null or empty entity name is rejected before any map lookup.
        if (inEntityName == null || inEntityName.isEmpty())
            throw new IllegalStateException("Invalid entity name.  name=" + inEntityName);

        // Entity names must match an outer key exactly; a name with no entry throws below.
        Map<Long, BizResponse> responseMap = _entityMap.get(inEntityName);
        if (responseMap == null)
            throw new IllegalStateException("Entity not found.  name=" + inEntityName);

        // Convert primary key into gkey
        Long gkey;
        if (inPrimaryKey == null){
            gkey = null;
        }
        else if (inPrimaryKey instanceof Long) {
            gkey = (Long) inPrimaryKey;
        }
        else if (inPrimaryKey instanceof String) {
            // Long.parseLong throws NumberFormatException for non-numeric text: "42" becomes 42L,
            // while "A42" fails before any lookup.
            gkey = Long.parseLong((String) inPrimaryKey);
        }
        else {
            // Any other key type, including Integer, is rejected, because only Long and String are
            // converted.
            throw new IllegalStateException("Invalid primary key.  gkey=" + inPrimaryKey);
        }

        // Look up the canned response for this entity
        BizResponse response = null;
        // A single entry stored under the null key is returned for any primary key.
        if (responseMap.size() == 1 && (responseMap.containsKey(null))) {
            // The key is converted before this check, so a malformed String or an Integer key
            // still throws even when this catch-all entry exists.
            response = responseMap.get(null);
        } else {
            // With more than one entry the null key is an ordinary key: for {null -> r, 7L -> s},
            // a null primary key gives r, "7" gives s, and 8L finds nothing and throws below.
            response = responseMap.get(gkey);
        }
        if (response == null)
            throw new IllegalStateException("Entity not found.  name=" + inEntityName + " gkey=" + gkey);

        return response;
    }
}
