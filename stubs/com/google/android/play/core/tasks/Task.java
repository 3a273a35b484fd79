/*
 * Stand-in for the Play Core library (com.google.android.play:core 1.x), which no registry here
 * serves: a task that has already completed, successfully or not.
 */
package com.google.android.play.core.tasks;

public final class Task<ResultT> {

    private final boolean successful;
    private final ResultT result;

    public Task(boolean successful, ResultT result) {
        this.successful = successful;
        this.result = result;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public ResultT getResult() {
        return result;
    }

    public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        listener.onComplete(this);
        return this;
    }
}
