/*
 * Sends session requests one at a time on a background thread, lowest priority value first and
 * then by creation order. The worker waits for linker status 0, sets it to 2, passes the head
 * request to runSession and spins until the write callback clears running. Success removes the
 * head, failure empties the queue, and an empty queue or a linker mode other than 2 ends the
 * worker.
 */
package ble.link;

import util.log.Logger;
import android.annotation.SuppressLint;

import java.util.PriorityQueue;
import java.util.Queue;

public class SessionQueue {

    private static SessionQueue instance;

    @SuppressLint("NewApi")
    private Queue<DataRequest> queue;
    private SessionThread workerThread;
    /**
     * Set true before each send and set false by the write callback; the worker's inner loop spins
     * on it.
     */
    private boolean running = false;

    public boolean busy = false;

    public static SessionQueue getInstance() {
        synchronized (SessionQueue.class) {
            synchronized (SessionQueue.class) {
                if (instance == null) {
                    instance = new SessionQueue();
                }
                return instance;
            }
        }
    }

    public SessionQueue() {
        queue = new PriorityQueue<DataRequest>(new SessionPriorityComparator());
    }

    /**
     * Requests made while disconnected are dropped. A worker starts only if none runs and this
     * request is the only one queued; a running worker picks up later adds when it peeks again.
     */
    protected synchronized void enqueue(DataRequest request) {
        if (!BleLinker.getInstance().isConnected()) {
            return;
        }
        synchronized (queue) {
            queue.add(request);
            if (workerThread == null && queue.size() == 1) {
                // Setting released makes the transfer worker, at the top of its next pass, clear
                // its worker and call release(), which discards the transfer queue and its shared
                // instance.
                TransferQueue.getInstance().released = true;
                workerThread = new SessionThread();
                workerThread.start();
                BleLinker.getInstance().setStatus(0);
            }
        }
    }


    private class SessionThread extends Thread {
        private java.util.concurrent.locks.Lock lock = new java.util.concurrent.locks.ReentrantLock();

        @Override
        public void run() {
            super.run();

            android.os.Process.setThreadPriority(-19);


            running = false;

            // The transfer worker's delay and batch values are zeroed while session sends run.
            TransferQueue.sleepMs = 0;
            TransferQueue.batchSize = 0;



            // Runs until workerThread stops pointing at this thread, which the empty-queue branch
            // or the success callback arranges.
            while (workerThread == this) {
                Logger.info("BleDataQ","===SessionThread=sendWatchFaceFile=" + "sessionSize="+ queue.size());
                final DataRequest request = peekRequest();
                if (request == null) {
                    synchronized (queue) {
                        if (queue.isEmpty()) {
                            TransferQueue.getInstance().released = false;
                            workerThread = null;
                        }
                    }
                } else {
                    // busy-wait until the linker status is back to 0
                    while (BleLinker.getInstance().getStatus() != 0) { ; }
                    // Any linker mode other than 2 drops every queued session request and ends the
                    // worker, so the next enqueue starts a new one.
                    if (BleLinker.getInstance().getMode() != 2) {
                        TransferQueue.getInstance().released = false;
                        queue.clear();
                        workerThread = null;
                        return;
                    }

                    BleLinker.getInstance().setStatus(2);

                    running = true;
                    boolean pick = false;
                    // issue the request once, then spin until a callback clears running
                    while (running) {

                        synchronized (lock) {
                            // After the first pass pick is true, so later passes only retake the
                            // lock and spin until a callback sets running false.
                            if (pick)
                                continue;

                            BleLinker.getInstance().runSession(request, new BleLinker.WriteCallback() {
                                @Override
                                public void onSuccess() {
                                    if (queue != null) {
                                        synchronized (queue) {
                                            // Removing by reference drops only this request; if
                                            // that empties the queue, released is cleared and the
                                            // worker is told to stop.
                                            queue.remove(request);
                                            if (queue.isEmpty()) {
                                                TransferQueue.getInstance().released = false;
                                                workerThread = null;
                                            }
                                        }
                                    }
                                    running = false;
                                }

                                @Override
                                public void onFailure() {
                                    // Failure discards every pending session request, so the next
                                    // peek sees an empty queue and the worker stops.
                                    queue.clear();
                                    running = false;
                                }

                            });

                            pick = !pick;
                        }
                    }


                }

            }
        }
    }

    private DataRequest peekRequest() {
        return queue.size() == 0 ? null : queue.peek();
    }

    private class SessionPriorityComparator implements java.util.Comparator<DataRequest> {
        @Override
        public int compare(DataRequest lhs, DataRequest rhs) {
            // Lower priority values sort first, one priority in the order made. Null entries compare equal.
            if (lhs == null || rhs == null) return 0;
            if (lhs.getPriority() == rhs.getPriority())
                return Long.compare(lhs.getOrder(), rhs.getOrder());
            if (lhs.getPriority() > rhs.getPriority())
                return 1;
            return -1;
        }
    }


}
