/*
 * Stands in for the message translator: every lookup yields the same fixed text whatever the key
 * or parameters, every key is reported available, and no locale is supplied.
 */
package com.talbero.crane.mock;

import com.talbero.framework.presentation.internationalization.MessageTranslator;
import com.talbero.framework.util.internationalization.PropertyKey;

import java.util.Locale;

import org.jetbrains.annotations.Nullable;

/**
 * Translator stub that returns a fixed dummy message for every key.
 */
public class MockMessageTranslator implements MessageTranslator
{
	@Nullable
	@Override
	public String getMessage(PropertyKey inPropertyKey) {
		return "Dummy message from MockMessageTranslator";
	}

	@Nullable
	public String getMessage(PropertyKey inPropertyKey, Object[] inParams) {
		return "Dummy message from MockMessageTranslator";
	}

	public boolean isMessageAvailable(PropertyKey inPropertyKey) {
		return true;
	}

	public Locale getLocale() {
		return null;
	}
}
