/*
 * Drives one of two container-detail variforms in the crane view: the UNIT_1 form shows the first
 * selected container and the UNIT_2 form shows the second. configure builds a crane-state helper
 * adapter, and beforeRender initializes it. Its crane-change, selection and crane-refresh
 * callbacks ignore events that originate from the view itself, and otherwise funnel into
 * updateVariformView. updateVariformView caches the selection and looks the container up in the
 * crane stowage and apron transit models to classify it. It then repopulates the form, and
 * afterValuesAssigned labels the tier and enables the buttons from that cached state.
 */
package com.talbero.crane.presentation.view.craneview;

import com.talbero.crane.CraneBizMetafield;
import com.talbero.crane.CraneErrorPropertyKeys;
import com.talbero.crane.presentation.app.facade.CraneAppStore;
import com.talbero.crane.presentation.app.model.ContainerKey;
import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.app.prototype.CraneAppLocalLifecycle;
import com.talbero.crane.presentation.form.ContainerDetailFormController;
import com.talbero.crane.presentation.view.craneview.facade.CraneViewApronProxy;
import com.talbero.crane.presentation.view.craneview.model.CraneViewApronModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewApronTransitModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewContainerModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewCraneStowageModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewRoadModel;
import com.talbero.crane.web.CraneGuiMetafield;
import com.talbero.framework.presentation.ui.ICarinaWidget;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.app.AppEventOrigin;

