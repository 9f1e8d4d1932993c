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
  public void writeShort(int v) { write(v >> 8); write(v); }
  public void writeInt(int v) { writeShort(v >> 16); writeShort(v); }
  public void writeBytes(String s) { for (int i = 0; i < s.length(); i++) write(s.charAt(i)); }
}
