/*
 * Builds a label "Content for favorites" or "Content for recents" from a tab id, optionally adding
 * reselection text; any other id yields only the prefix.
 */
package in.nic.up.jansunwai.igrsofficials.common;

import in.nic.up.jansunwai.igrsofficials.R;

public class TabMessage {

    public static String get(int menuItemId, boolean isReselection) {
        String message = "Content for ";
        switch (menuItemId) {
            case R.id.tab_aakhya:
                message += "favorites";
                break;
            case R.id.tab_details:
                message += "recents";
                break;
        }
        if (isReselection) {
            message += " WAS RESELECTED! YAY!";
        }
        return message;
    }
}
