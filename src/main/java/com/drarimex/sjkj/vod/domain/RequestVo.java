/*
 * Pairs a Context with an address in public fields, without any checks.
 */
package com.drarimex.sjkj.vod.domain;

import android.content.Context;

/** A request to send: its context and address. */
public class RequestVo {
    public Context context;
    public String requestUrl;
}
