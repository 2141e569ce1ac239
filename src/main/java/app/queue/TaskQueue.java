/*
 * Holds a priority queue that uses natural ordering, so any element added must be Comparable, and
 * an atomic flag starting false.
 */
package app.queue;

import java.util.PriorityQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class TaskQueue {

    private final PriorityQueue<Object> queue;
    private final AtomicBoolean flag;

    public TaskQueue() {
        queue=new PriorityQueue<Object>();
        flag=new AtomicBoolean(false);
    }
}
