/*
 * Holds the RequestService that requests use. It is built through a Builder that requires both a
 * context and a service before creating the config.
 */
package app.bridge;

import android.content.Context;

public class RequestConfig {
    public RequestService requestService;
    public RequestConfig(Context context, RequestService requestService) {
        this.requestService = requestService;
    }
    public RequestService getRequestService() {
        return requestService;
    }


    public static class Builder {
        public Context context;
        public RequestService requestService;
        public Builder context(Context context){
            this.context = context;
            return this;
        }

        public Builder requestService(RequestService requestService) {
            this.requestService = requestService;
            return this;
        }

        /**
         * build throws IllegalArgumentException for the first missing field, checking context
         * before requestService. Only the service is kept in the resulting config.
         */
        public RequestConfig build() {
            if(context == null){
                throw new IllegalArgumentException("context 不能为空");
            }

            if(requestService == null){
                throw new IllegalArgumentException("requestService 不能为空");
            }

            return new RequestConfig(context, requestService);
        }
    }
}
