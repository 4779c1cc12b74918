/*
 * Describes a vessel for the bay view as a property map (name, configuration, orientation and
 * block dimensions) plus an ordered, read-only list of block models. VesselConfiguration lists
 * ship and barge, and VesselOrientation lists bow-right and bow-left. The object-map methods store
 * the model under the PROPERTIES and BLOCKS keys, or rebuild it block by block.
 */
package com.talbero.crane.presentation.view.bayview.model;

import com.talbero.crane.presentation.view.model.WidgetModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class BayViewVesselModel extends WidgetModel<BayViewVesselModel.Property> {

    /**
     * All the blocks of the vessel
     */
    private List<BayViewBlockModel> _blocks;

    public BayViewVesselModel(
            @NotNull Map<Property, Object> inProperties,
            @NotNull List<BayViewBlockModel> inBlocks) {
        super(Property.class, inProperties);
        // An ArrayList copy keeps the caller's block order and any null entries; wrapping it makes
        // getBlocks read-only, and later edits to inBlocks don't show through.
        _blocks = Collections.unmodifiableList(new ArrayList<BayViewBlockModel>(inBlocks));
    }

    @NotNull
    public List<BayViewBlockModel> getBlocks() {
        return _blocks;
    }

    public enum Property {
        NAME,
        CONFIGURATION,
        ORIENTATION,
        BLOCK_LENGTH,
        BLOCK_WIDTH,
        BLOCK_HEIGHT
    }


    public enum VesselConfiguration {
        SHIP,
        BARGE
    }


    public enum VesselOrientation {
        BOW_RIGHT,
        BOW_LEFT
    }

    // region -------- Convenience methods for converting to and from object maps.
    public enum ObjectMapKey {
        PROPERTIES,
        BLOCKS
    }


    @NotNull
    public Map<Object, Object> toObjectMap() {
        Map<Object, Object> map = new HashMap<>();
        map.put(ObjectMapKey.PROPERTIES, getProperties());
        // The block list is stored as model objects, not turned into per-block maps.
        map.put(ObjectMapKey.BLOCKS, getBlocks());
        return map;
    }
    // endregion -------- Convenience methods for converting to and from object maps.


    @NotNull
    public static BayViewVesselModel fromObjectMap(@NotNull Map<Object, Object> inObjectMap) {
        Map<Property, Object> properties = (Map<Property, Object>)inObjectMap.get(ObjectMapKey.PROPERTIES);
        List<BayViewBlockModel> blocks = new ArrayList<>();
        // Each BLOCKS entry must be a per-block object map; the maps are rebuilt in list order by
        // BayViewBlockModel.fromObjectMap, so block positions are kept.
        List<Object> rawBlocks = (List<Object>)inObjectMap.get(ObjectMapKey.BLOCKS);
        for (Object rawBlock : rawBlocks) {
            blocks.add(BayViewBlockModel.fromObjectMap((Map<Object, Object>)rawBlock));
        }
        return new BayViewVesselModel(properties, blocks);
    }

}
