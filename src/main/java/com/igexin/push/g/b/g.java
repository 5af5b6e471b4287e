package com.igexin.push.g.b;

import java.util.concurrent.TimeUnit;

public abstract class g extends com.igexin.b.a.d.e {
    long d;

    public g(long delay) {
        this(0L, delay);
    }

    public g(long baseTime, long delay) {
        super(5);
        // With a base time set, the delay counts from that time instead of from now
        this.d = baseTime > 0 ? delay + (baseTime - System.currentTimeMillis()) : delay;
        // Example: delay 5000 with baseTime 2000 ms ahead of now gives 7000 ms; a past baseTime
        // shortens it.
        a(this.d, TimeUnit.MILLISECONDS);
    }

    @Override
    public final void b() {
        super.b();
        d_();
    }

    protected abstract void d_();

    @Override
    protected void e() {
    }
}
