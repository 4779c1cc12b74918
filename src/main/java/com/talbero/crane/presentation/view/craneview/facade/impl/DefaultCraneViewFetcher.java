/*
 * Builds the drawable models of a quay crane view from the crane business facade. These are a
 * crane model of trolley and platform grids, an apron model of portal and backreach roads, and for
 * each of those a model of the containers and vehicles now at their positions. Each layout fetch
 * reads the crane's positions keyed by id, sorts them by position type into the structure side or
 * the apron side, and hands both the built model and the raw position map to a proxy. The stowage
 * and transit fetches take that proxy, ask the facade for the units at those same positions, and
 * turn each item into a model with the builders set up in the constructor. So a layout fetch must
 * run before its matching item fetch. Every facade call reads the user from the current request
 * context and throws when its message collector holds an error.
 */
package com.talbero.crane.presentation.view.craneview.facade.impl;

import com.talbero.argo.business.model.EciCraneTrolleyType;
import com.talbero.control.ControlBizMetafield;
import com.talbero.control.eci.EciQcPosition;
import com.talbero.control.eci.api.EciPosType;
import com.talbero.crane.portal.ICraneBizFacade;
import com.talbero.crane.presentation.app.CraneAppLocalContext;
import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.app.model.VesselVisitKey;
import com.talbero.crane.presentation.app.prototype.CraneAppErrorUtils;
import com.talbero.crane.presentation.view.craneview.facade.CraneViewApronProxy;
import com.talbero.crane.presentation.view.craneview.facade.CraneViewCraneProxy;
import com.talbero.crane.presentation.view.craneview.facade.CraneViewFetcher;
import com.talbero.crane.presentation.view.craneview.facade.impl.builder.CraneBuilderUtils;
import com.talbero.crane.presentation.view.craneview.facade.impl.builder.CraneContainerGraphicsBuilder;
import com.talbero.crane.presentation.view.craneview.facade.impl.builder.CraneSlotBuilder;
import com.talbero.crane.presentation.view.craneview.facade.impl.builder.CraneVehicleGraphicsBuilder;
import com.talbero.crane.presentation.view.craneview.facade.impl.builder.apron.CraneApronGroundContainerBuilder;
import com.talbero.crane.presentation.view.craneview.facade.impl.builder.apron.CraneApronGroundSlotBuilder;
import com.talbero.crane.presentation.view.craneview.facade.impl.builder.apron.CraneApronRoadLaneBuilder;
import com.talbero.crane.presentation.view.craneview.facade.impl.builder.apron.CraneApronVehicleBuilder;
import com.talbero.crane.presentation.view.craneview.facade.impl.builder.apron.CraneApronVehicleContainerBuilder;
import com.talbero.crane.presentation.view.craneview.facade.impl.builder.structure.CraneStructureContainerBuilder;
import com.talbero.crane.presentation.view.craneview.facade.impl.builder.structure.CraneStructureSlotBuilder;
import com.talbero.crane.presentation.view.craneview.model.CraneViewApronModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewApronTransitModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewContainerModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewCraneModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewCraneStowageModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewGridModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewLaneModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewRoadModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewSlotModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewSpotModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewVehicleModel;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.context.PortalApplicationContext;
import com.talbero.framework.presentation.FrameworkPresentationUtils;
import com.talbero.framework.presentation.context.PresentationContextUtils;
import com.talbero.framework.presentation.context.RequestContext;
import com.talbero.framework.util.MessageCollectorWrapperException;
import com.talbero.framework.util.ValueHolder;
import com.talbero.framework.util.ValueMap;
import com.talbero.framework.util.ValueObject;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageCollectorFactory;
import com.talbero.inventory.InventoryField;
import com.talbero.spatial.BinField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Each instance keeps one set of builders, and one container graphics builder is shared by the
 * structure, vehicle container and per-call ground container builders.
 */
public class DefaultCraneViewFetcher implements CraneViewFetcher {

