package com.talbero.crane.presentation.app.facade;

import com.talbero.crane.presentation.view.bayview.facade.BayViewStore;
import com.talbero.crane.presentation.view.craneview.facade.CraneViewStore;
import com.talbero.crane.presentation.view.topview.facade.ITopViewStore;
import com.talbero.crane.presentation.view.worklist.facade.WorkListStore;

/**
 * The one store of the crane app (bean "CraneAppStore.BEAN_ID"): the working keys of the session and
 * the cached models of all its views.
 */
public interface CraneAppStore extends AppLocalStore, BayViewStore, ITopViewStore, CraneViewStore, WorkListStore {
}
