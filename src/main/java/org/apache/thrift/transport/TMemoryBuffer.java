/*
 * An in-memory transport: write appends bytes to a growable buffer, and read hands them back in
 * the same order from its own read position, so bytes written earlier can be read afterwards. It
 * is always open, and open and close do nothing.
 */
package org.apache.thrift.transport;

import org.apache.thrift.TByteArrayOutputStream;

public class TMemoryBuffer extends TTransport {
	private TByteArrayOutputStream arr;
	private int pos;

	public TMemoryBuffer(int initialCapacity) {
		arr = new TByteArrayOutputStream(initialCapacity);
	}

	@Override
	public boolean isOpen() {
		return true;
	}

	@Override
	public void open() {
	}

	@Override
	public void close() {
	}

	// Reads from the backing array, starting at the current read position, up to the written length.
	@Override
	public int read(byte[] data, int offset, int length) {
		byte[] copyFrom = arr.get();
		if (length > (arr.len() - pos))
			length = arr.len() - pos;
		if (length > 0) {
			System.arraycopy(copyFrom, pos, data, offset, length);
			pos += length;
		}
		// Once every written byte has been read, this returns 0 rather than -1.
		return length;
	}

	@Override
	public void write(byte[] data, int offset, int length) {
		arr.write(data, offset, length);
	}

	public int length() {
		return arr.size();
	}
}