  @Override
  @Nullable
  public CraneViewCraneProxy fetchCraneModel(@Nullable CraneShiftKey inCraneShiftKey) {
    // A null key yields no proxy at all, so callers get null rather than an empty crane.
    if (inCraneShiftKey == null) {
      return null;
    }

    // Raw data
    Map<String, EciQcPosition> rawPosMap = fetchCranePositions(inCraneShiftKey);

    // Positions
    Set<EciQcPosition> rawMainTrolleyPoses = new HashSet<EciQcPosition>();
    Set<EciQcPosition> rawPlatformPoses = new HashSet<EciQcPosition>();
    Set<EciQcPosition> rawSecondTrolleyPoses = new HashSet<EciQcPosition>();
    for (Map.Entry<String, EciQcPosition> rawPosEntry : rawPosMap.entrySet()) {
      EciQcPosition rawPos = rawPosEntry.getValue();
      EciPosType rawPosType = rawPos.getEciPosType();
      EciCraneTrolleyType craneTrolleyType = rawPos.getEciCraneTrolleyType();
      // The default branch makes any newly added position type stop the fetch with an
      // IllegalStateException instead of vanishing from both views.
      switch (rawPosType) {
        case QCPLATFORM:
          rawPlatformPoses.add(rawPos);
          break;
        case QCSPREADER:
          // Spreader positions are split by trolley: MAIN goes to the main trolley grid and PORTAL
          // to the secondary trolley grid. A spreader with any other trolley type, or none, is
          // placed in no grid.
          if (EciCraneTrolleyType.MAIN == craneTrolleyType) {
            rawMainTrolleyPoses.add(rawPos);
          } else if (EciCraneTrolleyType.PORTAL == craneTrolleyType) {
            rawSecondTrolleyPoses.add(rawPos);
          }
          break;
        case QCSTACK: // handled in #fetchApronModel
          break;
        case QCTP: // handled in #fetchApronModel
          break;
        case QCLANE: // handled in #fetchApronModel
          break;
        default:
          throw new IllegalStateException("Unhandled enum. " + rawPosType);
      }
    }

    // Build grids
    List<CraneViewGridModel> grids = new ArrayList<CraneViewGridModel>();
    // All three grids are added, in this order, even when a set is empty. An empty set gives a
    // grid with zero slots but with the fixed row and column counts.
    grids.add(toMainTrolleyGrid(rawMainTrolleyPoses));
    grids.add(toPlatformGrid(rawPlatformPoses));
    grids.add(toSecondTrolleyGrid(rawSecondTrolleyPoses));

    // Build crane
    Map<CraneViewCraneModel.Property, Object> props = new HashMap<CraneViewCraneModel.Property, Object>();
    props.put(CraneViewCraneModel.Property.NAME, inCraneShiftKey.getCraneShortName());
    // Apart from its grids, the crane model carries only the crane short name as a property.
    CraneViewCraneModel crane = new CraneViewCraneModel(props, grids);

    // The proxy keeps the key and the raw positions so the stowage fetch can query units for the
    // same crane and positions without reading the layout again.
    return new CraneViewCraneProxy(inCraneShiftKey, rawPosMap, crane);
  }

  @Override
  @Nullable
  public CraneViewApronProxy fetchApronModel(@Nullable CraneShiftKey inCraneShiftKey) {
    if (inCraneShiftKey == null) {
      return null;
    }

    // Raw data
    Map<String, EciQcPosition> rawPosMap = fetchCranePositions(inCraneShiftKey);
    // The transfer-zone block data is read in a separate facade call and feeds only the backreach
    // road's tier count.
    ValueHolder brValueHolder = fetchQcBackreachBlockData(inCraneShiftKey);

    // Positions
    Set<EciQcPosition> rawPortalPoses = new HashSet<EciQcPosition>();
    Set<EciQcPosition> rawBackreachPoses = new HashSet<EciQcPosition>();
    for (Map.Entry<String, EciQcPosition> rawPosEntry : rawPosMap.entrySet()) {
      EciQcPosition rawPos = rawPosEntry.getValue();
      EciPosType rawPosType = rawPos.getEciPosType();
      // Stack positions make the portal road, while transfer point and lane positions together
      // make the backreach road. Any other position type throws, as in fetchCraneModel.
      switch (rawPosType) {
        case QCPLATFORM: // handled elsewhere
          break;
        case QCSPREADER: // handled elsewhere
          break;
        case QCSTACK:
          rawPortalPoses.add(rawPos);
          break;
        case QCTP:
        case QCLANE:
          rawBackreachPoses.add(rawPos);
          break;
        default:
          throw new IllegalStateException("Unhandled enum. " + rawPosType);
      }
    }

    // Build roads
    List<CraneViewRoadModel> roads = new ArrayList<CraneViewRoadModel>();
    // Roads are added portal first, then backreach. toPortalRoad reads the first stack position,
    // so the crane must report at least one; with none, iterator().next() throws
    // NoSuchElementException.
    roads.add(toPortalRoad(rawPortalPoses));
    roads.add(toBackreachRoad(rawBackreachPoses, brValueHolder));

    // Build apron
    Map<CraneViewApronModel.Property, Object> apronProps = new HashMap<CraneViewApronModel.Property, Object>();
    // The apron is named after the crane; for example, a crane short name of QC1 gives "QC1
    // apron".
    apronProps.put(CraneViewApronModel.Property.NAME, inCraneShiftKey.getCraneShortName() + " apron");
    CraneViewApronModel apron = new CraneViewApronModel(apronProps, roads);

    return new CraneViewApronProxy(inCraneShiftKey, rawPosMap, apron);
  }

