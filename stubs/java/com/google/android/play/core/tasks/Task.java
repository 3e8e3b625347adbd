// Stand-in for Google Play Core (app update), which is served only from Google's Maven: only the members
// the app calls. The store is out of reach here: no update is ever available.
package com.google.android.play.core.tasks;

/** A finished task: listeners added later are called at once with its result or failure. */
public class Task<T> {
    private final T result;
    private final Exception failure;

    public Task(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (failure == null && listener != null) listener.onSuccess(result);
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (failure != null && listener != null) listener.onFailure(failure);
        return this;
    }
}
