/*
 * Part of the stand-in for the app's REST server (see WarmTimeServer): one REST method; the value
 * returned becomes the reply's obj.
 */
package server;

interface Endpoint {
	Object call(Call call) throws ApiException;
}