import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CraneViewContainerDetailController extends ContainerDetailFormController
{
	public CraneViewContainerDetailController() {
		// Origin message attached to every user notification and log entry this controller raises.
		_appOrigin = CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ORIGIN_CRANE_VIEW_TAB, "container detail");
	}

	@Override
	public void configure() {
		super.configure();
		// The variform id decides which selected container this instance shows and whether the
		// max-tier enablement applies.
		_formId = (String) getAttribute("variformId");
		
		_craneHelper = new CraneViewCraneStateHelper.Adapter(_appOrigin) {
			@Override
			protected void setCraneImpl(@NotNull AppEventOrigin inOrigin,	@Nullable CraneShiftKey inCraneShiftKey) {
				// A crane change re-shows the cached selection against the new crane's models.
				if (inOrigin != AppEventOrigin.VIEW) {
					updateVariformView(_selectionKey);
				}
			}

			@Override
            protected void selectContainersImpl(
			        @NotNull AppEventOrigin inOrigin,
			        @Nullable List<? extends ContainerKey> inContainerKeys) {
				if (inOrigin != AppEventOrigin.VIEW) {
					ContainerKey primarySelection = null;
					// For a selection [A, B], UNIT_1 shows A and UNIT_2 shows B. For [A], UNIT_2
					// gets null and clears. Any other form id also passes null, which clears the
					// view.
					if ("FORM_CRANE_VIEW_CONTAINER_DETAIL_UNIT_1".equals(_formId)) {
						if (inContainerKeys != null && !inContainerKeys.isEmpty()) {
							primarySelection = inContainerKeys.get(0);
						} else {
							primarySelection = null;
						}
					} else if (KEY_VARIFORM_ID_2.equals(_formId)) {
						if (inContainerKeys != null && !inContainerKeys.isEmpty() && inContainerKeys.size() >= 2) {
							primarySelection = inContainerKeys.get(1);
						} else {
							primarySelection = null;
						}
					}
					updateVariformView(primarySelection);
				}
			}

			/**
			 * If my crane is updated, change container view.
			 */
			@Override
			protected void refreshCranesImpl(@NotNull AppEventOrigin inOrigin,	@Nullable Collection<? extends CraneShiftKey> inCraneShiftKeys) {
				// Needs a cached selection and only reacts when this helper's own crane is among
				// the refreshed ones.
				if (inOrigin != AppEventOrigin.VIEW && inCraneShiftKeys != null && _selectionKey != null) {
					CraneShiftKey craneShiftKey = _craneHelper.getCraneShiftKey();
					if (inCraneShiftKeys.contains(craneShiftKey)) {
						updateVariformView(_selectionKey);
					}
				}
			}
		};
	}

	@Override
	public void beforeRender() {
		super.beforeRender();
		// The helper must be initialized here before any event or tier check uses its crane key.
		// Both buttons start disabled until afterValuesAssigned enables them for a selection.
		_craneHelper.initializeAll();
		ICarinaWidget readyToTransfer = getFormWidget(CraneGuiMetafield.CRANE_READY_TO_TRANSFER);
		if (readyToTransfer != null) {
			readyToTransfer.setEnabled(false);
		}

		ICarinaWidget gotoPortal = getFormWidget(CraneGuiMetafield.CRANE_GOTO_PORTAL);
		if (gotoPortal != null) {
			gotoPortal.setEnabled(false);
		}
	}

	@Override
	protected void afterValuesAssigned() {
		super.afterValuesAssigned();
        String variformId = (String) getAttribute("variformId");
		// Yields "Tier-2" for the UNIT_2 form and "Tier-1" for every other id, including null.
		String tierLabel = (KEY_VARIFORM_ID_2.equals(variformId)) ? "2" : "1";
		ICarinaWidget tier = getFormWidget(CraneBizMetafield.TIER_LABEL);
		tier.setValue(TIER + tierLabel);
		refreshCommonView(_selectionNature, _selectionKey);

		ICarinaWidget transferButton = getFormWidget(CraneGuiMetafield.CRANE_READY_TO_TRANSFER);
		if (transferButton != null) {
			// Each button carries the selected key as its value and is enabled only when a
			// selection exists.
			transferButton.setValue(_selectionKey);
			transferButton.setEnabled(_selectionKey != null);
		}

		ICarinaWidget portalButton = getFormWidget(CraneGuiMetafield.CRANE_GOTO_PORTAL);
		if (portalButton != null) {
			portalButton.setValue(_selectionKey);
			portalButton.setEnabled(_selectionKey != null);
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		// The null check lets dispose run safely twice or before configure ever created the
		// helper.
		if (_craneHelper != null) {
			_craneHelper.dispose();
			_craneHelper = null;
		}
		_selectionKey = null;
	}

	private static final String KEY_VARIFORM_ID_2 = "FORM_CRANE_VIEW_CONTAINER_DETAIL_UNIT_2";
	private static final String TIER = "Tier-";

	/**
	 * Taking care of form at runtime. Based on max tiers in backreach, the Unit 2 form is disabled when fewer than
	 * two tiers are available.
	 */
	private void enableUnitDetailsVariformsBasedOnMaxTiers() {

		// Starting at 1 keeps UNIT_2 disabled when the helper is uninitialized, the apron proxy or
		// model is absent, or there are fewer than two roads.
		long maxTiersInBackreach = 1;

		if(_craneHelper.isInitialized()) {
			CraneAppStore craneAppStore = CraneAppLocalLifecycle.getAppLocal().getAppStore();
			CraneShiftKey craneShiftKey = _craneHelper.getCraneShiftKey();
			CraneViewApronProxy apronProxy = craneAppStore.getApronModel(craneShiftKey);
			if (apronProxy != null) {
				CraneViewApronModel apronModel = apronProxy.getWidgetModel();
				if(apronModel != null && apronModel.getRoads().size() > 1) {
					// Reads MAX_TIER from the second road (index 1), for example 3, which then
					// enables UNIT_2.
					maxTiersInBackreach = (Long) apronModel.getRoads().get(1).getProperties().get(CraneViewRoadModel.Property.MAX_TIER);
				}
			}
		}

		// The UNIT_2 form is enabled only while at least two tiers are available.
		if (KEY_VARIFORM_ID_2.equals(_formId)) {
			// Only UNIT_2 is toggled here; the UNIT_1 form's enablement is never changed by this
			// method.
			getFormUiProcessor().enableComponent(_formId, maxTiersInBackreach >= 2);
		}
	}

	/**
	 * Stowage and transit fetches each report success or failure through their own guard, which is
	 * handed to notifyUserAndLog on failure.
	 */
	private CraneAppErrorUtils.ErrorGuard _fetchStowageErrorGuard = new CraneAppErrorUtils.ErrorGuard();
	private CraneAppErrorUtils.ErrorGuard _fetchTransitErrorGuard = new CraneAppErrorUtils.ErrorGuard();
	private SelectionNature _selectionNature = SelectionNature.NONE;
	private ContainerKey _selectionKey = null;
	private String _formId = null;

	/**
	 * The selection key is cached to allow a refresh of information even when the selection is not in the crane view
	 * yet.
	 */
	private void updateVariformView(@Nullable ContainerKey inPrimarySelection) {
		// Enablement is recomputed on every update, because the apron's roads can change between
		// events.
		enableUnitDetailsVariformsBasedOnMaxTiers();
		Long ufvGkey = null;

		if (inPrimarySelection == null) {
			_selectionNature = SelectionNature.NONE;
			_selectionKey = null;
		} else {
			// The key is cached before the lookups, so a later crane refresh can re-run the
			// classification even when the container was not found this time.
			_selectionKey = inPrimarySelection;
			CraneAppLocalLifecycle appLocal = CraneAppLocalLifecycle.getAppLocal();
			CraneShiftKey shiftKey = _craneHelper.getCraneShiftKey();
			CraneViewCraneStowageModel stowage;
			// A failed fetch falls back to a null model and notifies the user, without aborting
			// the update.
			try {
				stowage = appLocal.getAppStore().getCraneStowageModel(shiftKey);
				_fetchStowageErrorGuard.success();
			} catch (Exception ex) {
				// Stowage model is allowed to be missing, set to null.
				stowage = null;
				CraneAppErrorUtils.notifyUserAndLog(_fetchStowageErrorGuard, _appOrigin,
                        CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_CRANE_STOWAGE_NOT_FOUND),
                        CraneAppErrorUtils.newStringMessage(
                                "Can't find crane structure stowage in backend. Using null stowage model. shiftKey=" +
                                shiftKey), ex, LOGGER);
			}
			CraneViewApronTransitModel transit;
			try {
				transit = appLocal.getAppStore().getApronTransitModel(shiftKey);
				_fetchTransitErrorGuard.success();
			} catch (Exception ex) {
				// Transit model is allowed to be missing, set to null.
				transit = null;
				CraneAppErrorUtils.notifyUserAndLog(_fetchTransitErrorGuard, _appOrigin,
                        CraneAppErrorUtils.newLocalizableMessage(CraneErrorPropertyKeys.ERROR_APRON_TRANSIT_NOT_FOUND),
                        CraneAppErrorUtils.newStringMessage(
                                "Can't find crane apron transit in backend. Using null transit model. shiftKey=" +
                                shiftKey), ex, LOGGER);
			}

			// Neither stowage nor apron transit available. Keep default values.
			if (stowage == null && transit == null) {
				// With no models available at all, the selection counts as NOT_IN_VIEW and ufvGkey
				// stays null.
				_selectionNature = SelectionNature.NOT_IN_VIEW;
			} else {
				// Either model may still be null here; findContainer receives it as is and looks
				// the container up by key string.
				CraneViewContainerModel stowageContainer = CraneViewCraneStowageModel.findContainer(stowage,	inPrimarySelection.toKeyString());
				CraneViewContainerModel transitContainer = CraneViewApronTransitModel.findContainer(transit,	inPrimarySelection.toKeyString());
				
				// Only a container found in at least one model and identified yields a ufvGkey.
				// NOT_IN_VIEW, IN_VIEW_UNIDENTIFIED and NONE all populate with null.
				if (stowageContainer == null && transitContainer == null) {
					_selectionNature = SelectionNature.NOT_IN_VIEW;
				} else if (inPrimarySelection.isIdentified()) {
					_selectionNature = SelectionNature.IN_VIEW_IDENTIFIED;
					ufvGkey = _selectionKey.getUfvGkey();
				} else {
					_selectionNature = SelectionNature.IN_VIEW_UNIDENTIFIED;
				}
			}
		}
		try	{
			// A BizViolation from populating or resizing is only logged, unlike fetch failures,
			// which also notify the user.
			populateData(ufvGkey);
			getFormUiProcessor().resizeBorderlayoutParent(getParentWindow());
		} catch (BizViolation inBizViolation) {
			CraneAppErrorUtils.notifyLog(_appOrigin, null, inBizViolation, LOGGER);
		}
	}

	/**
	 * Created in configure and nulled in dispose; every callback and the tier check depend on it.
	 */
	private CraneViewCraneStateHelper _craneHelper;
	private CraneAppErrorUtils.LocalizableMessage _appOrigin;

	@NotNull
	private static final Logger  LOGGER = Logger.getLogger(CraneViewContainerDetailController.class);
}
