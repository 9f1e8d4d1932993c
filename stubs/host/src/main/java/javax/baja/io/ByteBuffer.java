// Stand-in for the host framework's growable byte buffer.
package javax.baja.io;

import java.io.ByteArrayOutputStream;

public class ByteBuffer extends ByteArrayOutputStream
{
  public ByteBuffer() { super(); }
  public ByteBuffer(int size) { super(size); }

  /** The internal array; only the first getLength() bytes are data. */
  public byte[] getBytes() { return buf; }
  public int getLength() { return count; }
  public byte[] toByteArray() { return super.toByteArray(); }
  /** The bytes as hex, two digits each, space separated. */
  public String dumpToString()
  {
    StringBuilder sb = new StringBuilder();
    for (byte b : toByteArray()) sb.append(String.format("%02X ", b & 0xff));
    return sb.toString().trim();
  }
  public void write(byte[] b) { write(b, 0, b.length); }
  public void writeByte(int b) { write(b); }
}
