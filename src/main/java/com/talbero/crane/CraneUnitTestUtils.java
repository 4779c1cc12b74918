/*
 * Sets up and tears down a mock crane presentation environment for unit tests.
 * AppTestHelper.setUpAll builds a user context and a mock request context, and a ZK execution with
 * its desktop and session. It binds the request context and the execution to the current thread
 * and swaps mock singleton beans into place, keeping whatever each call returns. It then starts
 * the crane app local. tearDownAll hands the kept values back in a similar order, so every
 * setUpAll must be paired with one tearDownAll on the same thread. newRequestContext supplies
 * canned VesselVisitDetails and WorkShift responses keyed by the same gkeys that setUpAll passes
 * to the app local.
 */
package com.talbero.crane;

import com.talbero.argo.ArgoConfig;
import com.talbero.argo.ArgoField;
import com.talbero.argo.test.ArgoTestUtil;
import com.talbero.crane.mock.MockBeanUtils;
import com.talbero.crane.mock.MockBizResponse;
import com.talbero.crane.mock.MockConfigProvider;
import com.talbero.crane.mock.MockCraneBizFacade;
import com.talbero.crane.mock.MockCrudBizDelegate;
import com.talbero.crane.mock.MockRequestContextManager;
import com.talbero.crane.mock.MockRichUiRequestContext;
import com.talbero.crane.mock.MockUserContext;
import com.talbero.crane.mock.MockValueObject;
import com.talbero.crane.mock.MockZkDesktop;
import com.talbero.crane.mock.MockZkExecution;
import com.talbero.crane.mock.MockZkSession;
import com.talbero.crane.presentation.app.CraneAppLocalContext;
import com.talbero.crane.presentation.app.facade.impl.DefaultAppLocalFetcher;
import com.talbero.crane.presentation.app.facade.impl.DefaultAppLocalStore;
import com.talbero.crane.presentation.app.facade.impl.DefaultCraneAppStore;
import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.app.prototype.AppContextUtils;
import com.talbero.crane.presentation.app.prototype.CraneAppLocalLifecycle;
import com.talbero.crane.presentation.view.bayview.facade.impl.DefaultBayViewFetcher;
import com.talbero.crane.presentation.view.bayview.facade.impl.DefaultBayViewStore;
import com.talbero.crane.presentation.view.craneview.facade.impl.DefaultCraneViewFetcher;
import com.talbero.crane.presentation.view.craneview.facade.impl.DefaultCraneViewStore;
import com.talbero.crane.presentation.view.topview.facade.impl.DefaultTopViewFetcher;
import com.talbero.crane.presentation.view.topview.facade.impl.DefaultTopViewStore;
import com.talbero.crane.presentation.view.worklist.facade.impl.DefaultWorkListFetcher;
import com.talbero.crane.presentation.view.worklist.facade.impl.DefaultWorkListStore;
import com.talbero.framework.ExtensionConfig;
import com.talbero.framework.FrameworkConfig;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdFactory;
import com.talbero.framework.portal.BizResponse;
import com.talbero.framework.portal.CrudBizDelegate;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.presentation.context.IRichUiRequestContext;
import com.talbero.framework.util.ValueObject;
import com.talbero.framework.util.scope.ScopeCoordinates;
import com.talbero.inventory.InventoryConfig;
import com.talbero.vessel.api.VesselCompoundField;
import com.talbero.vessel.api.VesselVisitField;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Execution;
import org.zkoss.zk.ui.Session;

/**
 * Utility methods and data structures for use in unit tests.
 *
 */
public class CraneUnitTestUtils {

    /**
     * Private so the class serves only as a holder for static helpers and the nested helper type.
     */
    private CraneUnitTestUtils() {
    }

    /**
     * Helper helps set up and tear down the entire crane app and ZK environment
     * necessary to drive front end operations.  Its all in one, for now.
     */
    public static class AppTestHelper {

        /**
         * Copies the static default keys into instance fields, so each helper starts from VV_KEY,
         * IS_CRANE_ENABLED and CRANE_SHIFT_KEY; nothing shown here changes them afterwards.
         */
        public AppTestHelper() {
            _vesselKey = VV_KEY;
            _craneEnabled = IS_CRANE_ENABLED;
            _craneKey = CRANE_SHIFT_KEY;
        }

