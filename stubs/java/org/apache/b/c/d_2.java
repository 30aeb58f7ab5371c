package org.apache.b.c;

/**
 * Stand-in for the abstract transport of the Thrift copy embedded in the MiPush SDK (obfuscated
 * name): the read and write that org.apache.b.c.b_2 implements.
 */
public abstract class d_2 {

    /** Reads up to len bytes into buf at off and returns how many were read. */
    public abstract int a(byte[] buf, int off, int len);

    /** Writes len bytes of buf from off. */
    public abstract void b(byte[] buf, int off, int len);
}
