/*
 * Stand-in for the PIN lock screen library (com.beautycoder.pflockscreen), which no package registry serves.
 * Written from the app's calls only: it is not the library's code.
 */
package com.beautycoder.pflockscreen.fragments;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.beautycoder.pflockscreen.PFFLockScreenConfiguration;
import com.beautycoder.pflockscreen.security.PFPinCodeHelperImpl;
import com.beautycoder.pflockscreen.security.PFResult;
import com.beautycoder.pflockscreen.security.callbacks.PFPinCodeHelperCallback;

/**
 * The lock screen: a title, one dot per digit, a 0-9 keypad, a delete key and (when logging in) the left button.
 * Create mode takes the PIN, asks for it again when validation is on, and hands out the encoded PIN; auth mode
 * checks the typed PIN against the encoded one that it was given.
 */
public class PFLockScreenFragment extends Fragment {

    private static final int DOT_ON = Color.parseColor("#1A5F9E");
    private static final int DOT_OFF = Color.parseColor("#D0D0D0");

    private PFFLockScreenConfiguration mConfiguration;
    private String mEncodedPinCode = "";
    private OnPFLockScreenLoginListener mLoginListener;
    private OnPFLockScreenCodeCreateListener mCodeCreateListener;
    private View.OnClickListener mOnLeftButtonClickListener;

    private final StringBuilder mCode = new StringBuilder();
    private String mFirstCode;
    private TextView mTitleView;
    private LinearLayout mDots;

    public void setConfiguration(PFFLockScreenConfiguration configuration) {
        mConfiguration = configuration;
    }

    public void setEncodedPinCode(String encodedPinCode) {
        mEncodedPinCode = encodedPinCode;
    }

    public void setLoginListener(OnPFLockScreenLoginListener listener) {
        mLoginListener = listener;
    }

    public void setCodeCreateListener(OnPFLockScreenCodeCreateListener listener) {
        mCodeCreateListener = listener;
    }

    public void setOnLeftButtonClickListener(View.OnClickListener listener) {
        mOnLeftButtonClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(dp(16), dp(48), dp(16), dp(16));

        mTitleView = new TextView(getContext());
        mTitleView.setTextSize(20);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setText(mConfiguration.getTitle());
        root.addView(mTitleView);

        mDots = new LinearLayout(getContext());
        mDots.setGravity(Gravity.CENTER);
        mDots.setPadding(0, dp(24), 0, dp(24));
        for (int i = 0; i < mConfiguration.getCodeLength(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(16), dp(16));
            lp.setMargins(dp(8), 0, dp(8), 0);
            mDots.addView(dot, lp);
        }
        root.addView(mDots);
        showDots();

        String[][] keys = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"left", "0", "delete"}};
        for (String[] row : keys) {
            LinearLayout line = new LinearLayout(getContext());
            line.setGravity(Gravity.CENTER);
            for (final String key : row) {
                Button button = new Button(getContext());
                if (key.equals("left")) {
                    button.setText(mConfiguration.getLeftButton());
                    button.setAllCaps(false);
                    boolean auth = mConfiguration.getMode() == PFFLockScreenConfiguration.MODE_AUTH;
                    button.setVisibility(auth && mConfiguration.getLeftButton().length() > 0 ? View.VISIBLE : View.INVISIBLE);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnLeftButtonClickListener != null) {
                                mOnLeftButtonClickListener.onClick(v);
                            }
                        }
                    });
                } else if (key.equals("delete")) {
                    button.setText("Delete");
                    button.setAllCaps(false);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mCode.length() > 0) {
                                mCode.deleteCharAt(mCode.length() - 1);
                                showDots();
                            }
                        }
                    });
                } else {
                    button.setText(key);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onDigit(key);
                        }
                    });
                }
                line.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }

    private void onDigit(String digit) {
        if (mCode.length() >= mConfiguration.getCodeLength()) {
            return;
        }
        mCode.append(digit);
        showDots();
        if (mCode.length() == mConfiguration.getCodeLength()) {
            String code = mCode.toString();
            mCode.setLength(0);
            if (mConfiguration.getMode() == PFFLockScreenConfiguration.MODE_AUTH) {
                checkCode(code);
            } else {
                createCode(code);
            }
            showDots();
        }
    }

    private void checkCode(String code) {
        PFPinCodeHelperImpl.getInstance().checkPin(getContext(), mEncodedPinCode, code, new PFPinCodeHelperCallback<Boolean>() {
            @Override
            public void onResult(PFResult<Boolean> result) {
                if (mLoginListener == null) {
                    return;
                }
                if (result.getError() == null && Boolean.TRUE.equals(result.getResult())) {
                    mLoginListener.onCodeInputSuccessful();
                } else {
                    mLoginListener.onPinLoginFailed();
                }
            }
        });
    }

    private void createCode(String code) {
        if (mConfiguration.isNewCodeValidation() && mFirstCode == null) {
            mFirstCode = code;
            mTitleView.setText(mConfiguration.getNewCodeValidationTitle());
            return;
        }
        if (mConfiguration.isNewCodeValidation() && !mFirstCode.equals(code)) {
            mFirstCode = null;
            mTitleView.setText(mConfiguration.getTitle());
            if (mCodeCreateListener != null) {
                mCodeCreateListener.onNewCodeValidationFailed();
            }
            return;
        }
        mFirstCode = null;
        PFPinCodeHelperImpl.getInstance().encodePin(getContext(), code, new PFPinCodeHelperCallback<String>() {
            @Override
            public void onResult(PFResult<String> result) {
                if (result.getError() == null && mCodeCreateListener != null) {
                    mCodeCreateListener.onCodeCreated(result.getResult());
                }
            }
        });
    }

    private void showDots() {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i < mCode.length() ? DOT_ON : DOT_OFF);
            mDots.getChildAt(i).setBackground(shape);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public interface OnPFLockScreenCodeCreateListener {
        void onCodeCreated(String encodedCode);

        void onNewCodeValidationFailed();
    }

    public interface OnPFLockScreenLoginListener {
        void onCodeInputSuccessful();

        /**
         * No code in this stub ever calls the fingerprint callbacks, since it builds no
         * fingerprint path and ignores isUseFingerprint; the library itself offers fingerprint
         * login when the configuration turns it on.
         */
        void onFingerprintSuccessful();

        void onPinLoginFailed();

        void onFingerprintLoginFailed();
    }
}
