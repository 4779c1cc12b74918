package com.talbero.crane.presentation.view.bayview.facade;

import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.app.model.ViewDirection;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.app.prototype.CraneAppLocalLifecycle;
import com.talbero.crane.presentation.view.bayview.model.BayViewBlockModel;
import com.talbero.crane.presentation.view.bayview.model.BayViewCoordinate;
import com.talbero.crane.presentation.view.bayview.model.BayViewSectionModel;
import com.talbero.crane.presentation.view.bayview.model.BayViewSlotModel;
import com.talbero.crane.presentation.view.bayview.model.BayViewStackModel;
import com.talbero.crane.presentation.view.bayview.model.BayViewVesselModel;
import com.talbero.framework.util.struct.ListUtils;
import com.talbero.spatial.BinField;
import com.talbero.spatial.BlockField;
import com.talbero.vessel.portal.cache.VesselModelHelper;
import com.talbero.vessel.portal.model.VesselBlockModel;
import com.talbero.vessel.portal.model.VesselModel;
import com.talbero.vessel.portal.model.VesselSectionModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Vessel data derived from the backend model and the widget model for a single vessel.
 * <p/>
 * Lookup maps from section and slot ids to their coordinates in the widget model are precalculated
 * on creation and are not mutable; changing the underlying model requires recreating the proxy.
 *
 * @see BayViewBlockModel
 * @see BayViewSectionModel
 */
public class BayViewVesselProxy {

	////////////
	// Member //
	////////////

	/** Vessel visit identity. */
	private VesselVisitKey _vesselVisitKey;

	/** Cached vessel data. */
	private BayViewVesselModel _vesselModel;

	/**
	 * Block/section coordinates by id, for navigable sections.
	 * Used for constant-time clicking.
	 */
	private Map<Long, BayViewCoordinate.Section> _navSectionMap;

	/**
	 * Slot coordinates by slot id, for all slots.
	 * Used for constant-time clicking.
	 */
	private Map<Object, BayViewCoordinate.Slot> _slotMap;

	/** Slot id map as passed on creation. */
	private Map<Long, Map<String, String>> _slotIdMap;

	/** Model as last received from backend. */
	private VesselModel _rawVesselModel;

	// Length of section names whose bay name is built from the first two and the last character
	private static final int SECTION_NAME_MAX_SIZE = 7;

	private static final String SECTION_ALLOWED_LENGTH = "ONLY_40_45";

	//////////////
	// Creation //
	//////////////

	/**
	 * Because creation is heavy weight, consumers should use the findInstance method.
	 */
	public BayViewVesselProxy(
			@NotNull VesselVisitKey inVesselVisitKey,
			@NotNull BayViewVesselModel inVesselModel,
			@NotNull Map<Long, Map<String, String>> inSlotIdMap,
			@NotNull VesselModel inRawVesselModel) {
		_vesselVisitKey = inVesselVisitKey;
		_vesselModel = inVesselModel;
		// Only the outer map is copied; the inner maps are still the caller's objects.
		_slotIdMap = Collections.unmodifiableMap(new HashMap<Long, Map<String, String>>(inSlotIdMap));
		_rawVesselModel = inRawVesselModel;

		// Now precalculate some lookup maps
		Map<Long, BayViewCoordinate.Section> navSectionMap = new HashMap<Long, BayViewCoordinate.Section>();
		Map<Object, BayViewCoordinate.Slot> slotMap = new HashMap<Object, BayViewCoordinate.Slot>();
		{
			// Indices start at -1 and advance before the null check, so null holes still use up a
			// position and coordinates match list indices.
			int blockI = -1;
			for (BayViewBlockModel block : _vesselModel.getBlocks()) {
				blockI++;
				if (block == null) { continue; }

				int sectionI = -1;
				for (BayViewSectionModel section : block.getSections()) {
					sectionI++;
					if (section == null) { continue; }

					if (BayViewSectionModel.isNavigable(section)) {
						// A missing or non-numeric SECTION_ID throws NumberFormatException and
						// aborts construction.
						Long sectionGkey = Long.parseLong((String) section.getProperties().get(BayViewSectionModel.Property.SECTION_ID));
						// For a gkey repeated across sub-sections, put overwrites, so the map
						// keeps the last navigable occurrence. findSubSections backtracks from it.
						navSectionMap.put(sectionGkey, new BayViewCoordinate.Section(blockI, sectionI));
					}

					int stackI = -1;
					for (BayViewStackModel stack : section.getStacks()) {
						stackI++;
						if (stack == null) { continue; }

						int slotI = -1;
						for (BayViewSlotModel slot : stack.getSlots()) {
							slotI++;
							if (slot == null) { continue; }

							Object slotId = slot.getProperties().get(BayViewSlotModel.Property.SLOT_ID);
							// Checked only with assertions enabled; otherwise a null id is stored
							// as the HashMap's null key.
							assert (slotId != null);

							// A repeated slot id keeps only the coordinate of the last slot seen.
							slotMap.put(slotId, new BayViewCoordinate.Slot(blockI, sectionI, stackI, slotI));
						}
					}
				}
			}
			_navSectionMap = Collections.unmodifiableMap(navSectionMap);
			_slotMap = Collections.unmodifiableMap(slotMap);
		}
	}

