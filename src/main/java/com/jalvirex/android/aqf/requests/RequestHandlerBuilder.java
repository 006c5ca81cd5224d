/*
 * Fluent builder that fills the package-private fields of a RequestHandler. builer() must be
 * called first, because it creates the handler and every setter writes through it; without it the
 * setters throw NullPointerException. setResponseAction ends the chain and returns the handler
 * itself. Calling builer() again keeps the existing handler, so values from an earlier chain
 * remain until overwritten.
 */
package com.jalvirex.android.aqf.requests;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.network.CacheType;
import com.google.gson.TypeAdapter;

import java.lang.reflect.Type;
import java.util.Map;

public class RequestHandlerBuilder {

    private RequestHandler requestHandler;

    /**
     * Creates the handler only on the first call; later calls return the same builder and handler.
     */
    RequestHandlerBuilder builer() {
        if (requestHandler == null) {
            requestHandler = new RequestHandler();
        }
        return this;
    }

    RequestHandlerBuilder setRequestType(int requestType) {
        requestHandler.requestType = requestType;
        return this;
    }

    RequestHandlerBuilder isHaveCache(boolean isHaveCache) {
        requestHandler.isHaveCache = isHaveCache;
        return this;
    }

    RequestHandlerBuilder setCacheType(CacheType cacheType) {
        requestHandler.cacheType = cacheType;
        return this;
    }


    RequestHandlerBuilder setParameter(Parameter parameter) {
        requestHandler.param = parameter;
        return this;
    }

    /**
     * Each overload sets analysisType plus the inputs that type needs: mMap and mClass for object
     * or list parsing, or type and an optional typeAdapter for ANALYSIS_GSON. Fields an overload
     * does not take keep their earlier values.
     */
    RequestHandlerBuilder setSerialization(Map mMap, Class mClass, int analysisType) {
        requestHandler.mMap = mMap;
        requestHandler.mClass = mClass;
        requestHandler.analysisType = analysisType;
        return this;
    }

    RequestHandlerBuilder setSerialization(int analysisType) {
        requestHandler.analysisType = analysisType;
        return this;
    }

    RequestHandlerBuilder setSerialization(Class mClass, int analysisType) {
        requestHandler.analysisType = analysisType;
        requestHandler.mClass = mClass;
        return this;
    }

    RequestHandlerBuilder setSerialization(Type type, int analysisType) {
        requestHandler.analysisType = analysisType;
        requestHandler.type = type;
        return this;
    }

    RequestHandlerBuilder setSerialization(Type type, TypeAdapter typeAdapter, int analysisType) {
        requestHandler.analysisType = analysisType;
        requestHandler.type = type;
        requestHandler.typeAdapter = typeAdapter;
        return this;
    }

    /**
     * 是否签名
     */
    RequestHandlerBuilder setShouldSign(boolean shouldSign) {
        requestHandler.shouldSign = shouldSign;
        return this;
    }

    /**
     * 是否加密
     */
    RequestHandlerBuilder setShouldEncrypt(boolean shouldEncrypt) {
        requestHandler.shouldEncrypt = shouldEncrypt;
        return this;
    }

    /**
     * Ends the chain by returning the handler instead of the builder.
     */
    RequestHandler setResponseAction(ResponseAction action) {
        requestHandler.mAction = action;
        return requestHandler;
    }

    /**
     * Returns null if builer() was never called.
     */
    public RequestHandler getRequestHandler() {
        return requestHandler;
    }


}
