/*
 * Wraps a byte array as a ByteSource: size reports its length, get returns the same array the
 * holder keeps, and release does nothing.
 */
package app.bytes;

import app.io.ByteSource;

import app.util.Checks;

public class ByteArrayHolder implements ByteSource {

    public final byte[] bytes;

    public ByteArrayHolder(byte[] b) {
        bytes = (byte[]) Checks.requireNonNull(b);
    }

    @Override
    public void release() {
    }

    @Override
    public int size() {
        return bytes.length;
    }

    @Override
    public Class dataType() {
        return byte[].class;
    }

    @Override
    public byte[] get() {
        return bytes;
    }
}
