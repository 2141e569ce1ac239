/*
 * Supplies a BehaviorSubject of lifecycle events. Such a subject replays its latest event to each
 * new subscriber.
 */
package core.android.common.lifecycle;

import rx.subjects.BehaviorSubject;

/**
 * Hands out the subject into which a screen pushes its lifecycle events, so subscriptions can
 * follow them.
 */
public interface LifecycleSubjectProvider<E> {

    BehaviorSubject<E> getLifecycleSubject();
}
