package in.nic.up.jansunwai.igrsofficials.util;

import java.io.UnsupportedEncodingException;

/** Volley reads a body with no charset as ISO-8859-1; this turns such a string back into the UTF-8 text that was sent. */
public class ChangeRequestUtf8 {

    public static String changeUtf8(String response) {
        if (response == null) {
            return null;
        }
        try {
            return new String(response.getBytes("ISO-8859-1"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return response;
        }
    }
}
