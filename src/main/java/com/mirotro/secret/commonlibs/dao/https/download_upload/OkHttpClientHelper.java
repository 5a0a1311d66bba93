/*
 * Builds OkHttpClient builders that wrap request or response bodies so that a ProgressListener
 * hears byte counts as the bytes pass. addProgressRequestListener installs a network interceptor
 * that replaces each request body with ProgressRequestBody, whose counting sink reports after each
 * write. addProgressResponseListener does the same for responses with ProgressResponseBody, whose
 * counting source reports after each read. Progress is therefore reported on whatever thread is
 * doing the I/O, while OkHttp sends the body or the caller reads it.
 */
package com.mirotro.secret.commonlibs.dao.https.download_upload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ForwardingSink;
import okio.ForwardingSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

/**
 * 类描述: 带进度回调的 OkHttpClient
 * Builders whose client reports the progress of request bodies (upload) or response bodies
 * (download) to a ProgressListener. A null listener gives a plain builder.
 */
public class OkHttpClientHelper {

    /** A builder whose requests report how much of their body has been written. */
    public static OkHttpClient.Builder addProgressRequestListener(final ProgressListener progressListener) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (progressListener != null) {
            // As a network interceptor it sees the body that is actually sent; requests without a
            // body, such as a GET, pass through unchanged.
            builder.addNetworkInterceptor(chain -> {
                Request request = chain.request();
                if (request.body() == null) {
                    return chain.proceed(request);
                }
                Request progressRequest = request.newBuilder()
                        .method(request.method(), new ProgressRequestBody(request.body(), progressListener))
                        .build();
                return chain.proceed(progressRequest);
            });
        }
        return builder;
    }

    /** A builder whose responses report how much of their body has been read. */
    public static OkHttpClient.Builder addProgressResponseListener(final ProgressListener progressListener) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (progressListener != null) {
            builder.addNetworkInterceptor(chain -> {
                Response response = chain.proceed(chain.request());
                if (response.body() == null) {
                    return response;
                }
                // Only the body is replaced; the status and headers stay as received.
                return response.newBuilder()
                        .body(new ProgressResponseBody(response.body(), progressListener))
                        .build();
            });
        }
        return builder;
    }

    private static final class ProgressRequestBody extends RequestBody {
        private final RequestBody body;
        private final ProgressListener listener;

        ProgressRequestBody(RequestBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // contentLength may be -1 when unknown; then written never equals total and done is
            // never true. With total 1000 and writes of 400 and 600, the listener gets (400, 1000,
            // false), then (1000, 1000, true).
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                long written = 0L;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // The count grows only after the real write returns, so a failed write reports
                    // nothing.
                    super.write(source, byteCount);
                    written += byteCount;
                    listener.onProgress(written, total, written == total);
                }
            };
            // The body writes into a buffer over the counting sink, so progress arrives in
            // buffered chunks rather than once per write call of the body.
            BufferedSink bufferedSink = Okio.buffer(counting);
            body.writeTo(bufferedSink);
            // Flushing pushes the last buffered bytes through the counting sink; without it the
            // tail, and with it the callback where done is true, could stay in the buffer.
            bufferedSink.flush();
        }
    }

    private static final class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final ProgressListener listener;
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Created once and reused, so all reads share one counter; wrapping the source again
            // would restart the count from zero.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(counting(body.source()));
            }
            return bufferedSource;
        }

        private Source counting(Source source) {
            return new ForwardingSource(source) {
                long read = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long n = super.read(sink, byteCount);
                    // -1 marks the end of the stream and adds nothing; that read reports done as
                    // true with the final count, e.g. 1000 after two chunks and then a -1.
                    if (n != -1) {
                        read += n;
                    }
                    // contentLength is -1 when the response gives no length, so the listener can
                    // get an unknown total here.
                    listener.onProgress(read, body.contentLength(), n == -1);
                    return n;
                }
            };
        }
    }
}