  @Override
  @Nullable
  public ValueHolder fetchQcBackreachBlockData(@Nullable CraneShiftKey inCraneShiftKey) {
    // The facade bean is looked up on each call here rather than taken from the instance field.
    ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
    MessageCollector mc = MessageCollectorFactory.createMessageCollector();
    //noinspection deprecation
    RequestContext rc = PresentationContextUtils.getRequestContext();
    UserContext uc = rc.getUserContext();
    // The facade is queried by crane short name only, so no other part of the key reaches this
    // call.
    ValueHolder tzBlockValueHolder = craneFacade.getTZBlockDetailsForQC(uc, mc, inCraneShiftKey.getCraneShortName());
    // Any collected error is rethrown wrapped, so callers never get a result alongside an error.
    if (mc.hasError()) {
      throw new MessageCollectorWrapperException(mc);
    }
    return tzBlockValueHolder;
  }

  @Override
  @Nullable
  public CraneViewCraneStowageModel fetchCraneStowageModel(@NotNull CraneViewCraneProxy inCraneProxy) {
    Map<String, EciQcPosition> rawPosMap = inCraneProxy.getCranePositions();
    // Items come back keyed by the same position ids as rawPosMap, after fetchRawItems has added
    // virtual vehicle items and dropped conflicting ones.
    Map<String, List<ValueMap>> rawItemsMap = fetchRawItems(inCraneProxy.getCraneShiftKey(), rawPosMap);

    Set<CraneViewContainerModel> containers = new HashSet<CraneViewContainerModel>();
    for (Map.Entry<String, List<ValueMap>> rawItemsEntry : rawItemsMap.entrySet()) {
      List<ValueMap> rawItems = rawItemsEntry.getValue();
      // Positions holding no units add nothing, so they are skipped before the position lookup.
      if (rawItems.isEmpty()) {
        continue;
      }
      String rawPosId = rawItemsEntry.getKey();
      EciQcPosition rawPos = rawPosMap.get(rawPosId);
      // An item list whose id has no entry in the proxy's position map cannot be placed, so it is
      // logged at debug level only and skipped.
      if (rawPos == null) {
        LOGGER.debug("Skipping entry with key " + rawPosId + " from Crane Stowage model as it does'u have position map.");
        continue;
      }
      assert rawPos != null;
      EciPosType rawPosType = rawPos.getEciPosType();

      for (ValueMap rawItem : rawItems) {
        // The position type is fixed per list, so every item of one list takes the same branch.
        switch (rawPosType) {
          case QCPLATFORM:
          case QCSPREADER:
            // The structure builder returns null for an item it cannot turn into a container. That
            // item is reported through CraneAppErrorUtils and skipped, so one bad item does not
            // drop the rest.
            CraneViewContainerModel container = _structureContainerBuilder.toContainer(rawItem, rawPos);
            if (container == null) {
              CraneAppErrorUtils.notifyLog(
                      null,
                      CraneAppErrorUtils.newStringMessage("Crane structure positions can only show containers.  Skipping item [item=" + rawItem + " pos=" + rawPos + "]."),
                      null,
                      LOGGER);
            } else {
              // Containers are collected in a HashSet, so two items that build equal models end up
              // as one.
              containers.add(container);
            }
            break;
          case QCSTACK: // handled in #fetchApronTransitModel
            break;
          case QCTP: // handled in #fetchApronTransitModel
            break;
          case QCLANE: // handled in #fetchApronTransitModel
            break;
          default:
            throw new IllegalStateException("Unhandled enum. " + rawPosType);
        }
      }
    }

    // Build crane stowage
    Map<CraneViewCraneStowageModel.Property, Object> stowageProps = new HashMap<CraneViewCraneStowageModel.Property, Object>();
    // The model is stamped with the wall-clock time in milliseconds at which it was built, after
    // the facade data was read.
    stowageProps.put(CraneViewCraneStowageModel.Property.EPOCH_TIME, System.currentTimeMillis());
    return new CraneViewCraneStowageModel(stowageProps, containers);
  }

