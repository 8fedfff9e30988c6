/*
 * Stand-in for the PIN lock screen library (com.beautycoder.pflockscreen), which no package registry serves.
 * Written from the app's calls only: it is not the library's code.
 */
package com.beautycoder.pflockscreen.security;

/** Why the PIN store could not answer. */
public class PFSecurityError {

    private final String mMessage;

    public PFSecurityError(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
