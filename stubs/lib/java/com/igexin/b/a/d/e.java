package com.igexin.b.a.d;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for com.igexin.b.a.d.e, a task base class inside the Getui push SDK (served only by
 * Getui's own repository). Holds what the in-tree subclass com.igexin.push.g.b.g uses: a task of a
 * given type that is due after a delay, its run step b() and its dispose hook e().
 */
public abstract class e {
    protected final int type;
    private long dueAt;
    private boolean done;

    public e(int type) {
        this.type = type;
    }

    /** Makes the task due after the given delay from now. */
    protected void a(long delay, TimeUnit unit) {
        dueAt = System.currentTimeMillis() + unit.toMillis(delay);
    }

    /** The task's run step; subclasses do their work after calling it. */
    public void b() {
        done = true;
    }

    /** Called when the task is disposed. */
    protected void e() {
    }
}
