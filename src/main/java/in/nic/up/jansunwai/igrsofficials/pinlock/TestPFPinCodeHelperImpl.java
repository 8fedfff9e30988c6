/*
 * Implements the library's PIN helper interface without any key: encoding appends the fixed suffix
 * "1111" to the PIN, and checking rebuilds that string and compares it. So "1234" encodes to
 * "12341111", and only "1234" checks true against it. Encode and check return without doing
 * anything when no callback is given.
 */
package in.nic.up.jansunwai.igrsofficials.pinlock;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beautycoder.pflockscreen.security.IPFPinCodeHelper;
import com.beautycoder.pflockscreen.security.PFResult;
import com.beautycoder.pflockscreen.security.callbacks.PFPinCodeHelperCallback;

public class TestPFPinCodeHelperImpl implements IPFPinCodeHelper {

    @Override
    public void encodePin(@NonNull Context context, @NonNull String pinCode,
                          @Nullable PFPinCodeHelperCallback<String> callback) {
        if (callback == null) {
            return;
        }

        callback.onResult(new PFResult<>(pinCode + "1111"));
    }

    @Override
    public void checkPin(@NonNull Context context,
                         @NonNull String encodedPin,
                         @NonNull String pinCode,
                         @Nullable PFPinCodeHelperCallback<Boolean> callback) {
        if (callback == null) {
            return;
        }

        callback.onResult(new PFResult<>(encodedPin.equals(pinCode + "1111")));
    }

    @Override
    public void isPinCodeEncryptionKeyExist(@Nullable PFPinCodeHelperCallback<Boolean> callback) {
        // Reports that a key exists on every call, so callers relying on this answer always take
        // the existing-PIN path.
        callback.onResult(new PFResult<>(true));
    }

    @Override
    public void delete(PFPinCodeHelperCallback<Boolean> callback) {

    }
}
