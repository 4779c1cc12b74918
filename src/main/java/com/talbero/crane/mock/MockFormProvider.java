/*
 * Satisfies the form provider contract without holding any forms. Every lookup by id returns null
 * and every id-listing method returns an empty set. Request context, id and sub-provider arguments
 * are ignored throughout, so code wired to this provider sees each form, table, panel, gadget,
 * action and variform as absent.
 */
package com.talbero.crane.mock;

import com.talbero.framework.metafields.entity.EntityId;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.presentation.variforms.Form;
import com.talbero.framework.presentation.variforms.FormAction;
import com.talbero.framework.presentation.variforms.IAngularJS;
import com.talbero.framework.presentation.variforms.IGadget;
import com.talbero.framework.presentation.variforms.IGenericContent;
import com.talbero.framework.presentation.variforms.IGraphic;
import com.talbero.framework.presentation.variforms.api.IInspectorVariform;
import com.talbero.framework.presentation.variforms.api.IPanelVariform;
import com.talbero.framework.presentation.variforms.api.TableVariform;
import com.talbero.framework.presentation.variforms.api.Variform;
import com.talbero.framework.presentation.variforms.providers.FormProvider;
import com.talbero.framework.presentation.variforms.providers.VariformTypeEnum;

import java.util.Collections;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MockFormProvider implements FormProvider {
    @Nullable
    public Form findUnreconciledForm(RequestContext inRequestContext, String inId, FormProvider inSubFormProvider) {
        return null;
    }

    @Nullable
    public TableVariform findUnreconciledTable(RequestContext inRequestContext, String inId, FormProvider inSubFormProvider) {
        return null;
    }

    @Nullable
    public Form findForm(RequestContext inRequestContext, String inId, FormProvider inSubFormProvider) {
        return null;
    }

    @Nullable
    public TableVariform findTable(RequestContext inRequestContext, String inId, FormProvider inSubFormProvider) {
        return null;
    }

    @Nullable
    public IPanelVariform findPanel(RequestContext inRequestContext, String inId, FormProvider inSubFormProvider) {
        return null;
    }

    @Nullable
    public IGadget findGadget(RequestContext inRequestContext, String inId, FormProvider inSubFormProvider) {
        return null;
    }

    @Nullable
    public IGraphic findGraphic(RequestContext inRequestContext, String inId, FormProvider inSubFormProvider) {
        return null;
    }

    @Nullable
    public IAngularJS findAngularJS(RequestContext inRequestContext, String inId, FormProvider inSubFormProvider) {
        return null;
    }

    @Nullable
    public IGenericContent findGenericContent(RequestContext inRequestContext, String inId, FormProvider inSubFormProvider) {
        return null;
    }

    @Nullable
    public IInspectorVariform findInspector(RequestContext inRequestContext, String inId, FormProvider inSubFormProvider) {
        return null;
    }

    @Nullable
    public FormAction findAction(RequestContext inRequestContext, String inId, FormProvider inSubFormProvider) {
        return null;
    }

    @Nullable
    public VariformTypeEnum getVariformType(RequestContext inRequestContext, String inId, FormProvider inSubFormProvider) {
        // No variform type is reported for any id.
        return null;
    }

    @Nullable
    public Variform findVariform(@Nullable RequestContext inRequestContext, @Nullable String inId, @Nullable FormProvider inSubFormProvider) {
        // Returns null even when all three arguments are null, which the annotations allow.
        return null;
    }

    @Nullable
    public Form findForm(String inId, FormProvider inSubFormProvider) {
        return null;
    }

    @Nullable
    public FormAction findAction(String inId) {
        return null;
    }

    @NotNull
    public Set<String> getVariformIds() {
        // Collections.emptySet() is immutable and shared, so adding to the returned set throws
        // UnsupportedOperationException.
        return Collections.emptySet();
    }

    public Variform findSourceVariform(String inId) {
        return null;
    }

    @NotNull
    public Set<String> getVariformIds(@NotNull VariformTypeEnum inVariformType) {
        // Empty for every variform type, as with the no-argument overload.
        return Collections.emptySet();
    }

    @NotNull
    public Set<String> getVariformIds(@NotNull VariformTypeEnum inVariformType, EntityId inEntityId) {
        // The entity id narrows nothing; the result is empty for any type and entity.
        return Collections.emptySet();
    }
}
