/*
 * Supplies canned view data for the crane view in place of live lookups. The crane and apron
 * fetches take their models from the test model factories and wrap each in a proxy carrying the
 * caller's key and an empty map. The stowage and transit fetches ignore the proxy passed in and
 * return factory models directly, so they do not depend on the first two calls. Backreach block
 * data is never supplied.
 */
package com.talbero.crane.presentation.view.craneview.facade.impl.test;

import com.talbero.crane.presentation.app.model.CraneShiftKey;
import com.talbero.crane.presentation.view.craneview.facade.CraneViewApronProxy;
import com.talbero.crane.presentation.view.craneview.facade.CraneViewCraneProxy;
import com.talbero.crane.presentation.view.craneview.facade.CraneViewFetcher;
import com.talbero.crane.presentation.view.craneview.model.CraneViewApronModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewApronTransitModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewCraneModel;
import com.talbero.crane.presentation.view.craneview.model.CraneViewCraneStowageModel;
import com.talbero.crane.presentation.view.craneview.model.test.CraneViewApronTestModels;
import com.talbero.crane.presentation.view.craneview.model.test.CraneViewCraneTestModels;
import com.talbero.framework.util.ValueHolder;

import java.util.Collections;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * TestCraneViewFetcher is responsible for providing test implementation of the CraneViewFetcher interface   <br>
 */
public class TestCraneViewFetcher
    implements CraneViewFetcher {

  @Override
  @Nullable
  public CraneViewCraneProxy fetchCraneModel(@Nullable CraneShiftKey inCraneShiftKey) {
    CraneViewCraneModel model = CraneViewCraneTestModels.newCraneModel();
    // The assert runs only when assertions are enabled with -ea; otherwise a null key reaches the
    // proxy constructor unchecked.
    assert inCraneShiftKey != null;
    return new CraneViewCraneProxy(inCraneShiftKey, Collections.emptyMap(), model);
  }

  @Override
  @Nullable
  public CraneViewApronProxy fetchApronModel(@Nullable CraneShiftKey inCraneGkey) {
    CraneViewApronModel model = CraneViewApronTestModels.newApronModel();
    // Same rule as the crane fetch: the key is checked only under -ea.
    assert inCraneGkey != null;
    return new CraneViewApronProxy(inCraneGkey, Collections.emptyMap(), model);
  }

  @Nullable
  @Override
  public ValueHolder fetchQcBackreachBlockData( @Nullable CraneShiftKey inCraneShiftKey ) {
    // Always null, so callers must handle a missing backreach result.
    return null;
  }

  @Override
  @Nullable
  public CraneViewCraneStowageModel fetchCraneStowageModel(@NotNull CraneViewCraneProxy inAppCraneModel) {
    // The proxy argument is not read, so every crane proxy gets the same factory result.
    return CraneViewCraneTestModels.newCraneStowageModel();
  }

  @Override
  @Nullable
  public CraneViewApronTransitModel fetchApronTransitModel(@NotNull CraneViewApronProxy inAppApronModel) {
    return CraneViewApronTestModels.newCraneTransitModel();
  }
}