  @Override
  @Nullable
  public CraneViewApronTransitModel fetchApronTransitModel(@NotNull CraneViewApronProxy inApronProxy) {
    Map<String, EciQcPosition> rawPosMap = inApronProxy.getCranePositions();
    Map<String, List<ValueMap>> rawItemsMap = fetchRawItems(inApronProxy.getCraneShiftKey(), rawPosMap);
    // A fresh ground container builder is made on every call with the portal row counts of three
    // unidentified and three identified rows. It serves both stack items and lane containers.
    CraneApronGroundContainerBuilder groundContainerBuilder = new CraneApronGroundContainerBuilder(
            _containerGraphicsBuilder,
            DefaultCraneViewFetcher.PORTAL_UNIDENTFIED_ROW_COUNT,
            DefaultCraneViewFetcher.PORTAL_IDENTFIED_ROW_COUNT);

    Set<CraneViewContainerModel> containers = new HashSet<CraneViewContainerModel>();
    Set<CraneViewVehicleModel> vehicles = new HashSet<CraneViewVehicleModel>();
    for (Map.Entry<String, List<ValueMap>> rawItemsEntry : rawItemsMap.entrySet()) {
      List<ValueMap> rawItems = rawItemsEntry.getValue();
      if (rawItems.isEmpty()) {
        continue;
      }
      String rawPosId = rawItemsEntry.getKey();
      EciQcPosition rawPos = rawPosMap.get(rawPosId);
      if (rawPos == null) {
        LOGGER.debug("Skipping entry with key " + rawPosId + " from Crane Apron model as it does'u have position map.");
        continue;
      }
      assert rawPos != null;
      EciPosType rawPosType = rawPos.getEciPosType();

      for (ValueMap rawItem : rawItems) {
        // Stack items always become ground containers. Transfer point and lane items are first
        // tested as vehicle-only and become vehicle models if so, and container models otherwise.
        switch (rawPosType) {
          case QCPLATFORM: // handled in #fetchCraneStowageModel
            break;
          case QCSPREADER: // handled in #fetchCraneStowageModel
            break;
          case QCSTACK:
            // The container variable declared here is in scope for the whole switch, which is why
            // the QCTP and QCLANE branches assign it without declaring it.
            CraneViewContainerModel container = groundContainerBuilder.toContainer(rawItem, rawPos);
            if (container == null) {
              CraneAppErrorUtils.notifyLog(
                      null,
                      CraneAppErrorUtils.newStringMessage("Bad portal ground container.  Skipping item [item=" + rawItem + " pos=" + rawPos + "]."),
                      null,
                      LOGGER);
            } else {
              containers.add(container);
            }
            break;
          case QCTP:
            // At a laden position, fetchRawItems puts a virtual item ahead of the real ones. That
            // item carries a vehicle name but no unit id or reference, while the real items hold
            // the containers.
            if (CraneApronVehicleBuilder.isVehicleOnly(rawItem)) {
              CraneViewVehicleModel vehicle = _vehicleBuilder.toVehicle(rawItem, rawPos);
              if (vehicle == null) {
                CraneAppErrorUtils.notifyLog(
                        null,
                        CraneAppErrorUtils.newStringMessage("Bad backreach vehicle.  Skipping item [item=" + rawItem + " pos=" + rawPos + "]."),
                        null,
                        LOGGER);
              } else {
                vehicles.add(vehicle);
              }
            } else {
              // At a transfer point, a container item is built by the vehicle container builder,
              // as a load on a vehicle.
              container = _vehicleContainerBuilder.toContainer(rawItem, rawPos);
              if (container == null) {
                CraneAppErrorUtils.notifyLog(
                        null,
                        CraneAppErrorUtils.newStringMessage("Bad backreach container.  Skipping item [item=" + rawItem + " pos=" + rawPos + "]."),
                        null,
                        LOGGER);
              } else {
                containers.add(container);
              }
            }
            break;
          case QCLANE:
            if (CraneApronVehicleBuilder.isVehicleOnly(rawItem)) {
              CraneViewVehicleModel vehicle = _vehicleBuilder.toVehicle(rawItem, rawPos);
              LOGGER.debug("Processing " + rawItem + " as Vehicle: " + vehicle);
              if (vehicle == null) {
                CraneAppErrorUtils.notifyLog(
                        null,
                        CraneAppErrorUtils.newStringMessage("Bad backreach vehicle.  Skipping item [item=" + rawItem + " pos=" + rawPos + "]."),
                        null,
                        LOGGER);
              } else {
                vehicles.add(vehicle);
              }
            } else {
              // At a lane, a container item goes through the same ground builder as stack items,
              // unlike in the transfer point branch.
              container = groundContainerBuilder.toContainer(rawItem, rawPos);
              LOGGER.debug("Processing " + rawItem + " as Container: " + container);
              if (container == null) {
                CraneAppErrorUtils.notifyLog(
                        null,
                        CraneAppErrorUtils.newStringMessage("Bad backreach container.  Skipping item [item=" + rawItem + " pos=" + rawPos + "]."),
                        null,
                        LOGGER);
              } else {
                containers.add(container);
              }
            }
            break;
          default:
            throw new IllegalStateException("Unhandled enum. " + rawPosType);
        }
      }
    }

    // Build apron transit
    Map<CraneViewApronTransitModel.Property, Object> transitProps = new HashMap<CraneViewApronTransitModel.Property, Object>();
    // This is the same kind of wall-clock stamp as in the stowage model, taken after all items are
    // built.
    transitProps.put(CraneViewApronTransitModel.Property.EPOCH_TIME, System.currentTimeMillis());

    return new CraneViewApronTransitModel(transitProps, containers, vehicles);
  }

