/*
 * An input-stream file part that reports the byte count given at construction as its content
 * length, rather than leaving the length to the stream.
 */
package com.zaldarex.utils.network.variables.renderer.multipart_encoded;

import java.io.InputStream;

import org.apache.http.entity.mime.content.InputStreamBody;

public class MyInputStreamBody extends InputStreamBody {
    private int contentLength;

    public MyInputStreamBody(InputStream in, String filename, int contentLength) {
        super(in, filename);
        this.contentLength = contentLength;
    }

    @Override
    public long getContentLength() {
        return contentLength;
    }
}
