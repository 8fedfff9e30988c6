/*
 * Sends the method and form params to a URL and passes the listener the body as bytes.
 * parseNetworkResponse runs on a Volley network thread and records the headers before
 * deliverResponse calls the listener.
 */
package in.nic.up.jansunwai.igrsofficials.volley_multipart_request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

/** A request whose answer is the raw bytes of a file (null when the body is empty); its headers stay readable in responseHeaders. */
public class InputStreamVolleyRequest extends Request<byte[]> {

    private final Response.Listener<byte[]> mListener;
    private Map<String, String> mParams;
    /**
     * Written during parsing on the network thread; read it from the listener, which runs after
     * parsing.
     */
    public Map<String, String> responseHeaders;

    public InputStreamVolleyRequest(int method, String mUrl, Response.Listener<byte[]> listener,
                                    Response.ErrorListener errorListener, HashMap<String, String> params) {
        super(method, mUrl, errorListener);
        // With caching off, each request fetches the file from the network again.
        setShouldCache(false);
        mListener = listener;
        mParams = params;
    }

    @Override
    protected Map<String, String> getParams() {
        return mParams;
    }

    @Override
    protected void deliverResponse(byte[] response) {
        mListener.onResponse(response);
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        responseHeaders = response.headers;
        byte[] data = response.data == null || response.data.length == 0 ? null : response.data;
        return Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
    }
}
