/*
 * Callback contract for server replies; an implementation receives the wrapped reply envelope.
 */
package cn.weltavex.misp.service.http;

/**
 * Receives the reply of a server call, on the main thread.
 */
public interface HttpListener {

	void handle(MispHttpMessage message);
}
