/*
 * Builds a BizResponse whose result is already set to the given value object at construction time.
 */
package com.talbero.crane.mock;

import com.talbero.framework.portal.BizResponse;
import com.talbero.framework.util.ValueObject;

import org.jetbrains.annotations.NotNull;

/**
 * Mock class to help simulate a BizResponse
 */
@SuppressWarnings({"deprecation"})
public class MockBizResponse extends BizResponse {

    public MockBizResponse(@NotNull ValueObject inValue) {
        setResult(inValue);
    }
}
