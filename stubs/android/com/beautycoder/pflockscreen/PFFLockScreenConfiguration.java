/*
 * Stand-in for the PIN lock screen library (com.beautycoder.pflockscreen), which no package registry serves.
 * Written from the app's calls only: it is not the library's code.
 */
package com.beautycoder.pflockscreen;

import android.content.Context;

/** What the lock screen shows and in which mode (create a PIN or log in with it). */
public class PFFLockScreenConfiguration {

    public static final int MODE_CREATE = 0;
    public static final int MODE_AUTH = 1;

    private String title = "";
    private String leftButton = "";
    private int codeLength = 4;
    private boolean newCodeValidation = false;
    private String newCodeValidationTitle = "";
    private boolean useFingerprint = false;
    private int mode = MODE_AUTH;

    private PFFLockScreenConfiguration() {
    }

    public String getTitle() {
        return title;
    }

    public String getLeftButton() {
        return leftButton;
    }

    public int getCodeLength() {
        return codeLength;
    }

    public boolean isNewCodeValidation() {
        return newCodeValidation;
    }

    public String getNewCodeValidationTitle() {
        return newCodeValidationTitle;
    }

    public boolean isUseFingerprint() {
        return useFingerprint;
    }

    public int getMode() {
        return mode;
    }

    public static class Builder {

        private final PFFLockScreenConfiguration configuration = new PFFLockScreenConfiguration();

        public Builder(Context context) {
        }

        public Builder setTitle(String title) {
            configuration.title = title;
            return this;
        }

        public Builder setCodeLength(int codeLength) {
            configuration.codeLength = codeLength;
            return this;
        }

        public Builder setLeftButton(String leftButton) {
            configuration.leftButton = leftButton;
            return this;
        }

        public Builder setNewCodeValidation(boolean newCodeValidation) {
            configuration.newCodeValidation = newCodeValidation;
            return this;
        }

        public Builder setNewCodeValidationTitle(String newCodeValidationTitle) {
            configuration.newCodeValidationTitle = newCodeValidationTitle;
            return this;
        }

        /** Kept for the caller; this stand-in has no fingerprint reader and offers the PIN only. */
        public Builder setUseFingerprint(boolean useFingerprint) {
            configuration.useFingerprint = useFingerprint;
            return this;
        }

        public Builder setMode(int mode) {
            configuration.mode = mode;
            return this;
        }

        public PFFLockScreenConfiguration build() {
            return configuration;
        }
    }
}
