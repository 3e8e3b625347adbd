package com.lantatix.finead.util;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * A lifecycle owner that is always resumed: LiveData observed with it delivers every value, for
 * observers that have no screen lifecycle of their own.
 */
public class BaseLifeCycleOwner implements LifecycleOwner {

    private final LifecycleRegistry registry = LifecycleRegistry.createUnsafe(this);

    public BaseLifeCycleOwner() {
        registry.setCurrentState(Lifecycle.State.RESUMED);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