  @NotNull
  private Map<String, List<ValueMap>> fetchRawItems(@NotNull CraneShiftKey inCraneShiftKey, @NotNull Map<String, EciQcPosition> inRawPosMap) {
    //noinspection deprecation
    MessageCollector mc = MessageCollectorFactory.createMessageCollector();
    //noinspection deprecation
    RequestContext rc = PresentationContextUtils.getRequestContext();
    UserContext uc = rc.getUserContext();
    String craneName = inCraneShiftKey.getCraneShortName();
    // The vessel visit comes from a request attribute. When the attribute is absent, vesselVisitId
    // is null and the facade is queried without a visit.
    VesselVisitKey vesselVisitKey = ((VesselVisitKey) PresentationContextUtils.getRequestContext().getAttribute(CraneAppLocalContext.SessionKey.VESSEL_VISIT_KEY.toString()));
    String vesselVisitId = vesselVisitKey == null ? null : vesselVisitKey.getVesselVisitDetailsId();
    // This call uses the facade held in the field, with the crane name and the caller's own
    // position map.
    Map<String, List<ValueMap>> rawItemsMap = _craneFacade.getUnitsForQcPositions(uc, mc, inRawPosMap, craneName, vesselVisitId);
    if (mc.hasError()) {
      throw new MessageCollectorWrapperException(mc);
    }
    assert rawItemsMap != null;

    Map<String, List<ValueMap>> newRawItemsMap = new HashMap<String, List<ValueMap>>();
    // Every list is rebuilt into a new map, keyed by the same ids, instead of editing the facade's
    // lists. For example, items [A on truck T1, B on T1, C on T2, D with no vehicle] become
    // [virtual T1, A, B, D], with C logged and dropped.
    for (Map.Entry<String, List<ValueMap>> rawEntry : rawItemsMap.entrySet()) {
      String rawPosId = rawEntry.getKey();
      List<ValueMap> rawItems = rawEntry.getValue();
      String firstVehicleId = null;
      List<ValueMap> newRawItems = new ArrayList<ValueMap>();
      for (ValueMap rawItem : rawItems) {
        // Creates a virtual, unladen vehicle for the first laden vehicle.
        if (isVehicleAndContainer(craneName, rawItem)) {
          // todo: determine the crane trolley type and maybe reverse this as necessary.
          String vehicleId = (String) rawItem.getFieldValue(ControlBizMetafield.CRANE_POS_CHE_NAME);
          // firstVehicleId is reset for each position, so each position gets at most one virtual
          // vehicle item.
          if (firstVehicleId == null) {
            // First Vehicle is good
            firstVehicleId = vehicleId;
            // The virtual item has a null unit id and reference and only the vehicle name, so
            // isVehicleAndContainer is false for it when the stowage and transit fetches see it.
            ValueObject rawVehicleItem = new ValueObject(null);
            rawVehicleItem.setFieldValue(ControlBizMetafield.CRANE_POS_UNIT_ID, null);
            rawVehicleItem.setFieldValue(ControlBizMetafield.CRANE_POS_UNIT_REFERENCE, null);
            rawVehicleItem.setFieldValue(ControlBizMetafield.CRANE_POS_CHE_NAME, firstVehicleId);
            ((List) newRawItems).add(rawVehicleItem);
          } else {
            // Second Vehicle is bad
            if (!firstVehicleId.equals(vehicleId)) {
              // A second, different laden vehicle at the same position is logged. No extra virtual
              // item is made for it, and its item is skipped.
              LOGGER.error("Position has more than one laden vehicle. Skipping raw item. [rawPos=" + rawPosId + " oldVic=" + firstVehicleId + " newVic=" + vehicleId + "].");
              continue;
            } else {
              // Identical vehicle; just include so as to have two, separate containers.
            }
          }
          // Every other original item is kept, in its original order, after any virtual item made
          // for it.
          newRawItems.add(rawItem);
        } else {
          // Items with no container, and items carried by the crane itself, pass through unchanged
          // and keep their place.
          newRawItems.add(rawItem);
        }
      }
      newRawItemsMap.put(rawPosId, newRawItems);
    }

    return newRawItemsMap;
  }

  @NotNull
  public static Map<String, EciQcPosition> fetchCranePositions(@NotNull CraneShiftKey inCraneShiftKey) {
    // This method is static, so it looks the facade bean up itself rather than using the instance
    // field. Both layout fetches call it on every request.
    ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
    MessageCollector mc = MessageCollectorFactory.createMessageCollector();
    //noinspection deprecation
    RequestContext rc = PresentationContextUtils.getRequestContext();
    UserContext uc = rc.getUserContext();
    // Positions are keyed by id strings, and the map is returned exactly as the facade gave it.
    Map<String, EciQcPosition> rawPosMap = craneFacade.getCraneEciPositionsForUnits(uc, mc, inCraneShiftKey.getCraneShortName());
    if (mc.hasError()) {
      throw new MessageCollectorWrapperException(mc);
    }
    assert rawPosMap != null;
    return rawPosMap;
  }

