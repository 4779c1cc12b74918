/*
 * Holds a read-only set of the message IDs of the plan, start and stop activity messages. The set
 * is built once when the class loads, and the private constructor means the class is never
 * instantiated.
 */
package com.talbero.crane.zk.controller.activityview;

import com.talbero.crane.presentation.events.PlanActivityMessage;
import com.talbero.crane.presentation.events.StartActivityMessage;
import com.talbero.crane.presentation.events.StopActivityMessage;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A helper for managing state in the activity view.
 */
public class ActivityViewStateHelper {
	private ActivityViewStateHelper() {
	}

	public static final Set<String> MESSAGE_IDS;

	static {
		Set<String> ids = new HashSet<String>(3);
		ids.add(PlanActivityMessage.MESSAGE_ID);
		ids.add(StartActivityMessage.MESSAGE_ID);
		ids.add(StopActivityMessage.MESSAGE_ID);
		MESSAGE_IDS = Collections.unmodifiableSet(ids);
	}
}
