/*
 * Renders work-list group rows with an extra bar: the header content drawn by the base renderer is
 * moved into a horizontal layout, followed by a last-update label and a button. Clicking the
 * button walks the table model from the row after the group up to the next group row or the end.
 * For each work item it fetches crane warnings through the crane business facade and writes them
 * onto the row value object and onto the matching item in the app-local work-list proxy. It then
 * stamps item, proxy copy and group row with the current time as absolute expiration time and
 * notifies the table model.
 */
package com.talbero.crane.zk.view;

import com.talbero.crane.CraneLabelPropertyKeys;
import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.crane.presentation.app.model.CraneShiftVisitKey;
import com.talbero.crane.presentation.app.prototype.CraneAppLocalLifecycle;
import com.talbero.crane.presentation.view.worklist.facade.WorkListProxy;
import com.talbero.crane.web.CraneGuiMetafield;
import com.talbero.external.crane.CraneWarning;
import com.talbero.framework.portal.BizResponse;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.view.GroupValueObject;
import com.talbero.framework.presentation.view.ISharedUiTableManager;
import com.talbero.framework.util.ValueObject;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.zk.model.ZTableModel;
import com.talbero.framework.zk.view.renderer.ZTableRowRenderer;
import com.talbero.inventory.InventoryField;
import com.talbero.inventory.MovesField;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Button;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hlayout;
import org.zkoss.zul.Label;
import org.zkoss.zul.Listitem;

public class WorkListRowRenderer  extends ZTableRowRenderer {

	/**
	 * Taken once when the renderer is created and used later inside the click handler to reach the
	 * app store's work list.
	 */
	CraneAppLocalLifecycle _appLocal = CraneAppLocalLifecycle.getAppLocal();

	@Override
	protected void renderDataGroupRow(final Listitem inItem, GroupValueObject inGroupRow, int inIndex, ISharedUiTableManager inShareUiManager) {
		// The base renderer fills the item's first cell first, and the code below then rearranges
		// those children.
		super.renderDataGroupRow(inItem, inGroupRow, inIndex, inShareUiManager);
	    Component listcell = inItem.getFirstChild();
	    List<Component> children = listcell.getChildren();
	    // The children are copied because the live child list changes as each component is moved
	    // out of the cell.
	    List<Component> list = new ArrayList<Component>(children.size());
	    for (Component component : children) {
	      list.add(component);
	    }

	    Hlayout line = new Hlayout();
	    line.setSclass("crane-work-list-group-bar");
	    for (Component component : list) {
	      listcell.removeChild(component);
	      line.appendChild(component);
	    }
	    Div right = new Div();
	    // Read as milliseconds since the epoch; zero yields an empty label, and any other value is
	    // shown through Date.toString in the JVM's default time zone.
	    long lastupdateTime = inGroupRow.getTimeToLive();
	    Label lastUpdate = lastupdateTime == 0L ? new Label() : new Label(new Date(lastupdateTime).toString());
	    lastUpdate.setStyle("vertical-align: top");
	    right.appendChild(lastUpdate);
	    Button button = new Button(FrameworkPresentationUtils.getTranslation(CraneLabelPropertyKeys.LABEL_WORK_LIST_ACTION_GETEX));
	    button.setStyle("margin-top: -3px;");
	    right.appendChild(button);
	    line.appendChild(right);
	    listcell.appendChild(line);
	    // Refresh the crane warnings of the work items that follow this group row
	    button.addEventListener("onClick", new EventListener<Event>() {
	      @Override
	      public void onEvent(Event inEvent) throws Exception {
	        // One collector is shared by every facade call in the loop, so messages from all items
	        // gather in it.
	        MessageCollector messageCollector= new BizResponse();
	        ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
	          CraneShiftVisitKey craneShiftVisitKey = CraneShiftVisitKey.newFromAppLocal();
	          ZTableModel model = (ZTableModel) inItem.getListbox().getModel();
	          WorkListProxy workListProxy = _appLocal.getAppStore().getWorkList(CraneShiftVisitKey.newFromAppLocal());
	          // Only this group's items are visited: for a group at index 3 with items at 4 and 5
	          // and a group at 6, the loop handles 4 and 5 and stops at 6, or at a null entry or
	          // the model end.
	          for (int index = inItem.getIndex()+1; index < model.size(); index++) {
	            ValueObject vo = (ValueObject) model.get(index);
	            if (vo == null || vo instanceof GroupValueObject) {
	              break;
	            }
	            // Holds milliseconds since the epoch; it becomes the absolute
	            // expiration time of the item, its proxy copy and the group row.
	            long nowInMillis = new Date().getTime();
	            // Warnings are requested per item for the crane short name of the current shift
	            // key and the item's UFV gkey; the last argument is passed as null.
	            List<CraneWarning> warnings = craneFacade.getCraneWarnings(
	                PresentationContextUtils.getRequestContext().getUserContext(),
	                messageCollector,
	                craneShiftVisitKey.getCraneShiftKey().getCraneShortName(),
	                (Long)vo.getFieldValue(InventoryField.UFV_GKEY),
	                null
	                            );
	            vo.setFieldValue(CraneGuiMetafield.WI_WARNING, warnings);
	            vo.setAbsoluteExpirationTime(nowInMillis);
	            // The proxy copy is found by the work-instruction gkey, not the UFV gkey used
	            // above, so the app store and the table row carry the same warnings.
	            ValueObject proxyVH = (ValueObject) workListProxy.findWorkItemByGkey((Long)vo.getFieldValue(MovesField.WI_GKEY));
	            if (proxyVH != null)
	              {
	              proxyVH.setFieldValue(CraneGuiMetafield.WI_WARNING, warnings);
	              proxyVH.setAbsoluteExpirationTime(nowInMillis);
	              }
	            inGroupRow.setAbsoluteExpirationTime(nowInMillis);
	            // Fired once per item across the whole model range, so each refreshed item
	            // triggers its own table-changed notification.
	            model.fireTableChanged(0, model.getSize(), 0);
	          }
	      }
	    });
	  }

}
