/*
 * Presents an Apache HttpResponse through the low-level response methods of google-http-client.
 * Header names and values come from an array captured once at construction and are indexed by
 * position. Body, encoding, content type and status data are read from the response on each call,
 * giving null or 0 when the entity or status line is absent. a() aborts the underlying request.
 */
package net.norvevo;

import com.google.api.client.http.LowLevelHttpResponse;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpRequestBase;

final class ApacheHttpResponse extends LowLevelHttpResponse {

  private final HttpRequestBase request;
  private final HttpResponse response;
  /**
   * Taken in the constructor, so headers added to the response later are not seen by e, f or g.
   */
  private final Header[] headers;

  ApacheHttpResponse(HttpRequestBase request, HttpResponse response) {
    this.request = request;
    this.response = response;
    this.headers = response.getAllHeaders();
  }

  @Override
  public void a() {
    request.abort();
  }

  @Override
  public InputStream b() throws IOException {
    HttpEntity entity = response.getEntity();
    return entity == null ? null : entity.getContent();
  }

  @Override
  public String c() {
    HttpEntity entity = response.getEntity();
    if (entity != null) {
      Header contentEncoding = entity.getContentEncoding();
      if (contentEncoding != null) {
        return contentEncoding.getValue();
      }
    }
    return null;
  }

  @Override
  public String d() {
    HttpEntity entity = response.getEntity();
    if (entity != null) {
      Header contentType = entity.getContentType();
      if (contentType != null) {
        return contentType.getValue();
      }
    }
    return null;
  }

  @Override
  public int e() {
    return headers.length;
  }

  @Override
  public String f(int i) {
    // i must be in the range 0 to e() minus 1; anything else throws
    // ArrayIndexOutOfBoundsException.
    return headers[i].getName();
  }

  @Override
  public String g(int i) {
    return headers[i].getValue();
  }

  @Override
  public String h() {
    StatusLine statusLine = response.getStatusLine();
    return statusLine == null ? null : statusLine.getReasonPhrase();
  }

  @Override
  public int i() {
    StatusLine statusLine = response.getStatusLine();
    // Returns 0 instead of throwing when the response has no status line.
    return statusLine == null ? 0 : statusLine.getStatusCode();
  }

  @Override
  public String j() {
    StatusLine statusLine = response.getStatusLine();
    return statusLine == null ? null : statusLine.toString();
  }
}