	/////////////
	// Control //
	/////////////

	@NotNull
	public VesselVisitKey getVesselVisitKey() {
		return _vesselVisitKey;
	}

	public @NotNull BayViewVesselModel getWidgetModel() {
		return _vesselModel;
	}

	@NotNull
	public VesselModel getRawModel() {
		return _rawVesselModel;
	}

	@NotNull
	public List<VesselBlockModel> getRawBlocks() {
		return _rawVesselModel.getBlocks();
	}

	//////////////
	// Sections //
	//////////////

	/**
	 * Look up sub-sections for id.
	 * Each id may have many sub-sections, adjacent in the same block.
	 *
	 * @param inSectionGkey id to lookup
	 *
	 * @return coordinates of all sub-sections in order, or null when the id is not found
	 */
	@Nullable
	public List<BayViewCoordinate.Section> findSubSections(@Nullable Long inSectionGkey) {
		BayViewCoordinate.Section sectionC = findNavigableSection(inSectionGkey);
		if (sectionC == null) { return null; }
		// Holds because the map's keys come from Long.parseLong and never include null, so a null
		// id already returned above.
		assert (inSectionGkey != null);

		// Backtrack to first section with gkey
		int blockI = sectionC.getBlockIndex();
		BayViewBlockModel block = getWidgetModel().getBlocks().get(blockI);
		assert (block != null);
		List<BayViewSectionModel> sections = block.getSections();
		{
			int sectionI = sectionC.getSectionIndex();
			// Pre-decrement walks back while the gkey matches, stopping one before the first match
			// or at -1. Example: gkeys [5,7,7,7,9] with the current section at index 2 stops at 0.
			while (--sectionI >= 0 && sectionI < sections.size()) {
				BayViewSectionModel section = sections.get(sectionI);
				if (section == null) break;
				Long gkey = BayViewSectionModel.getGkey(section);
				if (!inSectionGkey.equals(gkey)) break;
			}
			{
				List<BayViewCoordinate.Section> sectionCoords = new ArrayList<BayViewCoordinate.Section>();
				// Pre-increment starts on the first matching index. With the example above it
				// collects indices 1, 2 and 3 and stops at 4 because the gkey differs.
				while (++sectionI >= 0 && sectionI < sections.size()) {
					BayViewSectionModel section = sections.get(sectionI);
					if (section == null) break;
					Long gkey = BayViewSectionModel.getGkey(section);
					if (!inSectionGkey.equals(gkey)) break;

					sectionC = new BayViewCoordinate.Section(sectionC.getBlockIndex(), sectionI);
					sectionCoords.add(sectionC);
				}
				return sectionCoords;
			}
		}
	}

	/** For section-picking. */
	public static enum SectionDirection {
		/**
		 * Vertical directions step through blocks, horizontal ones through sections in a block. A
		 * signum of -1 moves toward lower indices.
		 */
		UP(false, -1),
		DOWN(false, +1),
		FORE(true, -1),
		AFT(true, +1),;
		private boolean _isHorizontal;

		public boolean isHorizontal() {
			return _isHorizontal;
		}

		private int _signum;

		public int getSignum() {
			return _signum;
		}

		private SectionDirection _reverse;

		public SectionDirection getReverse() {
			return _reverse;
		}

		SectionDirection(boolean inIsHorizontal, int inSignum) {
			_isHorizontal = inIsHorizontal;
			_signum = inSignum;
		}

		static {
			// Reverses are assigned here because an enum constructor cannot refer to a constant
			// declared after it.
			UP._reverse = DOWN;
			DOWN._reverse = UP;
			FORE._reverse = AFT;
			AFT._reverse = FORE;
		}
	}

