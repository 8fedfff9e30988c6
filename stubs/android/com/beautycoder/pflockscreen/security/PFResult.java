/*
 * Stand-in for the PIN lock screen library (com.beautycoder.pflockscreen), which no package registry serves.
 * Written from the app's calls only: it is not the library's code.
 */
package com.beautycoder.pflockscreen.security;

/** Either a result or an error. */
public class PFResult<T> {

    private T mResult;
    private PFSecurityError mError;

    public PFResult(T result) {
        mResult = result;
    }

    public PFResult(PFSecurityError error) {
        mError = error;
    }

    public T getResult() {
        return mResult;
    }

    public PFSecurityError getError() {
        return mError;
    }
}