        /**
         * Sets up the crane app and ZK stuff
         */
        public void setUpAll() throws Exception {
            // prepare user context
            ScopeCoordinates scope = ArgoTestUtil.getScopeCoordinates("OPR1", "CPX11", "FCY111", "YRD1111");
            // The user gkey and id come from the static constants, so the user id is
            // "MyUserId-555000".
            _uc = new MockUserContext(USER_GKEY, USER_ID, scope);

            // prepare carina session
            if (AppContextUtils.isCarinaSessionThread()) {
                // Keeps any session already bound to the thread so tearDownAll can put it back;
                // null records that none was bound.
                _rcOld = AppContextUtils.getThreadCarinaSession();
            } else {
                _rcOld = null;
            }
            // The context is built and bound before any bean is added to its bean map, and before
            // the app local starts, because startAppLocal installs into the request in place.
            _rc = newRequestContext(_uc, _vesselKey, _craneKey);
            AppContextUtils.setThreadCarinaSession(_rc);

            // prepare zk session
            if (AppContextUtils.isZkExecutionThread()) {
                // Same save-for-restore step as for the carina session, applied to the thread's ZK
                // execution.
                _zkExecutionOld = AppContextUtils.getThreadZkExecution();
            } else {
                _zkExecutionOld = null;
            }
            _zkDesktop = new MockZkDesktop();
            _zkSession = new MockZkSession();
            // The execution is created with the mock session and desktop, so the getters below
            // return the very objects the execution was built from.
            _zkExecution = new MockZkExecution(_zkSession, _zkDesktop);
            AppContextUtils.setThreadZkExecution(_zkExecution);

            // install the crane biz facade
            String beanId = "craneBizFacade";
            // Reused for every bean registered below, so each block first sets the id and then
            // creates the bean.
            Object beanObj;
            _craneBizFacade = new MockCraneBizFacade();
            Map<String, Long> cheMap = new HashMap<String, Long>();
            // Maps the crane short name to its gkey, here "MyCraneShortName-456000" to 456000.
            cheMap.put(_craneKey.getCraneShortName(), _craneKey.getCraneGkey());
            _craneBizFacade.setCheMap(cheMap);
            // The returned object is kept and passed back to the same setter in tearDownAll to
            // reinstate the previous bean.
            _craneBizFacadeOld = MockBeanUtils.setPortalSingletonBean(beanId, _craneBizFacade);

            // add the various beans
            beanId = "AppLocalFetcher.BEAN_ID";
            // From here on the fetchers and stores go into the request context's own bean map
            // rather than a global singleton, so they live only as long as _rc. The ids are
            // literal strings and are used exactly as written.
            beanObj = new DefaultAppLocalFetcher();
            _rc.getBeanMap().put(beanId, beanObj);

            beanId = "AppLocalStore.BEAN_ID";
            beanObj = new DefaultAppLocalStore();
            _rc.getBeanMap().put(beanId, beanObj);

            beanId = "BayViewFetcher.BEAN_ID";
            beanObj = new DefaultBayViewFetcher();
            _rc.getBeanMap().put(beanId, beanObj);

            beanId = "BayViewStore.BEAN_ID";
            // Each view store is built with the arguments (0, 0).
            beanObj = new DefaultBayViewStore(0, 0);
            _rc.getBeanMap().put(beanId, beanObj);

            beanId = "topViewFetcher";
            beanObj = new DefaultTopViewFetcher();
            _rc.getBeanMap().put(beanId, beanObj);

            beanId = "topViewStore";
            beanObj = new DefaultTopViewStore(0, 0);
            _rc.getBeanMap().put(beanId, beanObj);

            beanId = "CraneViewFetcher.BEAN_ID";
            beanObj = new DefaultCraneViewFetcher();
            _rc.getBeanMap().put(beanId, beanObj);

            beanId = "CraneViewStore.BEAN_ID";
            beanObj = new DefaultCraneViewStore(0, 0);
            _rc.getBeanMap().put(beanId, beanObj);

            beanId = "WorkListFetcher.BEAN_ID";
            beanObj = new DefaultWorkListFetcher();
            _rc.getBeanMap().put(beanId, beanObj);

            beanId = "WorkListStore.BEAN_ID";
            beanObj = new DefaultWorkListStore(0, 0);
            _rc.getBeanMap().put(beanId, beanObj);

            beanId = "CraneAppStore.BEAN_ID";
            beanObj = new DefaultCraneAppStore();
            _rc.getBeanMap().put(beanId, beanObj);

            // set up a mock config provider
            beanId = "configProvider";
            MockConfigProvider configProvider = new MockConfigProvider();
            // One map instance collects every setting and is handed to setSettingMap several
            // times; the final call after the last put is the one that follows every entry.
            Map<String, Object> settingMap = new HashMap<String, Object>();
            // Numeric settings are stored as Long values, for example 0L here and AMS_PORT
            // (13200L) below.
            settingMap.put(CraneConfig.CONTAINER_ID_HIDE_RIGHT_COUNT.getConfigId(), 0L);
            configProvider.setSettingMap(settingMap);

            settingMap.put(CraneConfig.HIGHLIGHT_NEXT_CONTAINER_ENABLE.getConfigId(), Boolean.FALSE);
            configProvider.setSettingMap(settingMap);

            settingMap.put(CraneConfig.HIGHLIGHT_NEXT_CONTAINER_REFRESH_PERIOD_SECS.getConfigId(), 0L);

            settingMap.put(FrameworkConfig.ENABLE_EXTENSION_CACHING.getConfigId(), Boolean.TRUE);

            settingMap.put(ExtensionConfig.EXT_DISABLE_ALL_TRIGGERS.getConfigId(), Boolean.FALSE);

            settingMap.put(ArgoConfig.DISABLE_GROOVY_EXECUTION.getConfigId(), Boolean.FALSE);

            settingMap.put(ArgoConfig.AMS_ENABLED.getConfigId(), Boolean.FALSE);
            settingMap.put(ArgoConfig.AMS_PORT.getConfigId(), AMS_PORT);

            settingMap.put(InventoryConfig.BACKGROUND_WQ_NAME.getConfigId(), BACKGROUND_WQ_NAME);
            settingMap.put(InventoryConfig.TRANSFER_WQ_NAME.getConfigId(), TRANSFER_WQ_NAME);
            configProvider.setSettingMap(settingMap);
            // The config provider is registered as a business singleton, unlike the facade and
            // context manager, and tearDownAll restores it through the matching business setter.
            _configProviderOld = MockBeanUtils.setBusinessSingletonBean(beanId, configProvider);

            // init crane app local and put in place
            Map<String, Object> initAttr = new HashMap<String, Object>();
            // These gkeys, 123 for the visit details and 456 for the crane shift, are the same
            // keys under which newRequestContext stored its canned responses.
            initAttr.put(CraneAppLocalContext.InitKey.VESSEL_VISIT_DETAILS_GKEY.toString(), _vesselKey.getVesselVisitDetailsGkey());
            initAttr.put(CraneAppLocalContext.InitKey.CRANE_FEATURES_ENABLED.toString(),    _craneEnabled);
            initAttr.put(CraneAppLocalContext.InitKey.CRANE_SHIFT_GKEY.toString(),          _craneKey.getCraneShiftGkey());
            CraneAppLocalLifecycle appLocal = new CraneAppLocalLifecycle();
            // Runs after the thread context, the beans and the config provider are in place, since
            // it works on the request context already bound to the thread.
            appLocal.startAppLocal( initAttr );  // install the app local to the request in place

            // append the MockRequestContextManager that will return the given request context
            beanId = "requestContextManager";
            MockRequestContextManager requestContextManager = new MockRequestContextManager();
            requestContextManager.setContext(_rc);
            // Registered last, after the app local has started; tearDownAll restores it second,
            // right after the carina session.
            _requestContextManagerOld = MockBeanUtils.setPortalSingletonBean(beanId, requestContextManager);
        }

