package com.talbero.inventory.business.moves;

import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HostStore;

/**
 * Stand-in for the host platform's WorkQueue: a queue of work instructions of a point of work,
 * kept in the stand-in's store. Fields: wqName, wqPow, wqOrder, wqType, wqDeck, wqFirstRelatedShift
 * (a WorkShift), wqYard; its pkey is its gkey.
 */
public class WorkQueue extends Entity {
    public WorkQueue() {
        super("wq");
    }

    public static WorkQueue findByPkey(Long inYardGkey, Long inPkey) {
        return HostStore.find(WorkQueue.class, inPkey);
    }

    public static WorkQueue findOrCreateWorkQueue(Long inYardGkey, long inPkey) {
        WorkQueue wq = findByPkey(inYardGkey, inPkey);
        return wq != null ? wq : HostStore.get().add(new WorkQueue());
    }

    public String getWqName() {
        return get("wqName");
    }
}
