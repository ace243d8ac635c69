// Stand-in for Google Play services' Task (play-services-tasks), which needs the Play services app:
// the result of an asynchronous call, with the members the app calls. The stand-ins hand out tasks
// that are already complete (Tasks.forResult / Tasks.forException); listeners run on the main looper.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X;

    public abstract Exception getException();
}
