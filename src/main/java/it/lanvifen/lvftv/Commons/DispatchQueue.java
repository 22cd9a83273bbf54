/*
 * Counts pending Retrofit callbacks: each job is entered and later left, and the listener fires
 * whenever a leave empties the list, so myDispatchNotify must be set before then.
 */
package it.lanvifen.lvftv.Commons;

import java.util.ArrayList;

import retrofit2.Callback;

public class DispatchQueue {

    private ArrayList<Callback> dispatchingObjects;
    public DispatchQueueNotify myDispatchNotify;

    public DispatchQueue() {
        this.dispatchingObjects = new ArrayList<Callback>();
    }

    public void enter(Callback job) {
        this.dispatchingObjects.add(job);

    }

    public void leave(Callback job) {
        // Removes one equal entry, so a job entered twice needs two leaves.
        this.dispatchingObjects.remove(job);

        if(this.dispatchingObjects.isEmpty()){
            this.myDispatchNotify.notifyDispatch();
        }
    }

    public interface DispatchQueueNotify {
        public void notifyDispatch();
    }
}