        /**
         * Tears down the crane app and ZK stuff
         */
        public void tearDownAll() throws Exception {
            // restore old carina session
            AppContextUtils.setThreadCarinaSession(_rcOld);
            // Checked only when the JVM runs with assertions enabled. If no session was bound
            // before, the thread must now report none; otherwise the bound session must equal the
            // saved one.
            assert ((_rcOld == null) && !AppContextUtils.isCarinaSessionThread())
                    || Objects.equals(_rcOld, AppContextUtils.getThreadCarinaSession());

            // restore old request context manager
            String beanId = "requestContextManager";
            MockBeanUtils.setPortalSingletonBean(beanId, _requestContextManagerOld);
            // Clearing the saved value stops a second tearDownAll from reinstalling a stale bean.
            _requestContextManagerOld = null;

            // restore old zk session
            AppContextUtils.setThreadZkExecution(_zkExecutionOld);
            // Same check as for the carina session, applied to the ZK execution.
            assert ((_zkExecutionOld == null) && !AppContextUtils.isZkExecutionThread())
                    || Objects.equals(_zkExecutionOld, AppContextUtils.getThreadZkExecution());

            // restore the config provider
            beanId = "configProvider";
            MockBeanUtils.setBusinessSingletonBean(beanId, _configProviderOld);
            _configProviderOld = null;

            // restore the crane biz facade
            beanId = "craneBizFacade";
            MockBeanUtils.setPortalSingletonBean(beanId, _craneBizFacadeOld);
            // Only the facade and the saved beans are cleared; _rc, _uc and the ZK objects keep
            // their references after teardown.
            _craneBizFacade = null;
            _craneBizFacadeOld = null;
        }

