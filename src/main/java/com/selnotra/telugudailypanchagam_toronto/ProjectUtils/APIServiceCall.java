/*
 * Wraps one Volley JSON call per jsonObjectRequest: it may open the progress dialog, picks the
 * HTTP method, adds ProjectMethods' headers and queues the request on a queue shared across the
 * process. Volley then runs one of two lambdas, and each closes the progress dialog before the
 * listener hears of the result.
 */
package com.selnotra.telugudailypanchagam_toronto.ProjectUtils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.selnotra.telugudailypanchagam_toronto.app_interfaces.IApiListener;

import org.json.JSONObject;

import java.util.Map;

/**
 * Sends JSON requests with Volley and hands each answer, or its failure, to the listener on the
 * main thread. With showProgress, the "Loading.." dialog shows until the answer comes.
 */
public class APIServiceCall {
    /**
     * Shared by every instance and built on first use by getRequestQueue.
     */
    private static RequestQueue requestQueue;
    private final Context context;
    private final IApiListener apiListener;
    private final boolean showProgress;

    public APIServiceCall(Context context, IApiListener apiListener, boolean showProgress) {
        this.context = context;
        this.apiListener = apiListener;
        this.showProgress = showProgress;
    }

    /**
     * Synchronized so concurrent first calls build one queue; the application context keeps the
     * queue from holding on to the activity that made the first call.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public void jsonObjectRequest(Enums.RequestType requestType, String url, final Enums.RequestCode requestCode, JSONObject body) {
        if (showProgress) {
            ProjectMethods.createProgress(context);
        }
        // Any request type but POST is sent as GET.
        int method = requestType == Enums.RequestType.POST ? Request.Method.POST : Request.Method.GET;
        JsonObjectRequest request = new JsonObjectRequest(method, url, body,
                response -> {
                    ProjectMethods.closeProgress();
                    // The request code goes back with the answer so one listener can tell its
                    // calls apart.
                    apiListener.onJsonObjectResponse(response, requestCode);
                },
                error -> {
                    ProjectMethods.closeProgress();
                    // The listener gets no error detail and no request code here.
                    apiListener.onErrorResponse();
                }) {
            @Override
            public Map<String, String> getHeaders() {
                return ProjectMethods.getHeaders();
            }
        };
        getRequestQueue(context).add(request);
    }
}
