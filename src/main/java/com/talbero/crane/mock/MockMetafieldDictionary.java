/*
 * Gives a metafield dictionary that knows no fields, entities or groups: every lookup by id
 * answers false, zero or null, and the whole-dictionary getters return null rather than empty
 * collections. It keeps no state, so results never vary between calls.
 */
package com.talbero.crane.mock;

import com.talbero.framework.metafields.GuiWidgetEntry;
import com.talbero.framework.metafields.GuiWidgetSubtype;
import com.talbero.framework.metafields.GuiWidgetType;
import com.talbero.framework.metafields.IFieldValidator;
import com.talbero.framework.metafields.IMetafieldDictionary;
import com.talbero.framework.metafields.IValidationModel;
import com.talbero.framework.metafields.LovExtraEntry;
import com.talbero.framework.metafields.Metafield;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.metafields.ValidationDataType;
import com.talbero.framework.metafields.entity.EntityId;
import com.talbero.framework.metafields.entity.MetafieldEntity;
import com.talbero.framework.metafields.groups.IMetafieldGroup;
import com.talbero.framework.util.internationalization.PropertyKey;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

/**
 * Dictionary stub that defines no metafields.
 */
public class MockMetafieldDictionary implements IMetafieldDictionary
{
	/**
	 * Answers false for every id, matching findMetafield, which never returns a field.
	 */
	public boolean isFieldDefined(MetafieldId inFieldId) {
		return false;
	}

	@Nullable
	public Metafield findMetafield(MetafieldId inFieldId) {
		return null;
	}

	public IFieldValidator getValidator() {
		return null;
	}

	/**
	 * Returns null, not an empty list, so callers that iterate the result need their own null
	 * check.
	 */
	public MetafieldIdList getAllMetafieldIds() {
		return null;
	}

	public MetafieldEntity getEntityEntry(EntityId inEntityId) {
		return null;
	}

	public List<EntityId> getAllEntityIds() {
		return null;
	}

	/**
	 * Both group maps are null rather than empty, so a lookup into them by category or group id
	 * fails before reaching any entry.
	 */
	public Map<String, Collection<IMetafieldGroup>> getAllGroupsByCategory() {
		return null;
	}

	public Map<String, IMetafieldGroup> getAllGroupsByGroupId() {
		return null;
	}

	@Nullable
	public Set<IMetafieldGroup> getGroupIds(String inCategory) {
		return null;
	}

	public Set getEnabledCustomedMetafields(String inCategory) {
		return null;
	}

	/**
	 * Always false, so nothing relying on staleness will try to reload this dictionary.
	 */
	public boolean isStale() {
		return false;
	}

	public GuiWidgetEntry findGuiWidgetEntry(MetafieldId inFieldId) {
		return null;
	}

	public LovExtraEntry findFieldLovExtraEntry(MetafieldId inFieldId) {
		return null;
	}

	/**
	 * No field needs validation here, so validation paths gated on this flag are skipped.
	 */
	public boolean isFieldValidationRequired(MetafieldId inFieldId) {
		return false;
	}

	/**
	 * Width, maximum length and database size all come back as zero for any id, so a caller sizing
	 * a widget or checking a length limit gets zero.
	 */
	public int findFieldGuiWidgetWidthInChars(MetafieldId inFieldId) {
		return 0;
	}

	public int findFieldValidationMaxLength(MetafieldId inFieldId) {
		return 0;
	}

	public int findFieldDbSize(MetafieldId inFieldId) {
		return 0;
	}

	public ValidationDataType findFieldValidationDataType(MetafieldId inFieldId) {
		return null;
	}

	public GuiWidgetType findFieldGuiWidgetType(MetafieldId inFieldId) {
		return null;
	}

	public GuiWidgetSubtype findFieldGuiWidgetSubType(MetafieldId inFieldId) {
		return null;
	}

	public String findFieldGuiWidgetLovCollectionKey(MetafieldId inFieldId) {
		return null;
	}

	public PropertyKey findFieldShortLabelKey(MetafieldId inFieldId) {
		return null;
	}

	public PropertyKey findFieldLongLabelKey(MetafieldId inFieldId) {
		return null;
	}

	/**
	 * Even the guessing variant gives null, so no data type can be derived for a field through
	 * this dictionary.
	 */
	public ValidationDataType guessFieldValidationDataType(MetafieldId inFieldId) {
		return null;
	}

	public IValidationModel findValidationEntry(MetafieldId inFieldId) {
		return null;
	}
}
