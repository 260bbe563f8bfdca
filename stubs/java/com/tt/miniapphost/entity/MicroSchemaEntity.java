/*
 * Stand-in for the mini-app engine (the engine is a host program that is not in the project): the schema
 * that opens a mini app or game: protocol://host?app_id=…
 */
package com.tt.miniapphost.entity;

import android.net.Uri;

public class MicroSchemaEntity {
    public enum Host {
        MICROAPP("microapp"), MICROGAME("microgame");

        public final String value;

        Host(String value) {
            this.value = value;
        }
    }

    public String protocol;
    public Host host;
    public String appId;

    public String toSchema() {
        return new Uri.Builder().scheme(protocol).authority(host.value).appendQueryParameter("app_id", appId).build().toString();
    }

    public static class Builder {
        public final MicroSchemaEntity entity = new MicroSchemaEntity();

        public Builder protocol(String protocol) { entity.protocol = protocol; return this; }
        public Builder host(Host host) { entity.host = host; return this; }
        public Builder appId(String appId) { entity.appId = appId; return this; }
        public MicroSchemaEntity build() { return entity; }
    }
}