  /**
   * Tells whether the raw item holds a container carried by a vehicle other than the crane itself.
   */
  private static boolean isVehicleAndContainer(@NotNull String inCraneName, @NotNull ValueMap inRawItem) {
    Object containerId = inRawItem.getFieldValue(ControlBizMetafield.CRANE_POS_UNIT_ID);
    Object containerRefId = inRawItem.getFieldValue(ControlBizMetafield.CRANE_POS_UNIT_REFERENCE);
    Object cheName = inRawItem.getFieldValue(ControlBizMetafield.CRANE_POS_CHE_NAME);

    // Either the unit id or the unit reference is enough to count as a container. For example, an
    // item with reference R and no id, carried by T1 on crane QC1, gives true; the same item with
    // CHE name QC1 gives false, because its carrier is the crane.
    boolean isContainer = containerId != null || containerRefId != null;
    // The CHE name is compared with equals, so it must match the crane short name exactly to be
    // excluded.
    boolean isVehicle = cheName != null && !cheName.equals(inCraneName);

    return isContainer && isVehicle;
  }

  private CraneViewGridModel toMainTrolleyGrid(Set<EciQcPosition> inRawMainTrolleyPoses) {
    Set<CraneViewSlotModel> slots = toGridSlots(inRawMainTrolleyPoses);
    Map<CraneViewGridModel.Property, Object> props = new HashMap<CraneViewGridModel.Property, Object>();
    props.put(CraneViewGridModel.Property.NAME, "Main Trolley");
    // The main trolley grid has a fixed size of two rows by two columns. The slot count comes from
    // the slots actually built.
    props.put(CraneViewGridModel.Property.ROW_COUNT, DefaultCraneViewFetcher.MAIN_TROLLEY_ROW_COUNT);
    // A column count of 2 is set the same way in all three grids and in both roads.
    props.put(CraneViewGridModel.Property.COLUMN_COUNT, 2);
    props.put(CraneViewGridModel.Property.SLOT_COUNT, slots.size());

    return new CraneViewGridModel(props, slots);
  }

  private CraneViewGridModel toPlatformGrid(Set<EciQcPosition> inRawPlatformPoses) {
    Set<CraneViewSlotModel> slots = toGridSlots(inRawPlatformPoses);
    Map<CraneViewGridModel.Property, Object> props = new HashMap<CraneViewGridModel.Property, Object>();
    props.put(CraneViewGridModel.Property.NAME, "Platform");
    props.put(CraneViewGridModel.Property.ROW_COUNT, DefaultCraneViewFetcher.PLATFORM_ROW_COUNT);
    props.put(CraneViewGridModel.Property.COLUMN_COUNT, 2);
    props.put(CraneViewGridModel.Property.SLOT_COUNT, slots.size());

    return new CraneViewGridModel(props, slots);
  }

  private CraneViewGridModel toSecondTrolleyGrid(Set<EciQcPosition> inRawSecondTrolleyPoses) {
    Set<CraneViewSlotModel> slots = toGridSlots(inRawSecondTrolleyPoses);

    Map<CraneViewGridModel.Property, Object> props = new HashMap<CraneViewGridModel.Property, Object>();
    props.put(CraneViewGridModel.Property.NAME, "Secondary Trolley");
    // The secondary trolley grid differs from the other two only in its name and its single row.
    props.put(CraneViewGridModel.Property.ROW_COUNT, DefaultCraneViewFetcher.SECONDARY_TROLLEY_ROW_COUNT);
    props.put(CraneViewGridModel.Property.COLUMN_COUNT, 2);
    props.put(CraneViewGridModel.Property.SLOT_COUNT, slots.size());

    return new CraneViewGridModel(props, slots);
  }

  @NotNull
  private Set<CraneViewSlotModel> toGridSlots(@NotNull Set<EciQcPosition> inRawPoses) {
    Set<CraneViewSlotModel> slots = new HashSet<CraneViewSlotModel>();
    // Each position gives five slots: short slots at the low, center and high bollards, a long
    // home slot at the low bollard, and a long hang slot at the high bollard. Three positions give
    // up to fifteen slots, or fewer when slot models compare equal in the set.
    for (EciQcPosition rawPos : inRawPoses) {
      CraneSlotBuilder slotBuilder = new CraneStructureSlotBuilder(rawPos, CraneBuilderUtils.SpreaderPos.LOW_BOLLARD, CraneSlotBuilder.SlotType.SHORT);
      slots.add(slotBuilder.toSlot());

      slotBuilder = new CraneStructureSlotBuilder(rawPos, CraneBuilderUtils.SpreaderPos.CENTER_BOLLARD, CraneSlotBuilder.SlotType.SHORT);
      slots.add(slotBuilder.toSlot());

      slotBuilder = new CraneStructureSlotBuilder(rawPos, CraneBuilderUtils.SpreaderPos.HIGH_BOLLARD, CraneSlotBuilder.SlotType.SHORT);
      slots.add(slotBuilder.toSlot());

      slotBuilder = new CraneStructureSlotBuilder(rawPos, CraneBuilderUtils.SpreaderPos.LOW_BOLLARD, CraneSlotBuilder.SlotType.LONG_HOME);
      slots.add(slotBuilder.toSlot());

      slotBuilder = new CraneStructureSlotBuilder(rawPos, CraneBuilderUtils.SpreaderPos.HIGH_BOLLARD, CraneSlotBuilder.SlotType.LONG_HANG);
      slots.add(slotBuilder.toSlot());
    }
    return slots;
  }