	/**
	 * For keyboard navigation.
	 * Find the next section in given direction of current. Picking non-empty alternatives in that row.
	 *
	 * @param inSectionGkey id to lookup
	 * @param inDirection   direction towards wanted sibling of section
	 *
	 * @return new section coord or null for none
	 */
	@Nullable
	public BayViewCoordinate.Section findNextSection(@Nullable Long inSectionGkey, @NotNull SectionDirection inDirection) {
		BayViewCoordinate.Section sectionC = findNavigableSection(inSectionGkey);
		return findNextSection(inSectionGkey, inDirection, sectionC);
	}

	/**
	 * Inner work of finding next section.
	 *
	 * @param inSectionGkey id to lookup
	 * @param inDirection   direction towards wanted sibling of section
	 * @param inSectionC    current section to skip
	 *
	 * @return new section coord or null for none
	 */
	@Nullable
	private BayViewCoordinate.Section findNextSection(@Nullable Long inSectionGkey, @NotNull SectionDirection inDirection, @Nullable BayViewCoordinate.Section inSectionC) {
		if (inSectionGkey == null || inSectionC == null) {
			return null;
		}

		if (inDirection.isHorizontal()) {
			int blockI = inSectionC.getBlockIndex();
			BayViewBlockModel block = getWidgetModel().getBlocks().get(blockI);
			List<BayViewSectionModel> sections = block.getSections();

			int sectionI = inSectionC.getSectionIndex();
			while (true) {
				sectionI += inDirection.getSignum();
				// Moves along the block's sections, skipping null holes and sub-sections with the
				// same gkey. Running past either end gives null.
				if (sectionI < 0 || sectionI >= sections.size()) { return null; }
				BayViewSectionModel section = sections.get(sectionI);
				if (section == null) continue; // Advance past null holes
				Long gkey = BayViewSectionModel.getGkey(section);
				if (!inSectionGkey.equals(gkey)) {
					// The first differing gkey decides the result; if that section is not
					// navigable this returns null without searching further.
					return findNavigableSection(gkey);
				}
			}
		} else {
			int blockI = inSectionC.getBlockIndex();
			List<BayViewBlockModel> blocks = getWidgetModel().getBlocks();

			BayViewBlockModel block;
			while (true) {
				// UP/DOWN move between blocks, skipping null blocks. Leaving the block list gives
				// null.
				blockI += inDirection.getSignum();
				if (blockI < 0 || blockI >= blocks.size()) { return null; }
				block = blocks.get(blockI);
				if (block == null) continue; // Advance past null holes
				break;
			}
			int sectionI = inSectionC.getSectionIndex();
			// Tries the same section index in the adjacent block.
			BayViewSectionModel nextSection = block.getSections().get(sectionI);

			if (nextSection == null) {
				// Adjacent section is empty. From the adjacent block, pick sections by proximity
				BayViewCoordinate.Section refSectionC = new BayViewCoordinate.Section(blockI, inSectionC.getSectionIndex());
				// Both searches skip sections carrying the starting gkey, then pick the nearest
				// navigable neighbour around the reference index.
				BayViewCoordinate.Section foreSectionC = findNextSection(inSectionGkey, SectionDirection.FORE, refSectionC);
				BayViewCoordinate.Section aftSectionC = findNextSection(inSectionGkey, SectionDirection.AFT, refSectionC);
				BayViewCoordinate.Section nextSectionC;
				if (foreSectionC == null) {
					if (aftSectionC == null) {
						nextSectionC = null;
					} else {
						nextSectionC = aftSectionC;
					}
				} else {
					if (aftSectionC == null) {
						nextSectionC = foreSectionC;
					} else {
						int foreDelta = Math.abs(refSectionC.getSectionIndex() - foreSectionC.getSectionIndex());
						int aftDelta = Math.abs(refSectionC.getSectionIndex() - aftSectionC.getSectionIndex());
						// Ties go to FORE. Example: reference 4, fore 3, aft 5 gives deltas 1 and
						// 1, so fore wins.
						if (foreDelta <= aftDelta) {
							nextSectionC = foreSectionC;
						} else {
							nextSectionC = aftSectionC;
						}
					}
				}
				nextSection = getSection(nextSectionC); // may be null
			}
			Long gkey = BayViewSectionModel.getGkey(nextSection); // may be null
			return findNavigableSection(gkey); // may be null.
		}
	}

