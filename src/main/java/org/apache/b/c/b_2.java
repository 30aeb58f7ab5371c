package org.apache.b.c;

public class b_2 extends d_2 {
	private org.apache.b.d_2 a;
	private int b;

	public b_2(int initialCapacity) {
		a = new org.apache.b.d_2(initialCapacity);
	}

	// Reads from the backing array, starting at the current read position, up to the written length.
	@Override
	public int a(byte[] data, int offset, int length) {
		// The read never passes the written length, so a request larger than the unread remainder
		// is cut down to it.
		byte[] copyFrom = a.a();
		if (length > (a.b() - b))
			length = a.b() - b;
		if (length > 0) {
			System.arraycopy(copyFrom, b, data, offset, length);
			b += length;
		}
		return length;
	}

	@Override
	public void b(byte[] data, int offset, int length) {
		a.write(data, offset, length);
	}

	/**
	 * Reports the total bytes written, not the bytes still unread.
	 */
	public int f_() {
		return a.size();
	}
}
