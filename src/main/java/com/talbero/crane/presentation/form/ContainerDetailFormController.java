package com.talbero.crane.presentation.form;

import com.talbero.crane.CraneLabelPropertyKeys;
import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.crane.presentation.app.CraneAppLocalContext;
import com.talbero.crane.presentation.app.model.ContainerKey;
import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.util.CraneAppHelper;
import com.talbero.crane.presentation.util.CraneAppVariformUtils;
import com.talbero.crane.web.CraneGuiMetafield;
import com.talbero.external.crane.CraneWarning;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdFactory;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.presentation.internationalization.MessageTranslator;
import com.talbero.framework.presentation.ui.FormController;
import com.talbero.framework.presentation.ui.ICarinaWidget;
import com.talbero.framework.presentation.ui.event.CarinaUIEvent;
import com.talbero.framework.presentation.ui.event.listener.AbstractCarinaEventListener;
import com.talbero.framework.presentation.ui.message.MessageDialog;
import com.talbero.framework.util.MessageCollectorWrapperException;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fills the unit ID and crane warning widgets from the current container selection. Clicking the
 * warning widget opens the full warning list in a dialog.
 */
public class ContainerDetailFormController extends FormController {

	protected ContainerDetailFormController() {
	}

	/**
	 * Each widget is refreshed only if this form defines it. A form without the warning widget
	 * keeps its previous _selectionWarnings.
	 */
	protected final void refreshCommonView(@NotNull final SelectionNature inSelectionNature, @Nullable ContainerKey inSelectionKey) {

		MetafieldId unitIdMfId = MetafieldIdFactory.valueOf("ufvUnit.unitId");
		assert unitIdMfId != null;

		ICarinaWidget widget = getFormWidget(unitIdMfId);
		if (widget != null) {
			updateContainerId(widget, inSelectionNature, inSelectionKey);
		}

		widget = getFormWidget(CraneGuiMetafield.WI_WARNING);
		if (widget != null) {
			// This is replaced on every refresh, so the dialog always matches the latest
			// selection. It becomes null when the warnings could not be fetched.
			_selectionWarnings = updateContainerWarnings(widget, inSelectionNature, inSelectionKey);
		}
	}

	@Override
	public void configure() {
		super.configure();

		// set up the CraneWarning widgets action listener
		ICarinaWidget widget = getFormWidget(CraneGuiMetafield.WI_WARNING);
		if (widget != null) {
			widget.setAttribute("cssClass", "variformLaunchLink");
			// The listener reads the field at click time rather than capturing a list, so later
			// refreshes are picked up without re-registering.
			widget.addEventListener(new AbstractCarinaEventListener("onClick") {
				@Override
				protected void safeActionPerformed(CarinaUIEvent inCarinaUIEvent) {
					// The field is null before the first refresh or after a failed fetch. In those
					// cases, and when the list is empty, a click does nothing.
					if (_selectionWarnings == null || _selectionWarnings.isEmpty()) {
						return;
					}

					// pop the messages in a dialog
					MessageDialog.showMessageDialog(null, _selectionWarnings, CraneLabelPropertyKeys.LABEL_WORK_LIST_ITEM_WARNINGS_TITLE,
							CraneLabelPropertyKeys.LABEL_WORK_LIST_ITEM_WARNINGS, null, null);
				}
			});
		}
	}

	/**
	 * Enumeration about the nature of the container selection.
	 */
	public enum SelectionNature {
		/**
		 * Selection is empty.
		 */
		NONE,

		/**
		 * Container is in the craneAppView and not identified.
		 */
		IN_VIEW_UNIDENTIFIED,

		/**
		 * Container is in the craneAppView and identified.
		 */
		IN_VIEW_IDENTIFIED,

		/**
		 * Container is selected, but out of view.
		 */
		NOT_IN_VIEW
	}

	/**
	 * Updates the unit ID label on the container detail form.
	 *
	 * @param inWidget
	 * 		Cannot be <code>null</code>.
	 * @param inSelectionNature
	 * 		Expresses some additional details on the container selection. Cannot be <code>null</code>.
	 * @param inSelectionKey
	 * 		Can be <code>null</code> or unidentified.
	 */
	private static void updateContainerId(@NotNull final ICarinaWidget inWidget, @NotNull final SelectionNature inSelectionNature, @Nullable ContainerKey inSelectionKey) {
		switch (inSelectionNature) {
			case NONE: {
				CraneAppVariformUtils.setContainerId(inWidget, (inSelectionKey = null),
						CraneAppVariformUtils.ContainerIdDefault.EXPLAIN, CraneAppVariformUtils.ContainerIdFormat.MASK);
				break;
			}
			case IN_VIEW_UNIDENTIFIED: {
				CraneAppVariformUtils.setContainerId(inWidget, inSelectionKey,
						CraneAppVariformUtils.ContainerIdDefault.EXPLAIN, CraneAppVariformUtils.ContainerIdFormat.MASK);
				break;
			}
			case IN_VIEW_IDENTIFIED: {
				CraneAppVariformUtils.setContainerId(inWidget, inSelectionKey,
						CraneAppVariformUtils.ContainerIdDefault.EXPLAIN, CraneAppVariformUtils.ContainerIdFormat.MASK);
				break;
			}
			case NOT_IN_VIEW: {
				CraneAppVariformUtils.setContainerId(inWidget, inSelectionKey,
						CraneAppVariformUtils.ContainerIdDefault.EXPLAIN, CraneAppVariformUtils.ContainerIdFormat.MASK);
				break;
			}
			default: {
				throw new IllegalStateException("Unhandled case " + inSelectionNature);
			}
		}
	}

