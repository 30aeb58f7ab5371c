package org.apache.b;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the byte-array output stream of the Thrift copy embedded in the MiPush SDK
 * (obfuscated name). It exposes the stream's buffer and the count of bytes written, which
 * org.apache.b.c.b_2 reads back.
 */
public class d_2 extends ByteArrayOutputStream {

    public d_2(int size) {
        super(size);
    }

    /** The backing array; only the first b() bytes are written. */
    public byte[] a() {
        return buf;
    }

    /** The number of bytes written. */
    public int b() {
        return count;
    }
}