        /**
         * Never null, because the constructor assigns it from the static VV_KEY.
         */
        @NotNull
        public VesselVisitKey getVesselVisitKey() {
            return _vesselKey;
        }

        /**
         * Holds IS_CRANE_ENABLED boxed as a Boolean, the same value placed under
         * CRANE_FEATURES_ENABLED in the init attributes.
         */
        @NotNull
        public Boolean isCraneEnabled() {
            return _craneEnabled;
        }

        @NotNull
        public CraneShiftKey getCraneShiftKey() {
            return _craneKey;
        }

        /**
         * Null until setUpAll runs; this is the context bound to the thread and returned by the
         * mock request context manager.
         */
        @Nullable
        public MockRichUiRequestContext getRequestContext() {
            return _rc;
        }

        /**
         * Null until setUpAll builds the mock user context.
         */
        @Nullable
        public UserContext getUserContext() {
            return _uc;
        }

        /**
         * Null until setUpAll; the same desktop the mock execution was built with.
         */
        @Nullable
        public Desktop getZkDesktop() {
            return _zkDesktop;
        }

        @Nullable
        public Session getZkSession() {
            return _zkSession;
        }

        @Nullable
        public Execution getZkExecution() {
            return _zkExecution;
        }

        /**
         * Null before setUpAll and again after tearDownAll, which clears it.
         */
        @Nullable
        public MockCraneBizFacade getCraneBizFacade() {
            return _craneBizFacade;
        }

        private MockRichUiRequestContext _rc = null;
        private UserContext _uc = null;
        private VesselVisitKey _vesselKey = null;
        private Boolean _craneEnabled = null;
        private CraneShiftKey _craneKey = null;
        private Desktop _zkDesktop = null;
        private Session _zkSession = null;
        private Execution _zkExecution = null;
        /**
         * Typed to the interface because it holds whatever session was bound before setUpAll, not
         * necessarily a mock.
         */
        private IRichUiRequestContext _rcOld = null;
        private Execution _zkExecutionOld = null;
        /**
         * These hold whatever the bean setters returned in setUpAll, and are passed back unchanged
         * in tearDownAll.
         */
        private Object _configProviderOld = null;
        private Object _requestContextManagerOld = null;
        private MockCraneBizFacade _craneBizFacade = null;
        private Object _craneBizFacadeOld = null;

        public static final String BACKGROUND_WQ_NAME = "BACKGROUND";
        public static final String TRANSFER_WQ_NAME = "TRANSFER";
        public static final long AMS_PORT = 13200L;
        public static final long YARD_GKEY = 555L;
        public static final long USER_GKEY = 555000L;
        public static final String USER_ID = "MyUserId-" + USER_GKEY;
        public static final long VV_DETAIL_GKEY = 123L;
        /**
         * Derived from the detail gkey: 123 * 1000 = 123000, giving VV_ID
         * "MyVesselVisitId-123000".
         */
        public static final long VV_GKEY = VV_DETAIL_GKEY * 1000L;
        public static final String VV_ID = "MyVesselVisitId-" + VV_GKEY;
        public static final String VESSEL_NAME = "MyVesselName";
        public static final VesselVisitKey VV_KEY = new VesselVisitKey(
            VV_DETAIL_GKEY, VV_GKEY, VV_ID, VESSEL_NAME);
        public static final long POW_PKEY = 20130307L;
        public static final boolean IS_CRANE_ENABLED = true;
        public static final long CRANE_SHIFT_GKEY = 456L;
        public static final Date CRANE_SHIFT_START = new Date(123456L);
        /**
         * Derived from the shift gkey: 456 * 1000 = 456000, giving CRANE_SHORT_NAME
         * "MyCraneShortName-456000".
         */
        public static final long CRANE_GKEY = CRANE_SHIFT_GKEY * 1000L;
        public static final String CRANE_SHORT_NAME = "MyCraneShortName-" + CRANE_GKEY;
        public static final CraneShiftKey CRANE_SHIFT_KEY = new CraneShiftKey(
            CRANE_SHIFT_GKEY, CRANE_SHIFT_START, CRANE_GKEY, CRANE_SHORT_NAME);
    }

