/*
 * Gives each algorithm its own reentrant read-write lock; lock and unlock take and release only
 * its write side, so both calls must come from the same thread.
 */
package cluster;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class LockingClusterManager implements ClusterAlgorithm {
    private final ReadWriteLock readWriteLock = new ReentrantReadWriteLock();

    @Override
    public void lock() {
        readWriteLock.writeLock().lock();
    }

    @Override
    public void unlock() {
        readWriteLock.writeLock().unlock();
    }
}
