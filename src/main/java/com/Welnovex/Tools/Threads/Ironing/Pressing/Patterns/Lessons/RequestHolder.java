package com.Welnovex.Tools.Threads.Ironing.Pressing.Patterns.Lessons;

import com.bumptech.glide.request.Request;

/**
 * Keeps a Glide request for a target that does not keep its own.
 */
public class RequestHolder {
    private Request request;

    public void setRequest(Request request) {
        // Holds one request at a time. A new one replaces it, and null clears it.
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }
}
