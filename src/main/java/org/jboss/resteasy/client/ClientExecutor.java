package org.jboss.resteasy.client;

import javax.ws.rs.core.UriBuilder;

/**
  * Interface used by ClientRequest for send HTTP requests
  *
  */
 public interface ClientExecutor
 {
    /**
     * Create a new ClientRequest with the corresponding base URI.
     *
     * @param uriTemplate
     */
    ClientRequest createRequest(String uriTemplate);

    /**
     * Create a new ClientRequest with the corresponding base URI.
     *
     * @param builder
     */
    ClientRequest createRequest(UriBuilder builder);

    /**
     * Execute an HTTP Method
     *
     * @param request
     * @throws Exception
     */
    ClientResponse execute(ClientRequest request) throws Exception;

    /**
     * Close any underlying socket resources that this ClientRequest is currently using.
     *
     * @throws Exception
     */
    void close() throws Exception;
 }
