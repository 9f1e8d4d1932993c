package com.tridium.knxnetIp.zip;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.lingala.zip4j.io.inputstream.ZipInputStream;
import net.lingala.zip4j.model.LocalFileHeader;

/**
 * EncryptedZipInputStream reads a password-protected zip (as found inside an ETS project file)
 * and gives it out again as a plain zip stream, so that a java.util.zip.ZipInputStream can list
 * and read its entries. The decryption is done by zip4j; a wrong password fails with zip4j's
 * ZipException (an IOException) when the stream is made.
 */
public final class EncryptedZipInputStream
  extends InputStream
{
  /**
   * Reads and decrypts the whole archive here, so the entire plain zip is held in memory. A read
   * failure or a wrong password surfaces from this constructor, not from read().
   */
  public EncryptedZipInputStream(InputStream in, char[] password)
    throws IOException
  {
    ByteArrayOutputStream plain = new ByteArrayOutputStream();
    ZipInputStream zin = new ZipInputStream(in, password);
    ZipOutputStream zout = new ZipOutputStream(plain);
    byte[] buf = new byte[4096];
    LocalFileHeader header;
    while ((header = zin.getNextEntry()) != null)
    {
      // Each entry is buffered in full because its size and CRC must be known before putNextEntry.
      ByteArrayOutputStream data = new ByteArrayOutputStream();
      int n;
      while ((n = zin.read(buf)) != -1)
        data.write(buf, 0, n);

      // Entries are stored, so that their sizes show in the local headers.
      ZipEntry entry = new ZipEntry(header.getFileName());
      // java.util.zip.ZipOutputStream throws ZipException for a STORED entry unless size,
      // compressed size and CRC are set before putNextEntry.
      entry.setMethod(ZipEntry.STORED);
      if (!header.isDirectory())
      {
        byte[] bytes = data.toByteArray();
        CRC32 crc = new CRC32();
        crc.update(bytes);
        entry.setSize(bytes.length);
        entry.setCompressedSize(bytes.length);
        entry.setCrc(crc.getValue());
        zout.putNextEntry(entry);
        zout.write(bytes);
      }
      else
      {
        // A directory has no data, so zero size and a zero CRC are enough.
        entry.setSize(0);
        entry.setCompressedSize(0);
        entry.setCrc(0);
        zout.putNextEntry(entry);
      }
      zout.closeEntry();
    }
    // Closing writes the central directory. Without it the copy would not be a complete zip.
    zout.close();
    this.in = new ByteArrayInputStream(plain.toByteArray());
  }

  /**
   * ByteArrayInputStream.read throws no IOException, so neither method declares one.
   */
  public int read() { return in.read(); }

  public int read(byte[] b, int off, int len) { return in.read(b, off, len); }

  /**
   * Nothing to release: the data is in memory.
   */
  public void close() { }

  private final ByteArrayInputStream in;
}
