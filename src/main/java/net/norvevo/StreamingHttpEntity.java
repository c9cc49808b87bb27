/*
 * Lets Apache HttpClient send a request body by streaming it from a StreamingContent into the
 * connection's output. It reports a fixed length, cannot be read as an InputStream or replayed,
 * and writes nothing when the length is 0.
 */
package net.norvevo;

import com.google.api.client.util.Preconditions;
import com.google.api.client.util.StreamingContent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.entity.AbstractHttpEntity;

/**
 * {@link org.apache.http.HttpEntity} that writes its body from a {@link StreamingContent}.
 */
final class StreamingHttpEntity extends AbstractHttpEntity {

  private final long contentLength;
  private final StreamingContent content;

  StreamingHttpEntity(long contentLength, StreamingContent content) {
    this.contentLength = contentLength;
    this.content = Preconditions.checkNotNull(content);
  }

  @Override
  public InputStream getContent() {
    throw new UnsupportedOperationException();
  }

  public long getContentLength() {
    return contentLength;
  }

  public boolean isRepeatable() {
    return false;
  }

  public boolean isStreaming() {
    return true;
  }

  public void writeTo(OutputStream out) throws IOException {
    // Only a length of exactly 0 skips writing; a negative length still streams the content.
    if (contentLength != 0) {
      content.writeTo(out);
    }
  }
}