    /**
     * Returns a new MockRichUiRequestContext having the given user  context, responding to the given
     * vessel visit details and crane shift.
     */
    @NotNull
    public static MockRichUiRequestContext newRequestContext(
        @NotNull UserContext inUc, @NotNull VesselVisitKey inVesselKey, @NotNull CraneShiftKey inCraneKey) {
        // create crud delegate with vv details and crane shift
        Map<String, Map<Long, BizResponse>> entityMap = new HashMap<String, Map<Long, BizResponse>>();

        // add vv details
        String entityId = "VesselVisitDetails";
        // The entity map built here is keyed first by entity name and then by gkey, and each leaf
        // is a mock response wrapping a value object of field values.
        Map<Long, BizResponse> responseMap;
        BizResponse response;
        ValueObject responseValue;
        Map<MetafieldId, Object> fieldMap = new HashMap<MetafieldId, Object>();
        MetafieldId fieldId;

        fieldId = VesselVisitField.VVD_CV_GKEY;
        // The visit gkey, 123000 with the defaults, is stored under the CV gkey field of the
        // details record.
        fieldMap.put(fieldId, inVesselKey.getVesselVisitGkey());

        fieldId = VesselVisitField.VVD_ID;
        fieldMap.put(fieldId, inVesselKey.getVesselVisitDetailsId());

        fieldId = VesselCompoundField.VVD_VESSEL_VES_NAME;
        responseMap = new HashMap<Long, BizResponse>();
        fieldMap.put(fieldId, inVesselKey.getVesselName());

        // The field map is wrapped as the response value and filed under the details gkey, 123
        // with the defaults.
        responseValue = MockValueObject.newInstance(entityId, fieldMap);
        response = new MockBizResponse(responseValue);
        responseMap = new HashMap<Long, BizResponse>();
        responseMap.put(inVesselKey.getVesselVisitDetailsGkey(), response);
        entityMap.put(entityId, responseMap);

        // add Crane Shift
        entityId = "WorkShift";
        // A fresh map is needed here; reusing the previous one would leak the vessel fields into
        // the WorkShift record.
        fieldMap = new HashMap<MetafieldId, Object>();

        fieldId = ArgoField.WORKSHIFT_OWNER_POW;
        // The owner point-of-work field holds the crane gkey, so the shift record links to the
        // crane, 456000 with the defaults.
        fieldMap.put(fieldId, inCraneKey.getCraneGkey());

        fieldId = ArgoField.WORKSHIFT_START_TIME;
        fieldMap.put(fieldId, inCraneKey.getCraneShiftStart());

        // pointofwork is parent of work shift
        fieldId = MetafieldIdFactory.getCompoundMetafieldId(ArgoField.WORKSHIFT_OWNER_POW, ArgoField.POINTOFWORK_NAME);
        fieldMap.put(fieldId, inCraneKey.getCraneShortName());

        responseValue = MockValueObject.newInstance(entityId, fieldMap);
        response = new MockBizResponse(responseValue);
        responseMap = new HashMap<Long, BizResponse>();
        // Filed under the crane shift gkey, 456 with the defaults, the key setUpAll passes as
        // CRANE_SHIFT_GKEY.
        responseMap.put(inCraneKey.getCraneShiftGkey(), response);
        entityMap.put(entityId, responseMap);

        // create the request context
        Map<String, Object> beanMap = new HashMap<String, Object>();
        // The delegate is the only bean in the returned map; setUpAll adds the fetchers and stores
        // to this same map afterwards.
        CrudBizDelegate crud = new MockCrudBizDelegate(entityMap);
        beanMap.put("crudBizDelegate", crud);
        MockRichUiRequestContext rc = new MockRichUiRequestContext(inUc);
        rc.setBeanMap(beanMap);

        return rc;
    }

}
