package com.solmero.msc;

import android.os.Handler;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class ProcessingThread extends Thread {
    
    private ReentrantLock lock;
    private Condition condition;
    private boolean restart;
    private boolean abort;
    private Handler mHandler = null;
    private IProcessingThreadCB mCb = null;

    
    public ProcessingThread(IProcessingThreadCB cb) {
        // The Handler binds to the Looper of the thread that constructs this object, which
        // therefore must have one.
        mHandler = new Handler();
        lock = new ReentrantLock();
        condition = lock.newCondition();
        restart = false;
        abort = false;
        mCb = cb;
    }
    
    
    @Override
    public void run() {
        lock.lock();
        while (!abort) {
            while (!restart) {
                condition.awaitUninterruptibly();
            }
            restart = false;
        }
        lock.unlock();
    }
    
    
    public void startProcessing() {
        abort = false;
        // A Thread can be started only once; after that, a waiting loop is woken with the restart
        // flag instead, and a thread that has already ended is left as it is.
        if (getState() == State.NEW) {
            start();
        } else {
            restart = true;
            lock.lock();
            condition.signal();
            lock.unlock();
        }
    }
    
    
    /**
     * Sets both flags under the lock and signals, so a thread waiting on the condition wakes and
     * sees the abort.
     */
    public void stopProcessing() {
        lock.lock();
        abort = true;
        restart = true;
        condition.signal();
        lock.unlock();
    }
}
