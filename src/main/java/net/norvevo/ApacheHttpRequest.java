/*
 * Adapts one Apache HttpClient request to the google-http-client low-level request type. Headers
 * and timeouts are written straight onto the wrapped HttpRequestBase. b attaches a streaming body
 * when f() is non-null, executes the request on the stored HttpClient and wraps the reply in
 * ApacheHttpResponse.
 */
package net.norvevo;

import com.google.api.client.http.LowLevelHttpRequest;
import com.google.api.client.http.LowLevelHttpResponse;
import com.google.api.client.util.Preconditions;

import java.io.IOException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

final class ApacheHttpRequest extends LowLevelHttpRequest {

  private final HttpClient httpClient;
  private final HttpRequestBase request;

  ApacheHttpRequest(HttpClient httpClient, HttpRequestBase request) {
    this.httpClient = httpClient;
    this.request = request;
  }

  @Override
  public void addHeader(String name, String value) {
    request.addHeader(name, value);
  }

  @Override
  public LowLevelHttpResponse b() throws IOException {
    if (f() != null) {
      // A body can only be set on an HttpEntityEnclosingRequest, which the cast below relies on;
      // the request line's method name goes into the error message.
      Preconditions.c(request instanceof HttpEntityEnclosingRequest,
          "Apache HTTP client does not support %s requests with content.",
          request.getRequestLine().getMethod());
      // d() becomes the entity's content length and f() its body source, matching
      // StreamingHttpEntity's constructor; c() and e() fill its encoding and type.
      AbstractHttpEntity requestEntity = new StreamingHttpEntity(d(), f());
      requestEntity.setContentEncoding(c());
      requestEntity.setContentType(e());
      ((HttpEntityEnclosingRequest) request).setEntity(requestEntity);
    }
    return new ApacheHttpResponse(request, httpClient.execute(request));
  }

  @Override
  public void setTimeout(int connectTimeout, int readTimeout) throws IOException {
    HttpParams params = request.getParams();
    // connectTimeout is applied twice, as the wait for a pooled connection and as the socket
    // connect timeout. readTimeout becomes the socket read timeout.
    ConnManagerParams.setTimeout(params, connectTimeout);
    HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
    HttpConnectionParams.setSoTimeout(params, readTimeout);
  }
}
