/*
 * Produces the two graphics of a vehicle tile: a fixed fill colour in the back field and the
 * vehicle's CHE name as centred text in the head field.
 */
package com.talbero.crane.presentation.view.craneview.facade.impl.builder;

import com.talbero.control.ControlBizMetafield;
import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.crane.presentation.view.craneview.model.CraneViewVehicleModel;
import com.talbero.crane.presentation.view.model.WidgetFieldGraphic;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.util.ValueMap;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class CraneVehicleGraphicsBuilder {
    @NotNull
    public Map<CraneViewVehicleModel.FieldShape, WidgetFieldGraphic> toGraphics(@NotNull ValueMap inRawVehicle) {
        ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
        PresentationContextUtils.getRequestContext();

        Map<CraneViewVehicleModel.FieldShape, WidgetFieldGraphic> graphics = new HashMap<>();
        String vehicleId = (String) inRawVehicle.getFieldValue(ControlBizMetafield.CRANE_POS_CHE_NAME);
        // The assert runs only when assertions are enabled; otherwise a missing name reaches
        // setText as null.
        assert vehicleId != null;
        {
            CraneViewVehicleModel.FieldShape field = CraneViewVehicleModel.FieldShape.BACK;
            graphics.put(field, WidgetFieldGraphic.setFill(null, VEHICLE_COLOR));
        }
        {
            CraneViewVehicleModel.FieldShape field = CraneViewVehicleModel.FieldShape.HEAD;
            // The name is shown exactly as read from the record, with no masking or splitting as
            // done for container ids.
            graphics.put(field, WidgetFieldGraphic.setText(null, vehicleId, null, null, WidgetFieldGraphic.TextAlignment.CENTER));
        }

        return graphics;
    }

    /**
     * Every vehicle gets this same back colour, whatever its data.
     */
    private static final String VEHICLE_COLOR = "#CCCCCC";
}
