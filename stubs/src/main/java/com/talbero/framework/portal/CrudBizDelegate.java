package com.talbero.framework.portal;

/**
 * Stand-in for the host platform's CrudBizDelegate: the "crudBizDelegate" bean of a request context, which answers entity queries.
 */
public interface CrudBizDelegate {
    /** The entity with this primary key, its desired fields as the response's result. */
    BizResponse requestEntityQuery(UserContext inUserContext, String inEntityName, java.io.Serializable inPrimaryKey,
                                   com.talbero.framework.metafields.MetafieldIdList inDesiredFields);
}
