/*
 * Static regex checks for form input; both return false for null.
 */
package in.nic.up.jansunwai.igrsofficials.util;

import java.util.regex.Pattern;

/** Checks of what the user types into the search form. */
public class CheckValidation {

    /**
     * Input is trimmed before matching; the domain must end in a dot and at least two letters.
     */
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /**
     * Allows letters, marks and digits of any script, plus space, dot, slash and hyphen; the empty
     * string matches.
     */
    private static final Pattern NO_SPECIAL = Pattern.compile("^[\\p{L}\\p{M}\\p{N} ./-]*$");

    public static boolean isValidEmailAddress(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    public static boolean checkNoSpecialCharacterText(String text) {
        return text != null && NO_SPECIAL.matcher(text).matches();
    }
}
