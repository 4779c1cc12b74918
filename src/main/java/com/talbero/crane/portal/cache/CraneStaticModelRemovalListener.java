/*
 * Writes one info log line naming the key of each entry removed from any Guava cache it is
 * attached to, whatever the removal cause, and as a Spring component it can be injected where a
 * cache is built.
 */
package com.talbero.crane.portal.cache;

import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalNotification;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class CraneStaticModelRemovalListener implements RemovalListener {

    public void onRemoval(RemovalNotification inNotification) {
        LOGGER.info("Static crane model associated with the crane name (" + inNotification.getKey() + ") is removed from cache.");
    }


    protected static final Logger  LOGGER = Logger.getLogger(CraneStaticModelRemovalListener.class);
}
