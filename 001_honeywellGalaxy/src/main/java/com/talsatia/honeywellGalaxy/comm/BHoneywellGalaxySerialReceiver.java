package com.talsatia.honeywellGalaxy.comm;

import com.talsatia.honeywellGalaxy.protocol.ProtocolHandler;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddfSerial.comm.BDdfSerialReceiver;

import javax.baja.io.ByteBuffer;
import javax.baja.spy.SpyWriter;
import javax.baja.sys.BSimple;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHoneywellGalaxySerialReceiver serves as the receiver component needed by a DDF
 * poll scheduler.
 */
public class BHoneywellGalaxySerialReceiver extends BDdfSerialReceiver {
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  private boolean receiving;
  /**
   * Holds one of the DEV_RX_STATE_* values and is only meaningful while doReceiveFrame runs.
   */
  private int rxState;

  /**
   * Receive Buffer to hold data read from the input stream
   */
  DdfReceiveFrame receiveFrame;

  /**
   * Receive states: searching for a start of frame, collecting the body, and frame accepted.
   */
  private final static int DEV_RX_STATE_SOH = 0;
  private final static int DEV_RX_STATE_DATA = 1;
  private final static int DEV_RX_STATE_DONE = 2;


////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /**
   * Type for this object.
   */
  public static final Type TYPE = Sys.loadType(BHoneywellGalaxySerialReceiver.class);

  /**
   * Get the type for this object.
   */
  public Type getType() { return TYPE; }

  /*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// DDF Abstract Methods
////////////////////////////////////////////////////////////////

  public int isStartOfFrame(IDdfDataFrame frame) {
    // The protocol handler returns 0 when the buffer holds a start of frame and 1 when it holds
    // start bytes that must be trimmed; any other value means keep reading.
    return ProtocolHandler.isStartOfFrame(this, frame);
  }

  public boolean isCompleteFrame(IDdfDataFrame frame){

    // checks for complete frame
    return ProtocolHandler.isCompleteFrame(this, frame);
  }
  
  public boolean checkFrame(IDdfDataFrame frame){

    // checks if frame is valid
    return ProtocolHandler.checkFrame(this, frame);
  }
  
  
  
  /**
   * Reads one byte from the input stream and adds it to the receive buffer of the receiver ...
   */
  protected void readByteToBuffer() throws Exception {
    receiveFrame.write(readByte());
  }

  protected void resetReceiveBuffer() {
    receiveFrame.reset();
  }

  /**
   * Tags frames whose second byte is 0x40 with "?".
   */
  protected BSimple computeTag(IDdfDataFrame frame) {
    // Assumes the frame holds at least two bytes; a shorter frame throws
    // ArrayIndexOutOfBoundsException.
    if (frame.getFrameBytes()[1] == (byte)0x40)
      return BString.make("?");
    return BString.DEFAULT;
  }

  /**
   * Reads bytes until a complete and valid frame has been received.
   *
   * @return the received frame.
   */
  protected IDdfDataFrame doReceiveFrame() throws Exception {

    try {
      receiving = true;
      resetReceiveBuffer();
      rxState = DEV_RX_STATE_SOH; // start looking for startofframe...
      // The loop only ends on a valid frame or when readByte throws, so a line that never sends a
      // valid frame keeps this thread here.
      do {
        readByteToBuffer();

        switch (rxState) {
          case DEV_RX_STATE_SOH:
            int soFrame = isStartOfFrame(receiveFrame);
            if (soFrame == 0) { // If we detect SOF we need to check
              // for valid frame asap too...
              rxState = DEV_RX_STATE_DATA;
            } else if (soFrame == 1) { // In case contains sof bytes,
              // search for start sequence and
              // reset the buffer to only
              // contain potential start
              // sequence
                byte lastByte = -1;
                // Only the newest byte is kept, because it may begin the start sequence. A byte of
                // value -1 (0xFF) cannot be told apart from the sentinel and is dropped.
                if (receiveFrame.getFrameSize() > 0) {
                  lastByte = receiveFrame.getBytes()[receiveFrame.getFrameSize() - 1];
                }
                resetReceiveBuffer();
                if (lastByte != -1) {
                    receiveFrame.write(lastByte);
                }
            } // else do nothing, keep searching for start sequence...
            break;

          case DEV_RX_STATE_DATA:
            // Completeness is tested on every byte and validity only once the frame is complete; a
            // frame that fails the check is discarded whole and the search starts over.
            if (isCompleteFrame(receiveFrame)) {
              if (checkFrame(receiveFrame)) {
                rxState = DEV_RX_STATE_DONE;
              } else {
                // Reset buffer and start new search for sof byte...
                resetReceiveBuffer();
                rxState = DEV_RX_STATE_SOH;
              }
            }
            break;

          default:
            break;
        }
      } while (rxState != DEV_RX_STATE_DONE);


      // The shared buffer is returned, not a copy, so callers that keep it past the next receive
      // must use getFrameCopy.
      return receiveFrame;
    }finally {
      // Cleared even when reading throws, so spy never reports a receive that has ended.
      receiving = false;
    }

  }
  
  @Override
  public void spy(SpyWriter out) throws Exception
  {
    super.spy(out);
    out.prop("True Receiving State", receiving);
  }

  ////////////////////////////////////////////////////////////////
  // Inner classes
  ////////////////////////////////////////////////////////////////

  /**
   * Wrapper class to encapsulate the ability to determine
   * various properties about a given data frame based on its
   * DDF device specific header-body-footer structure and content.
   * This class operates as an extensible and generic message wrapper,
   * and is used to prepare frames for transmission over varied
   * communications transports.
   */
  protected class DdfReceiveFrame extends ByteBuffer implements IDdfDataFrame {
    public byte[] getFrameBytes() {
      return getBytes();
    }

    public int getFrameSize() {
      return getLength();
    }

    public BSimple getFrameTag() {
      return computeTag(this);
    }

    /**
     * A copy detached from the receive buffer, which is reset at the start of the next receive.
     */
    public IDdfDataFrame getFrameCopy() {
      DdfReceiveFrame frame = new DdfReceiveFrame();
      frame.write(toByteArray());
      return frame;
    }

    DdfReceiveFrame() {
      // Initial capacity of 512 bytes for the buffer.
      super(512);
    }
  }

  // Sets the initial receiver state
  private final void initialize() {
    receiving = false;
    rxState = 0;
    receiveFrame = new DdfReceiveFrame();
  }

  public BHoneywellGalaxySerialReceiver() {
    initialize();
  }

}