	/**
	 * Look up section for id.
	 *
	 * @param inSectionGkey id to lookup
	 *
	 * @return A section index, or null for not found.
	 */
	@Nullable
	public BayViewCoordinate.Section findNavigableSection(@Nullable Long inSectionGkey) {
		// A null or unknown id gives null; the map is fixed at construction.
		return _navSectionMap.get(inSectionGkey);
	}

	/**
	 * Look up a particular sub-section for id.
	 * Each id may have many sub-section starting at the first index (usually 0) all the way to the last.
	 *
	 * @param inSectionGkey   id to lookup
	 * @param inSubSectionIndex sub-section index between first index (0) and last inclusive
	 *
	 * @return sub-section, or null for invalid index or not found.
	 */
	@Nullable
	public BayViewCoordinate.Section findSubSection(@Nullable Long inSectionGkey, int inSubSectionIndex) {
		List<BayViewCoordinate.Section> sectionCoords = findSubSections(inSectionGkey);
		if (sectionCoords == null) {
			return null;
		}

		// Index is zero-based within the run of sub-sections sharing the gkey.
		if (inSubSectionIndex >= 0 && inSubSectionIndex < sectionCoords.size()) {
			return sectionCoords.get(inSubSectionIndex);
		}
		return null;

	}

	/**
	 * Convert section name to id
	 */
	@Nullable
	public Long findNamedSection(@Nullable String inSectionName) {
		if (inSectionName == null || inSectionName.isEmpty()) {
			return null;
		}

		for (BayViewBlockModel block : getWidgetModel().getBlocks()) {
			if (block == null) { continue; }

			for (BayViewSectionModel section : block.getSections()) {
				if (section == null || !BayViewSectionModel.isNavigable(section)) { continue; }

				String rawSectionName = (String) section.getProperties().get(BayViewSectionModel.Property.SECTION_NAME);
				String sectionName = (String) section.getProperties().get(BayViewSectionModel.Property.NAME);
				String sectionId = (String) section.getProperties().get(BayViewSectionModel.Property.SECTION_ID);

				// Navigable sections need non-null NAME and SECTION_NAME; a wanted name shorter
				// than two characters never matches by prefix.
				int sectionNameSize = sectionName.length();
				boolean is40sOnly = inSectionName.length() >= 2 && rawSectionName.contains(inSectionName.substring(0, 2));

				// Empty sections match when their raw name contains the first two characters of the wanted name
				if (section.getStacks().isEmpty() && is40sOnly) {
					return Long.parseLong(sectionId);
				} else if (sectionName.compareToIgnoreCase(inSectionName) == 0) {
					return Long.parseLong(sectionId);
				} else if (sectionNameSize == SECTION_NAME_MAX_SIZE) {
					// For a seven-character name, substring(6) is the last character. Example:
					// "ABCDEFG" gives "AB" + "G" = "ABG".
					String bayName = sectionName.substring(0, 2).concat(sectionName.substring(6));
					if (bayName.equals(inSectionName)) {
						return Long.parseLong(sectionId);
					}
				}
			}
		}
		return null;
	}

