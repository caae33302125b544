/*
 * Implements a Volley request that decodes the response body as JSON into an instance of the given
 * class using Gson. Volley calls parseNetworkResponse with the raw response, and a successful
 * result is passed to deliverResponse, which forwards it to the listener. Any parse failure goes
 * to the error listener instead.
 */
package com.drarimex.sjkj.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

public class GsonRequest<T> extends Request<T> {
    private final Class<T> mClazz;
    private final Gson mGson;
    private final Response.Listener<T> mListener;

    public GsonRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // method is the Volley method (Request.Method; 0 is GET).
        super(method, url, errorListener);
        this.mClazz = clazz;
        this.mListener = listener;
        // Without a supplied Gson, a default-configured instance is used.
        this.mGson = new Gson();
    }

    public GsonRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener, Gson gson) {
        super(method, url, errorListener);
        this.mClazz = clazz;
        this.mListener = listener;
        this.mGson = gson;
    }

    @Override
    public void deliverResponse(T response) {
        this.mListener.onResponse(response);
    }

    @Override
    public Response<T> parseNetworkResponse(NetworkResponse networkResponse) {
        try {
            // Decodes the body bytes with the charset from the Content-Type header and maps the
            // JSON onto mClazz. The cache entry is built from the response headers.
            return Response.success(this.mGson.fromJson(new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers)), this.mClazz), HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException e) {
            // Both an unknown charset and malformed JSON become a ParseError, so the error
            // listener receives them rather than the request throwing.
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}