  @NotNull
  private CraneViewRoadModel toPortalRoad(@NotNull Set<EciQcPosition> inRawPortalPoses) {
    // Only the crane name and the position type are taken from the first stack position. The other
    // stack positions play no part in laying out this road.
    EciQcPosition firstRawPos = inRawPortalPoses.iterator().next();
    String craneShortName = firstRawPos.getQcName();
    EciPosType rawPosType = firstRawPos.getEciPosType();
    // The portal road always has six lanes, numbered 1 to 6, built as new raw positions rather
    // than taken from the crane. Six lanes of five slots each give up to thirty slots.
    final int laneCount = 6;
    Set<EciQcPosition> rawPoses = new HashSet<EciQcPosition>();
    for (int rowI = 0; rowI < laneCount; rowI++) {
      int laneNumber = rowI + 1;
      EciQcPosition rawPos = CraneApronGroundContainerBuilder.newRawPos(craneShortName, rawPosType, laneNumber, null);
      rawPoses.add(rawPos);
    }

    Set<CraneViewSlotModel> slots = new HashSet<CraneViewSlotModel>();
    for (EciQcPosition rawPos : rawPoses) {
      CraneSlotBuilder slotBuilder = new CraneApronGroundSlotBuilder(rawPos, CraneBuilderUtils.SpreaderPos.LOW_BOLLARD, CraneSlotBuilder.SlotType.SHORT);
      slots.add(slotBuilder.toSlot());

      slotBuilder = new CraneApronGroundSlotBuilder(rawPos, CraneBuilderUtils.SpreaderPos.CENTER_BOLLARD, CraneSlotBuilder.SlotType.SHORT);
      slots.add(slotBuilder.toSlot());

      slotBuilder = new CraneApronGroundSlotBuilder(rawPos, CraneBuilderUtils.SpreaderPos.HIGH_BOLLARD, CraneSlotBuilder.SlotType.SHORT);
      slots.add(slotBuilder.toSlot());

      slotBuilder = new CraneApronGroundSlotBuilder(rawPos, CraneBuilderUtils.SpreaderPos.LOW_BOLLARD, CraneSlotBuilder.SlotType.LONG_HOME);
      slots.add(slotBuilder.toSlot());

      slotBuilder = new CraneApronGroundSlotBuilder(rawPos, CraneBuilderUtils.SpreaderPos.HIGH_BOLLARD, CraneSlotBuilder.SlotType.LONG_HANG);
      slots.add(slotBuilder.toSlot());
    }

    Map<CraneViewRoadModel.Property, Object> props = new HashMap<CraneViewRoadModel.Property, Object>();
    props.put(CraneViewRoadModel.Property.NAME, "Portal");
    props.put(CraneViewRoadModel.Property.ROW_COUNT, laneCount);
    props.put(CraneViewRoadModel.Property.COLUMN_COUNT, 2);
    props.put(CraneViewRoadModel.Property.SLOT_COUNT, slots.size());
    // The portal road has no spots or lanes and a single tier, in line with the null spot and lane
    // sets passed to the model.
    props.put(CraneViewRoadModel.Property.SPOT_COUNT, 0);
    props.put(CraneViewRoadModel.Property.LANE_COUNT, 0);
    props.put(CraneViewRoadModel.Property.MAX_TIER, 1);

    return new CraneViewRoadModel(props, slots, null, null);
  }

