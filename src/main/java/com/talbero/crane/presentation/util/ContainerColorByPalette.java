package com.talbero.crane.presentation.util;

import java.util.Collections;
import java.util.List;

/**
 * Class to carry through the color palette that controls container color by
 */
public class ContainerColorByPalette {

	private List<String> _colorListUnmod;

	/**
	 * Wraps the caller's list as a read-only view, so later changes to that list still show here.
	 */
	public ContainerColorByPalette(List<String> inHexColors) {
		_colorListUnmod = Collections.unmodifiableList(inHexColors);
	}

	public List<String> getHexColors() {
		return _colorListUnmod;
	}

	public static final String BEAN_ID = "ContainerColorByPalette.BEAN_ID";
	//todo error check? validation? diff error messages?
}
