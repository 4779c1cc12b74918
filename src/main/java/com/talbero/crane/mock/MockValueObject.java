package com.talbero.crane.mock;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.ValueObject;

import java.io.Serializable;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MockValueObject extends ValueObject
{
	private ValueHolder _delegate;

	public MockValueObject(@NotNull ValueHolder inDelegate)
	{
		// Passes an empty query id to the superclass.
		this("", inDelegate);
	}

	public MockValueObject(@NotNull String inQueryId, @NotNull ValueHolder inDelegate)
	{
		super(inQueryId);
		_delegate = inDelegate;
	}

	/**
	 * Return all the metafield tags (ids) held by this data structure.
	 */
	@Override
	public MetafieldIdList getFields()
	{
		return _delegate.getFields();
	}


	/* ***************************************************************************************
	 *
	 * VALUE HOLDER IMPLEMENTATION
	 *
	 *************************************************************************************** */

	/**
	 * Returns the value at the given position.
	 */
	@Override
	public Object getFieldValue(int inIndex)
	{
		return _delegate.getFieldValue(inIndex);
	}

	/**
	 * Declared as Serializable here; whatever the holder returns is passed through unchanged.
	 */
	@Override
	@Nullable
	public Serializable getEntityPrimaryKey()
	{
		return _delegate.getEntityPrimaryKey();
	}

	@Override
	@Nullable
	public MetafieldId getPrimaryKeyField()
	{
		return _delegate.getPrimaryKeyField();
	}

	/**
	 * Returns true if the field id is included in the data structure, and false otherwise.
	 * The field will be included even if its value is null.
	 */
	@Override
	public boolean isFieldPresent(MetafieldId inMetafieldId)
	{
		return  _delegate.isFieldPresent(inMetafieldId);
	}

	@Override
	public int getFieldCount()
	{
		return _delegate.getFieldCount();
	}

	/**
	 * Returns the value of the supplied metafield id.
	 * Returns null if the field is not known, or if the value is null.
	 */
	@Override
	@Nullable
	public Object getFieldValue(MetafieldId inMetafieldId)
	{
		return _delegate.getFieldValue(inMetafieldId);
	}


	/**
	 * The holder gets no primary id, so getEntityPrimaryKey and getPrimaryKeyField return null. A
	 * null key in the map throws IllegalStateException.
	 */
	@NotNull
	public static MockValueObject newInstance(@NotNull String inQueryId, @NotNull Map<MetafieldId, Object> inMetafields)
	{
		MockValueHolder delegate = new MockValueHolder(inMetafields, null);
		return new MockValueObject(inQueryId, delegate);
	}
}
