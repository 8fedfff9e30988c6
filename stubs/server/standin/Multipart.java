// Part of the stand-in for the app's web service (stubs/server, see StandInServer): not the real service.
package standin;

import java.nio.charset.StandardCharsets;

/** Splits a multipart/form-data body into text fields and uploaded files. */
class Multipart {

    static void parse(byte[] body, String contentType, StandInServer.Req req) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").trim();
        byte[] sep = boundary.getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, sep, headerEnd + 4);
            if (next < 0) break;
            int end = next - 2; // CRLF before the boundary
            byte[] data = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, end));
            String name = attr(headers, "name"), fileName = attr(headers, "filename");
            if (fileName != null) {
                StandInServer.Upload up = new StandInServer.Upload();
                up.fileName = fileName;
                up.data = data;
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) up.contentType = line.substring(13).trim();
                }
                req.files.put(name, up);
            } else if (name != null) {
                req.params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        int i = headers.indexOf("; " + key + "=\"");
        if (i < 0) i = headers.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = headers.indexOf('"', i) + 1;
        return headers.substring(s, headers.indexOf('"', s));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
