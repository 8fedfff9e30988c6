/*
 * Stand-in for the PIN lock screen library (com.beautycoder.pflockscreen), which no package registry serves.
 * Written from the app's calls only: it is not the library's code.
 */
package com.beautycoder.pflockscreen.security;

import android.content.Context;

import com.beautycoder.pflockscreen.security.callbacks.PFPinCodeHelperCallback;

/** Encodes a PIN with the device's key, checks a PIN against an encoded one, and reports or deletes the key. */
public interface IPFPinCodeHelper {

    void encodePin(Context context, String pinCode, PFPinCodeHelperCallback<String> callback);

    void checkPin(Context context, String encodedPin, String pinCode, PFPinCodeHelperCallback<Boolean> callback);

    void isPinCodeEncryptionKeyExist(PFPinCodeHelperCallback<Boolean> callback);

    void delete(PFPinCodeHelperCallback<Boolean> callback);
}