	/**
	 * Return the column (section GKey) for a selected 40' bay
	 *
	 * @param inSelectedSectionGkey Selected 40 bay Gkey
	 *
	 * @return shared section GKey
	 */
	@Nullable
	public Serializable findSharedSectionGkey(@Nullable Long inSelectedSectionGkey) {
		if (inSelectedSectionGkey == null) {
			return null;
		}
		String blockName = null;
		VesselBlockModel lookupBlock = null;
		VesselSectionModel vesselSectionForSectionIndex = null;

		List<VesselBlockModel> blocks = this.getRawBlocks();
		for (VesselBlockModel block : blocks) {
			List<VesselSectionModel> sections = block.getSections();
			for (VesselSectionModel section : sections) {
				if (section.getPrimaryKey().toString().equals(inSelectedSectionGkey.toString())) {
					blockName = (String) block.getVesselModelProperty(BinField.ABN_NAME);
					assert (blockName != null);
					// A block named "A" is looked up in the first raw block, any other name in the
					// second.
					lookupBlock = blockName.equals("A") ? blocks.get(0) : blocks.get(1);
					Long pairedFromSection = (Long) section.getVesselModelProperty(BlockField.ASN_ROW_PAIRED_FROM);
					Long pairedIntoSection = (Long) section.getVesselModelProperty(BlockField.ASN_ROW_PAIRED_INTO);
					Long sectionRowIndex = (Long) section.getVesselModelProperty(BlockField.ASN_ROW_INDEX);

					// A paired-from row wins over a paired-into row; zero and null both count as
					// unpaired.
					if (pairedFromSection != null && pairedFromSection != 0) {
						vesselSectionForSectionIndex = VesselModelHelper.getVesselSectionForSectionIndex(lookupBlock, pairedFromSection);
					} else if (pairedIntoSection != null && pairedIntoSection != 0) {
						vesselSectionForSectionIndex = VesselModelHelper.getVesselSectionForSectionIndex(lookupBlock, pairedIntoSection);
					} else if (sectionRowIndex != null && pairedFromSection != null && pairedFromSection == 0
							&& pairedIntoSection != null && pairedIntoSection == 0) {
						// An unpaired section takes the first section in the same block that pairs
						// from or into its row index.
						for (VesselSectionModel noPairSection : sections) {
							Long noPairedFromSection = (Long) noPairSection.getVesselModelProperty(BlockField.ASN_ROW_PAIRED_FROM);
							Long noPairedIntoSection = (Long) noPairSection.getVesselModelProperty(BlockField.ASN_ROW_PAIRED_INTO);
							if (sectionRowIndex.equals(noPairedFromSection) || sectionRowIndex.equals(noPairedIntoSection)) {
								vesselSectionForSectionIndex = noPairSection;
								break;
							}
						}
					}
					// Returns after the first section whose key matches; later blocks are not
					// scanned.
					return vesselSectionForSectionIndex != null ? vesselSectionForSectionIndex.getPrimaryKey() : null;
				}
			}
		}
		return null;
	}

	//////////////////////////
	// Sections, Faster Way //
	//////////////////////////
	// Faster method bypasses section lookup.

	/**
	 * Look up section by coordinates.
	 *
	 * @param inSectionCoords Section coordinates.
	 *
	 * @return A section model, or null.
	 */
	@Nullable
	public BayViewSectionModel getSection(@Nullable BayViewCoordinate.Section inSectionCoords) {
		if (inSectionCoords == null) {
			return null;
		}

		int blockI = inSectionCoords.getBlockIndex();
		// Every index is range-checked, so bad coordinates give null instead of throwing.
		if (blockI >= 0 && blockI < _vesselModel.getBlocks().size()) {
			BayViewBlockModel block = _vesselModel.getBlocks().get(blockI);
			if (block == null) {
				return null;
			}

			int sectionI = inSectionCoords.getSectionIndex();
			if (sectionI >= 0 && sectionI < block.getSections().size()) {
				BayViewSectionModel section = block.getSections().get(sectionI);
				if (section == null) {
					return null;
				}

				return section;
			}
		}

		return null;
	}

	/////////////////
	// Individuals //
	/////////////////

	/**
	 * Look up slot for id.
	 *
	 * @param inSlotId id to lookup
	 *
	 * @return A slot coord, or null for not found.
	 */
	@Nullable
	public BayViewCoordinate.Slot findSlot(@Nullable Object inSlotId) {
		return _slotMap.get(inSlotId);
	}

	/**
	 * Look up slot by coordinates.
	 *
	 * @param inSlotCoords Slot coordinates.
	 *
	 * @return A slot model, or null.
	 */
	@Nullable
	public BayViewSlotModel getSlot(@Nullable BayViewCoordinate.Slot inSlotCoords) {
		if (inSlotCoords == null) {
			return null;
		}

		// Unlike getSection, indices are not range-checked; out-of-range coordinates throw
		// IndexOutOfBoundsException.
		BayViewBlockModel block = _vesselModel.getBlocks().get(inSlotCoords.getBlockIndex());
		if (block == null) {
			return null;
		}

		BayViewSectionModel section = block.getSections().get(inSlotCoords.getSectionIndex());
		if (section == null) {
			return null;
		}

		BayViewStackModel stack = section.getStacks().get(inSlotCoords.getStackIndex());
		if (stack == null) {
			return null;
		}

		BayViewSlotModel slot = stack.getSlots().get(inSlotCoords.getSlotIndex());
		if (slot == null) {
			return null;
		}

		return slot;
	}

	/////////////////
	// Maps        //
	/////////////////

	@NotNull
	public Map<Long, Map<String, String>> getSlotIdMap() {
		return _slotIdMap;
	}

