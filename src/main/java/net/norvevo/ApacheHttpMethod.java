package net.norvevo;

import com.google.api.client.util.Preconditions;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

/**
 * A request with any method name that can still carry an entity.
 */
final class ApacheHttpMethod extends HttpEntityEnclosingRequestBase {
  private final String method;

  /**
   * @param method method of this request
   * @param uri URI of this request
   */
  public ApacheHttpMethod(String method, String uri) {
    this.method = Preconditions.checkNotNull(method);
    // A malformed uri makes URI.create throw IllegalArgumentException. A null method fails at the
    // check above.
    setURI(URI.create(uri));
  }

  public String getMethod() {
    return method;
  }
}
