/*
 * Sends transfer requests one at a time on a background thread, lowest priority value first and
 * then by creation order. The worker waits for linker status 0, sets it to 2, sleeps sleepMs,
 * passes the head request to runSession and spins until the write callback clears running. The
 * released flag, set by SessionQueue, makes the worker call release(), so the next getInstance
 * builds a new instance. A linker mode other than 2, a disconnect or an empty queue also stops the
 * worker.
 */
package ble.link;

import android.annotation.SuppressLint;

import java.util.PriorityQueue;
import java.util.Queue;

public class TransferQueue {

    private static TransferQueue instance;
    @SuppressLint("NewApi")
    private Queue<DataRequest> queue;
    private TransferThread workerThread;
    private boolean running = true;
    /**
     * Static and shared by every instance; the worker sets it false after a send made without
     * released, and while it is false each pass skips the send at the enabled check.
     */
    public static boolean enabled = true;
    /**
     * Delay before each send; this worker sets it to 100 or 0 just before sleeping, and
     * SessionQueue's worker sets it to 0.
     */
    public static int sleepMs = 200;
    public static int batchSize = 50;

    public boolean released = false;

    public static TransferQueue getInstance() {
        synchronized (TransferQueue.class) {
            synchronized (TransferQueue.class) {
                if (instance == null) {
                    instance = new TransferQueue();
                }
                return instance;
            }
        }
    }

    public TransferQueue() {
        queue = new PriorityQueue<DataRequest>(new TransferPriorityComparator());
    }

    /**
     * Dropped while disconnected, or once release() or a mode change has nulled the queue. Every
     * branch below adds the request once, and the comparator decides its place.
     */
    protected synchronized void enqueue(DataRequest request) {
        if (!BleLinker.getInstance().isConnected()) {
            return;
        }
        if (queue == null)
            return;

        synchronized (queue) {
            if (request.getType() == 2) {
                if (queue.size() > 0) {
                    queue.add(request);
                } else {
                    queue.add(request);
                }
            } else {
                queue.add(request);
            }
            if (workerThread != null && queue.size() > 0) {

            }

            if (workerThread == null && queue.size() > 0) {
                workerThread = new TransferThread();
                workerThread.start();
                BleLinker.getInstance().setStatus(0);
            }
        }
    }

    /**
     * Empties and nulls the queue and clears the static instance, so getInstance afterwards builds
     * a fresh TransferQueue; enqueue on this object then returns early on the null queue.
     */
    public void release() {
            if (queue != null) {
                queue.clear();
                queue = null;
            }

            instance = null;
            workerThread = null;

            running = false;
    }

    private class TransferThread extends Thread {
        private java.util.concurrent.locks.Lock lock = new java.util.concurrent.locks.ReentrantLock();

        @Override
        public void run() {
            super.run();

            android.os.Process.setThreadPriority(-19);

            while (workerThread != null) {
                // Teardown once SessionQueue has set released; workerThread is nulled first, so
                // the loop condition ends the loop after continue.
                if (released) {
                    workerThread = null;
                    release();
                    continue;
                }

                final DataRequest request;
                synchronized (TransferQueue.this) {
                    request = peekRequest();
                    if (request == null) {
                        workerThread = null;
                        return;
                    }
                }
                {
                    // busy-wait until the linker status is back to 0
                    while (BleLinker.getInstance().getStatus() != 0) {
                    }
                    // Any linker mode other than 2 discards all queued requests and the queue
                    // itself, ending the worker.
                    if (BleLinker.getInstance().getMode() != 2) {
                        if (queue != null) {
                            queue.clear();
                            queue = null;
                        }
                        workerThread = null;
                        return;
                    }

                    // While enabled is false, the pass ends here without sending and the outer
                    // loop repeats from the released check.
                    if (!enabled) {
                        continue;
                    }

                    BleLinker.getInstance().setStatus(2);

                    running = true;
                    boolean pick = false;
                    // issue the request once, then spin until a callback clears running
                    while (running) {

                        synchronized (lock) {
                            if (pick)
                                continue;

                            // While disconnected, nothing is sent, pick flips as it would
                            // after a send, and the worker stops with the request still queued.
                            if (!BleLinker.getInstance().isConnected()) {
                                pick = !pick;
                                workerThread = null;
                                running = false;
                                continue;
                            }

                            // Example: with released set, sends go with no delay and enabled stays
                            // true; otherwise enabled turns false, sleepMs becomes 100 and
                            // batchSize 50 before the 100 ms sleep below.
                            if (released) {
                                sleepMs = 0;
                                batchSize = 0;
                                enabled = true;
                            } else {
                                enabled = false;
                                sleepMs = 100;
                                batchSize = 50;
                            }

                            try {
                                Thread.sleep(sleepMs);
                            } catch (InterruptedException exception) {
                                exception.printStackTrace();
                            }

                            BleLinker.getInstance().runSession(request, new BleLinker.WriteCallback() {
                                @Override
                                public void onSuccess() {
                                    if (BleLinker.getInstance().isConnected()) {
                                        // Copied to a local because release() and the mode check
                                        // can set the field to null; removal drops only this
                                        // request, and an empty queue stops the worker.
                                        Queue<DataRequest> current = queue;
                                        if (current != null) {
                                            synchronized (current) {
                                                current.remove(request);
                                                if (current.isEmpty()) {
                                                    workerThread = null;
                                                }
                                            }
                                        }
                                    } else {
                                        // If the link dropped, the worker stops and the request
                                        // stays queued for a later worker.
                                        workerThread = null;
                                    }
                                    running = false;
                                }

                                @Override
                                public void onFailure() {
                                    // Failure keeps the request queued at the head; only running
                                    // is cleared.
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

    private class TransferPriorityComparator implements java.util.Comparator<DataRequest> {
        @Override
        public int compare(DataRequest lhs, DataRequest rhs) {
            // Same order as the session queue: priorities 0 and 5 put 0 first, and two requests of
            // priority 0 with orders 3 and 7 put 3 first.
            if (lhs == null || rhs == null) return 0;
            if (lhs.getPriority() == rhs.getPriority())
                return Long.compare(lhs.getOrder(), rhs.getOrder());
            if (lhs.getPriority() > rhs.getPriority())
                return 1;
            return -1;
        }
    }

    BleLinker.WriteCallback emptyCallback = new BleLinker.WriteCallback() {

        @Override
        public void onSuccess() {
        }

        @Override
        public void onFailure() {

        }
    };

    /**
     * Writes the static flag through the instance, so it changes the value the worker checks for
     * every instance.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;

    }


}
