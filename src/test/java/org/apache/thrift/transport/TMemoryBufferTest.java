package org.apache.thrift.transport;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The in-memory transport: what is written in parts reads back in parts, in order. */
public class TMemoryBufferTest {

    @Test
    public void readsBackWhatWasWrittenInParts() {
        TMemoryBuffer buffer = new TMemoryBuffer(4);
        byte[] hello = "hello".getBytes(StandardCharsets.UTF_8);
        byte[] world = "--, world!".getBytes(StandardCharsets.UTF_8);
        buffer.write(hello, 0, hello.length);
        buffer.write(world, 2, 8);
        assertEquals(13, buffer.length());

        byte[] out = new byte[16];
        assertEquals(5, buffer.read(out, 0, 5));
        // A request beyond what is left is cut down to the unread rest.
        assertEquals(8, buffer.read(out, 5, 10));
        assertEquals("hello, world!", new String(out, 0, 13, StandardCharsets.UTF_8));
        assertEquals(0, buffer.read(out, 0, 1));
        // The length reported is what was written, not what is still unread.
        assertEquals(13, buffer.length());
    }
}