	/**
	 * Holds the warnings last shown by refreshCommonView for the click listener set up in
	 * configure.
	 */
	private List<CraneWarning> _selectionWarnings = null;

	/**
	 * Updates the warning widget depending on the given {@link ContainerKey}.
	 *
	 * @param inWidget
	 * 		Cannot be <code>null</code>.
	 * @param inSelectionNature
	 * 		Expresses some additional details on the container selection. Cannot be <code>null</code>.
	 * @param inSelectionKey
	 * 		Can be <code>null</code> or unidentified.
	 * @return the list of warnings that were slimly-displayed on the form.
	 */
	private static List<CraneWarning> updateContainerWarnings(@NotNull ICarinaWidget inWidget, @NotNull SelectionNature inSelectionNature, @Nullable ContainerKey inSelectionKey) {
		List<CraneWarning> warnings;
		String message;
		// Only an identified container in view queries the server. Every other nature clears the
		// widget and yields an empty list.
		switch (inSelectionNature) {

			case NONE: {
				warnings = Collections.emptyList();
				message = "";
				break;
			}

			case IN_VIEW_UNIDENTIFIED: {
				warnings = Collections.emptyList();
				message = "";
				break;
			}

			case IN_VIEW_IDENTIFIED: {
				warnings = fetchContainerWarnings(inSelectionKey);
				// A null result means the information is unavailable. This is kept apart from an
				// empty list, which means there are no warnings.
				if (warnings == null) {
					// if null, we were unable to fetch the warnings
					final MessageTranslator messageTranslator = PresentationContextUtils.getRequestContext().getMessageTranslator();
					message = messageTranslator.getMessage(CraneLabelPropertyKeys.INFO_UNAVAILABLE);
					assert message != null;
					inWidget.setValue(message);
				} else if (warnings.isEmpty()) {
					message = "";
				} else {
					// The widget shows a shortened description, and the full list stays reachable
					// through the dialog.
					message = CraneAppHelper.getShortCraneWarningDescription(warnings, 30);
					assert message != null;
				}
				inWidget.setValue(message);
				break;
			}

			case NOT_IN_VIEW: {
				warnings = Collections.emptyList();
				message = "";
				break;
			}

			default: {
				throw new IllegalStateException("Unhandled case " + inSelectionNature);
			}
		}

		inWidget.setValue(message);
		// The result is null only for IN_VIEW_IDENTIFIED when the fetch could not be completed.
		return warnings;
	}

	/**
	 * Fetches all crane-related warnings linked to the container.
	 *
	 * @param inSelectionKey
	 * 		Can be <code>null</code> or unidentified, meaning that there's no such container.
	 * @return Returns an defensive-copied list. Can be <code>null</code> meaning that we could NOT fetch the information,
	 * or should be empty when not available (no unit or no warnings).
	 */
	@Nullable
	private static List<CraneWarning> fetchContainerWarnings(@Nullable final ContainerKey inSelectionKey) {

		// Without a container there is nothing to look up. An empty list makes the caller show no
		// warnings rather than an unavailable notice.
		if (inSelectionKey == null || !inSelectionKey.isIdentified()) {
			return Collections.emptyList();
		} else {
			final RequestContext rc = PresentationContextUtils.getRequestContext();
			final UserContext uc = rc.getUserContext();
			final MessageCollector mc = new MessageCollectorImpl();
			ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
			final CraneShiftKey craneShiftKey = (CraneShiftKey) PresentationContextUtils.getRequestContext().getAttribute(CraneAppLocalContext.SessionKey.CRANE_SHIFT_KEY.toString());
			// The crane name comes from the shift key, so without a shift in the request context
			// the result is reported as unavailable.
			if (craneShiftKey == null) {
				return null;
			}

			final Long ufvGkey = inSelectionKey.getUfvGkey();
			assert ufvGkey != null;
			List<CraneWarning> warnings = craneFacade.getCraneWarnings(uc, mc, craneShiftKey.getCraneShortName(), ufvGkey, null);
			// Errors collected by the facade are raised rather than turned into null, so they
			// leave refreshCommonView as an exception.
			if (mc.hasError()) {
				throw new MessageCollectorWrapperException(mc);
			} else if (warnings == null) {
				return null;
			} else {
				return new ArrayList<>(warnings); // defensive copy
			}
		}
	}
}
