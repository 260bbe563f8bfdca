/*
 * Contract for turning a byte array into another byte array, with an integer choosing the
 * transform.
 */
package app.codec;

public interface ByteTransform {

  byte[] transform(byte[] data, int type);
}
