// Stand-in for the host framework's ddf receiver: reads bytes off its communicator's line into a frame,
// using the frame rules of the subclass (start of frame, complete frame, check).
package com.tridium.ddf.comm.defaultComm;

import java.io.EOFException;

import com.tridium.ddf.comm.IDdfDataFrame;

import javax.baja.spy.SpyWriter;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfReceiver extends BComponent
{
  public static final Property responseTimeout = newProperty(0, BRelTime.makeSeconds(5), null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfReceiver.class);

  /** How long a request waits for its answer. */
  public BRelTime getResponseTimeout()
  {
    BValue v = get("responseTimeout");
    return v instanceof BRelTime ? (BRelTime)v : BRelTime.makeSeconds(5);
  }

  /** 0: the bytes start a frame; 1: they do not (the oldest byte is dropped); 2: more bytes are needed. */
  public int isStartOfFrame(IDdfDataFrame frame) { return 0; }
  public boolean isCompleteFrame(IDdfDataFrame frame) { return true; }
  public boolean checkFrame(IDdfDataFrame frame) { return true; }

  protected BSimple computeTag(IDdfDataFrame frame) { return null; }

  /** The next byte of the line; the end of the line is an EOFException. */
  protected int readByte() throws Exception
  {
    int b = ((BDdfCommunicator)getParent()).readByte();
    if (b < 0) throw new EOFException("end of line");
    return b;
  }

  /** Reads until a complete frame that passes the check; the frame is reused by the next call. */
  protected IDdfDataFrame doReceiveFrame() throws Exception
  {
    frame.reset();
    boolean started = false;
    while (true)
    {
      frame.add((byte)readByte());
      if (!started)
      {
        int s = isStartOfFrame(frame);
        if (s == 1) frame.dropFirst();
        if (s != 0) continue;
        started = true;
      }
      if (isCompleteFrame(frame))
      {
        if (checkFrame(frame)) return frame;
        frame.reset();
        started = false;
      }
    }
  }

  public void spy(SpyWriter out) throws Exception
  {
    super.spy(out);
    out.prop("responseTimeout", getResponseTimeout());
  }

  /** A growing frame buffer. */
  class Frame implements IDdfDataFrame
  {
    Frame(byte[] b, int n) { bytes = b; size = n; }
    void add(byte b)
    {
      if (size == bytes.length) bytes = java.util.Arrays.copyOf(bytes, size * 2);
      bytes[size++] = b;
    }
    void dropFirst() { System.arraycopy(bytes, 1, bytes, 0, size - 1); size--; }
    void reset() { size = 0; }
    public byte[] getFrameBytes() { return bytes; }
    public int getFrameSize() { return size; }
    public BSimple getFrameTag() { return computeTag(this); }
    public IDdfDataFrame getFrameCopy() { return new Frame(java.util.Arrays.copyOf(bytes, size), size); }
    private byte[] bytes;
    private int size;
  }

  private final Frame frame = new Frame(new byte[256], 0);
}