  @NotNull
  private CraneViewRoadModel toBackreachRoad(@NotNull Set<EciQcPosition> inRawBackreachPoses, @Nullable ValueHolder inTZBlockValueHolder) {

    // The lane builder turns the transfer point and lane positions into slots, spots and lanes.
    // The road's row count and lane count are both the number of lanes it returns.
    CraneApronRoadLaneBuilder laneBuilder = new CraneApronRoadLaneBuilder(inRawBackreachPoses);
    Set<CraneViewSlotModel> slots = laneBuilder.toSlots();
    Set<CraneViewSpotModel> spots = laneBuilder.toSpots();
    Set<CraneViewLaneModel> lanes = laneBuilder.toLanes();

    // With no block data, the backreach is drawn one tier high. Otherwise, the maximum tier index
    // from the block's bin fields is used.
    Long maxTiers = (inTZBlockValueHolder != null) ? (Long) inTZBlockValueHolder.getFieldValue(BinField.ABN_Z_INDEX_MAX) : 1;
    Map<CraneViewRoadModel.Property, Object> props = new HashMap<CraneViewRoadModel.Property, Object>();
    props.put(CraneViewRoadModel.Property.NAME, "Backreach");
    props.put(CraneViewRoadModel.Property.ROW_COUNT, lanes.size());
    props.put(CraneViewRoadModel.Property.COLUMN_COUNT, 2);
    props.put(CraneViewRoadModel.Property.SLOT_COUNT, slots.size());
    props.put(CraneViewRoadModel.Property.SPOT_COUNT, spots.size());
    props.put(CraneViewRoadModel.Property.LANE_COUNT, lanes.size());
    props.put(CraneViewRoadModel.Property.MAX_TIER, maxTiers);

    return new CraneViewRoadModel(props, slots, spots, lanes);
  }

  /**
   * Only fetchRawItems uses this field; the other facade calls look the bean up themselves.
   */
  private ICraneBizFacade _craneFacade;
  /**
   * This one graphics builder is shared by the structure, vehicle container and ground container
   * builders.
   */
  private CraneContainerGraphicsBuilder _containerGraphicsBuilder;
  private CraneStructureContainerBuilder _structureContainerBuilder;
  private CraneApronVehicleBuilder _vehicleBuilder;
  private CraneApronVehicleContainerBuilder _vehicleContainerBuilder;

  public DefaultCraneViewFetcher() {
    // The portal application context must be ready at construction, because the facade bean is
    // looked up here.
    _craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
    _containerGraphicsBuilder = new CraneContainerGraphicsBuilder();

    _structureContainerBuilder = new CraneStructureContainerBuilder(_containerGraphicsBuilder);

    // The vehicle graphics builder is kept local because only the vehicle builder uses it.
    CraneVehicleGraphicsBuilder vehicleGraphicsBuilder = new CraneVehicleGraphicsBuilder();
    _vehicleBuilder = new CraneApronVehicleBuilder(vehicleGraphicsBuilder);
    _vehicleContainerBuilder = new CraneApronVehicleContainerBuilder(_containerGraphicsBuilder);
  }

  private static final Logger LOGGER = Logger.getLogger(DefaultCraneViewFetcher.class);
  /**
   * These row counts size the crane grids. The two portal counts configure each transit call's
   * ground container builder.
   */
  public static final int MAIN_TROLLEY_ROW_COUNT = 2;
  public static final int PLATFORM_ROW_COUNT = 2;
  public static final int SECONDARY_TROLLEY_ROW_COUNT = 1;
  public static final int PORTAL_UNIDENTFIED_ROW_COUNT = 3;
  public static final int PORTAL_IDENTFIED_ROW_COUNT = 3;

  @Nullable
  public static Long resolveUfvGkey(@NotNull String inUnitName) {
    // Looks a unit up by its equipment digits within the current request's vessel visit, using
    // fetch scope ALL. It returns the unit's UFV_GKEY, or null when the facade finds no unit.
    ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
    UserContext userContext = PresentationContextUtils.getRequestContext().getUserContext();
    MessageCollector mc = MessageCollectorFactory.createMessageCollector();
    VesselVisitKey vesselVisitKey = ((VesselVisitKey) PresentationContextUtils.getRequestContext().getAttribute(CraneAppLocalContext.SessionKey.VESSEL_VISIT_KEY.toString()));

    ValueHolder vh = craneFacade.getUfvVhForEquipmentDigits(
            userContext,
            mc,
            inUnitName,
            vesselVisitKey.getVesselVisitDetailsId(),
            ICraneBizFacade.UnitFetchScope.ALL);
    if (mc.hasError()) {
      throw new MessageCollectorWrapperException(mc);
    }
    if (vh == null) {
      return null;
    }
    return (Long) vh.getFieldValue(InventoryField.UFV_GKEY);
  }

  @Nullable
  public static Long resolveCheGkey(@NotNull String inCheName) {
    ICraneBizFacade craneFacade = (ICraneBizFacade) PortalApplicationContext.getBean("craneBizFacade");
    UserContext uc = FrameworkPresentationUtils.getUserContext();
    MessageCollector mc = MessageCollectorFactory.createMessageCollector();
    // Finds a CHE gkey by its short name. A null result from the facade is returned as is, and
    // collected errors are rethrown.
    Long gkey = craneFacade.findCheGkeyFromShortName(uc, mc, inCheName);
    if (mc.hasError()) {
      throw new MessageCollectorWrapperException(mc);
    }
    return gkey;
  }

}