	////////////////////
	// Simple Objects //
	////////////////////

	/** Convert a view direction into a section direction, taking the vessel orientation into account. */
	@NotNull
	public SectionDirection sectionDirection(@NotNull ViewDirection inDirection) {
		SectionDirection vesselDir;
		switch (inDirection) {
			case UP:
				vesselDir = SectionDirection.UP;
				break;
			case DOWN:
				vesselDir = SectionDirection.DOWN;
				break;
			// This mapping is for a bow-right vessel; a bow-left vessel swaps FORE and AFT below.
			case LEFT:
				vesselDir = SectionDirection.AFT;
				break;
			case RIGHT:
				vesselDir = SectionDirection.FORE;
				break;
			default:
				throw new IllegalStateException("Unhandled enum " + inDirection);
		}

		if (vesselDir.isHorizontal()) {
			BayViewVesselModel.VesselOrientation orientation = (BayViewVesselModel.VesselOrientation) _vesselModel.getProperties().get(BayViewVesselModel.Property.ORIENTATION);
			switch (orientation) {
				case BOW_LEFT:
					vesselDir = vesselDir.getReverse();
				// BOW_LEFT has no break on purpose: it reverses the direction, then falls into
				// BOW_RIGHT's break. BOW_RIGHT keeps the mapping above. A null orientation throws
				// NullPointerException at the switch.
				case BOW_RIGHT:
					break;
				default:
					throw new IllegalStateException("Unhandled enum " + orientation);
			}
		}

		return vesselDir;
	}

	/////////////////////////
	// Large Static Object //
	/////////////////////////

	/** Default section: the first section of the first non-null block.
	 *
	 * @param inVessel vessel to choose section from
	 * @return some default section, or null for vessel is empty or null
	 */
	@Nullable
	public static Long findDefaultSection(@Nullable BayViewVesselProxy inVessel) {
		if (inVessel == null) {
			return null;
		}

		int blockIndex = 0;
		List<BayViewBlockModel> blocks = inVessel.getWidgetModel().getBlocks();
		// A negative result means no non-null entry was found.
		blockIndex = ListUtils.findNonNullInclusive(blocks, blockIndex, +1);
		BayViewBlockModel block = blockIndex < 0 ? null : blocks.get(blockIndex);
		// A vessel with no non-null block leaves block null here.
		if (block == null) {
			return null;
		}

		int sectionIndex = 0;
		List<BayViewSectionModel> sections = block.getSections();
		sectionIndex = ListUtils.findNonNullInclusive(sections, sectionIndex, +1);
		BayViewSectionModel section = sectionIndex < 0 ? null : sections.get(sectionIndex);
		return BayViewSectionModel.getGkey(section);
	}

	/**
	 * Factory method for instances, taken from the app store.
	 *
	 * @param inVesselVisitKey Vessel visit identity.
	 * @param inAppOrigin      User for user errors.
	 * @param inHostLogger     Logger for developer errors.
	 *
	 * @return A valid backend model, or null for empty.
	 */
	@Nullable
	public static BayViewVesselProxy findInstance(@Nullable VesselVisitKey inVesselVisitKey, @Nullable CraneAppErrorUtils.LocalizableMessage inAppOrigin, @Nullable final Logger inHostLogger) {
		CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();

		BayViewVesselProxy vesselProxy;
		try {
			// A missing vessel is reported to the user and logged, and null is returned.
			vesselProxy = appLocal.getAppStore().getVesselModel(inVesselVisitKey);
			if (vesselProxy == null) {
				CraneAppErrorUtils.notifyUserAndLog(inAppOrigin, CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_VESSEL_NOT_FOUND),
						CraneAppErrorUtils.newStringMessage("Can't find vessel-visit in backend. Using null vessel model. visitKey=" + inVesselVisitKey),
						null, inHostLogger);
			}
		} catch (Throwable ex) { // Rather safe than sorry.
			// Any Throwable, including Errors, ends as a null proxy plus the same user
			// notification with the cause attached.
			vesselProxy = null;
			CraneAppErrorUtils.notifyUserAndLog(inAppOrigin, CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_VESSEL_NOT_FOUND),
					CraneAppErrorUtils.newStringMessage("Can't find vessel model in backend. Using null vessel model. visitKey= " + inVesselVisitKey),
					ex, inHostLogger);
		}

		return vesselProxy;
	}
}
