/*
 * Stand-in for the PIN lock screen library (com.beautycoder.pflockscreen), which no package registry serves.
 * Written from the app's calls only: it is not the library's code.
 */
package com.beautycoder.pflockscreen.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.beautycoder.pflockscreen.security.PFPinCodeHelperImpl;
import com.beautycoder.pflockscreen.security.PFResult;
import com.beautycoder.pflockscreen.security.callbacks.PFPinCodeHelperCallback;

/** Asks the PIN store whether a key exists, or deletes it; the answer arrives as LiveData (call on the main thread). */
public class PFPinCodeViewModel extends ViewModel {

    public LiveData<PFResult<Boolean>> isPinCodeEncryptionKeyExist() {
        final MutableLiveData<PFResult<Boolean>> liveData = new MutableLiveData<>();
        PFPinCodeHelperImpl.getInstance().isPinCodeEncryptionKeyExist(new PFPinCodeHelperCallback<Boolean>() {
            @Override
            public void onResult(PFResult<Boolean> result) {
                liveData.setValue(result);
            }
        });
        return liveData;
    }

    public LiveData<PFResult<Boolean>> delete() {
        final MutableLiveData<PFResult<Boolean>> liveData = new MutableLiveData<>();
        PFPinCodeHelperImpl.getInstance().delete(new PFPinCodeHelperCallback<Boolean>() {
            @Override
            public void onResult(PFResult<Boolean> result) {
                liveData.setValue(result);
            }
        });
        return liveData;
    }
}
