/*
 * Holds a fixed set of metafield values with an optional primary key field, checked once at
 * construction. The constructor rejects a null key, a primary id absent from the map, and a
 * primary value that is neither null nor Long, then copies the map into a LinkedHashMap whose
 * order backs positional lookups.
 */
package com.talbero.crane.mock;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.util.ValueHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MockValueHolder implements ValueHolder
{
	private LinkedHashMap<MetafieldId, Object> _metafields;

	public MockValueHolder(@NotNull Map<MetafieldId, Object> inMetafields, @Nullable MetafieldId inPrimaryId)
	{
		// Checked before anything else, so a null key fails even when no primary id is given.
		if(inMetafields.keySet().contains(null))
		{
			throw new IllegalStateException("Metfield map contains a null key.");
		}

		_primaryId = inPrimaryId;
		if(_primaryId != null)
		{
			if(!inMetafields.containsKey(_primaryId))
			{
				throw new IllegalStateException("Primary metafield [" + inPrimaryId + "] not found in metafield map.");
			}

			// For example, with {A→5L, B→"x"}, primary A yields key 5, while primary B fails below
			// because its value is a String.
			Object primaryValue = inMetafields.get(_primaryId);
			if(primaryValue == null)
			{
				_primaryValue = null;
			}
			else if(primaryValue instanceof Long)
			{
				_primaryValue = (Long)primaryValue;
			}
			else
			{
				throw new IllegalStateException("Primary metafield [" + inPrimaryId + "] value must be null or type Long.");
			}
		}

		// Copied after validation, so later edits to the caller's map change nothing here; order
		// follows the caller's map iteration, which for a HashMap is unspecified.
		_metafields = new LinkedHashMap<MetafieldId, Object>(inMetafields);
	}

	/**
	 * Return all the metafield tags (ids) held by this data structure.
	 */
	@Override
	public MetafieldIdList getFields()
	{
		MetafieldIdList list = new MetafieldIdList();
		Iterator<Map.Entry<MetafieldId, Object>> itr =  _metafields.entrySet().iterator();
		while(itr.hasNext())
		{
			Map.Entry<MetafieldId, Object> entry = itr.next();
			list.add(entry.getKey());
		}
		return list;
	}

	@Override
	public boolean isFieldPresent(MetafieldId inMetafieldId)
	{
		return _metafields.containsKey(inMetafieldId);
	}

	@Override
	public int getFieldCount()
	{
		return _metafields.size();
	}

	/*
	 * Returns the value at the given position, in the order the fields were supplied.
	 */
	@Override
	public Object getFieldValue(int inIndex)
	{
		// Rebuilds the value list on every call; an index outside 0 to getFieldCount() - 1 throws
		// IndexOutOfBoundsException.
		List<Object> values = new ArrayList<Object>(_metafields.values());
		return values.get(inIndex);
	}

	@Override
	@Nullable
	public Long getEntityPrimaryKey()
	{
			return _primaryValue;
	}

	@Override
	@Nullable
	public MetafieldId getPrimaryKeyField()
	{
		return _primaryId;
	}

	/*
	 * Returns the value of the supplied metafield id.
	 * Returns null if the field is not known, or if the value is null.
	 */
	@Override
	@Nullable
	public Object getFieldValue(MetafieldId inMetafieldId)
	{
		return _metafields.get(inMetafieldId);
	}

	private MetafieldId _primaryId = null;
	private Long _primaryValue = null;
}
