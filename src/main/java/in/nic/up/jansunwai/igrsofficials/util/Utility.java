package in.nic.up.jansunwai.igrsofficials.util;

import android.content.Context;
import android.util.TypedValue;
import android.webkit.MimeTypeMap;

/** Small helpers of the list screens. */
public class Utility {

    public static int dpToPx(int dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** A complaint number begins with the digit of its complaint type. */
    public static String compType(String complaintNo) {
        if (complaintNo == null || complaintNo.isEmpty()) {
            return "0";
        }
        return complaintNo.substring(0, 1);
    }

    /** Text from the service may carry HTML line breaks and entities; show it plain. */
    public static String replaceChar(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("<br/>", "\n").replace("<br>", "\n").replace("&nbsp;", " ")
                .replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
    }

    public static String getMimeType(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        if (extension == null || extension.isEmpty()) {
            int dot = path.lastIndexOf('.');
            extension = dot >= 0 ? path.substring(dot + 1) : "";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type == null ? extension : type;
    }
}
