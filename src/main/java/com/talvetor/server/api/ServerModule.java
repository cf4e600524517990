package com.talvetor.server.api;

import com.google.inject.AbstractModule;

/**
 * Binds the server interfaces to their implementations; listed in the roboguice_modules resource.
 */
public class ServerModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(NetworkClient.class).to(HttpNetworkClient.class);
        bind(JsonRequestBuilder.class).to(DefaultJsonRequestBuilder.class);
        bind(JsonResponseParser.class).to(DefaultJsonResponseParser.class);
        bind(ServerApi.class).to(DefaultServerApi.class);
    }
}
