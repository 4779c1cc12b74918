/*
 * Turns container attributes into Top View field graphics by asking a bay-view icon provider for
 * icon URLs and wrapping the non-empty ones in WidgetFieldGraphic instances. Both methods return
 * null when no icon applies.
 */
package com.talbero.crane.presentation.view.topview;

import com.talbero.argo.business.atoms.EquipRfrTypeEnum;
import com.talbero.crane.presentation.view.bayview.BayViewContainerIconProvider;
import com.talbero.crane.presentation.view.bayview.ContainerIconProvider;
import com.talbero.crane.presentation.view.model.WidgetFieldGraphic;
import com.talbero.inventory.business.imdg.ImdgClass;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * TopViewFieldGraphicsProvider provides Graphics objects for Top View field
 */
public class TopViewFieldGraphicsProvider {

    @Nullable
    public WidgetFieldGraphic getReeferIcon(EquipRfrTypeEnum inReeferType, Boolean inIsSuperFreeze,
                                            Boolean inIsControlledAtmosphere, Boolean inIsStarvent,
                                            Boolean inIsHazardous, Double inTempC) {

        // An empty URL from the provider means no reefer icon fits these attributes.
        String reeferIconUrl = _iconProvider.getReeferIcon(inReeferType, inIsSuperFreeze, inIsControlledAtmosphere, inIsStarvent,
                                                           inIsHazardous, inTempC);
        if (!reeferIconUrl.isEmpty()) {
            // Passing null builds a fresh graphic that holds just this icon, with black text color
            // and CENTER alignment by default.
            return WidgetFieldGraphic.addIcon(null, reeferIconUrl);
        }
        return null;
    }

    /**
     * Builds a Graphics that contains all of the appropriate hazmat icons
     * based on the argument ImdgClasses.
     *
     * @return Graphic with the hazmat icons, or null if there are none
     */

    @Nullable
    public WidgetFieldGraphic getHazardousIcon(@NotNull List<ImdgClass> inImdgClassList) {
        // Stays null until the first non-empty icon, so an empty list, or one where every class
        // yields an empty URL, returns null.
        WidgetFieldGraphic graphic = null;
        if (!inImdgClassList.isEmpty()) {
            for (ImdgClass imdgClass : inImdgClassList) {
                String hazardIcon = _iconProvider.getHazardIcon(imdgClass);
                if (!hazardIcon.isEmpty()) {
                    // Each addIcon copies the prior list into a new instance, so for three classes
                    // whose middle URL is empty the result holds two icons in list order.
                    graphic = WidgetFieldGraphic.addIcon(graphic, hazardIcon);
                }
            }
        }
        return graphic;
    }


    /**
     * One provider per instance, used by both methods.
     */
    private ContainerIconProvider _iconProvider = new BayViewContainerIconProvider();

}
