package com.tridium.micros.comm;

import com.tridium.basicdriver.comm.CommReceiver;
import com.tridium.basicdriver.message.ReceivedMessage;
import com.tridium.micros.frame.Frame;
import com.tridium.micros.messages.MicrosMessage;
import com.tridium.micros.messages.MicrosReceivedMessage;

import java.io.InputStream;
import java.net.SocketException;

import javax.baja.io.ByteBuffer;

/**
 * MicrosCommReceiver is the CommReceiver for communication with the Micros system.
 */
public final class MicrosCommReceiver
    extends CommReceiver
{
/*-<editor-block desc="Variables">-*/
  /*-<variable-block desc="General">-*/
  public static final byte FRAME_START       = 0x02;
  /**
   * Control bytes delimiting a frame on the wire; the transmitter writes the same values.
   */
  public static final byte FRAME_END         = 0x03;
  /*-</variable-block>-*/

	/*-<variable-block desc="private">-*/
	private MicrosMessage currentMessage;
	/*-</variable-block>-*/
/*-</editor-block>-*/

/*-<editor-block desc="CommReceiver Implementation">-*/
  /////////////////////////////////////////////////////////////////////////
  // Protected Methods
  /////////////////////////////////////////////////////////////////////////
	
  /**
   * Receive.  Buffers one "frame" with start and end chars.
   */
  protected final ReceivedMessage receive()
    throws Exception
  {
    try
    {
      ByteBuffer buf            = null;
      boolean    parseComplete = false;
      
      // Reads one byte at a time until a frame end, a missing stream, or an idle read ends the
      // loop.
      while (!parseComplete)
      {
        InputStream in = getInputStream();
        if (in == null)
          { parseComplete = true; break; }
        int ch = in.read();
        if (ch > -1)
        {
          byte b = (byte)ch;
          if (b == FRAME_START)
          {
            // A start byte discards any partial frame, so the receiver resyncs on the next frame
            // start.
            buf = new ByteBuffer(); // restart
          }
          else if (b == FRAME_END)
          {
            parseComplete = true;
          }
          else
          {
           // Bytes that arrive before any frame start are dropped.
           if (buf != null)
            {
              buf.write(b);
            }
          }
        }
        // no bytes; wait for a bit
        else
        {
          // End of stream waits 200 ms then returns, so the caller polls again rather than
          // spinning.
          synchronized (this) {wait(200); parseComplete = true;}
        }
      }

      // An end byte with no preceding start byte yields no message, and null is returned.
      if (buf != null)
      {
        MicrosReceivedMessage recvMsg = new MicrosReceivedMessage(buf.getBytes(), buf.getLength());
        // check for unsolicited if the last sent message isn't a match
        MicrosMessage curmsg = getCurrentMessage();
        // With no pending request, every frame is passed on as solicited.
        if (curmsg != null)
        {
          // check for a match
          String[] expectedResponses = curmsg.getExpectedResponses();
          if (expectedResponses != null)
          {
            boolean found = false;
            Frame thisFrame = recvMsg.getFrame();
            String firstFrame = thisFrame.getFirstFrameType();
            for (int i = 0; i < expectedResponses.length; i++)
            {
              if (firstFrame.equals(expectedResponses[i]))
              {
                found = true;
                break;
              }
            }
            // A frame whose type is not among the expected responses is flagged unsolicited and
            // routed to the unsolicited handler.
            if (!found)
              recvMsg.setUnsolicited(true); // wasn't a match, must be unsolicited
          }
        }
        return recvMsg;
      }
    } catch (SocketException ex)
    {
      //
      // Only able to recover from this if we've not been stopped.  If we're stopped, the socket will
      // be closed, this thread interrupted, and the reopenSocket method will create a new socket.
      //
      if (isAlive())
      {
        System.out.println("Error running CommReceiver while listening on socket...");
        ex.printStackTrace();
        // Waits 5 s before the error handler forces a reconnect ping, to avoid reconnecting in a
        // tight loop.
        Thread.sleep(5000);
        ((SocketComm)getComm()).onReceiveError(ex);
      }
    } catch (Exception ex)
    {
      // Errors after shutdown come from the socket being closed and are not reported.
      if (isAlive()) // only report while still running
      {
        System.out.println("Error in Comm Receiver...");
        ex.printStackTrace();
      }
    } // end catch
    return null;
  } // end receive

  /////////////////////////////////////////////////////////////////////////
  // Properties; only gets and sets need synchronized
  /////////////////////////////////////////////////////////////////////////


/*-<editor-block desc="Property Accessors">-*/
  public final synchronized boolean isAlive() { return super.isAlive(); }
  /**
   * Accessors are synchronized so the receive thread sees values set by the comm thread.
   */
  public final synchronized void setAlive(boolean alive) { super.setAlive(alive); }

/*-<editor-block desc="In/OutputStream Access">-*/
  public final synchronized void setInputStream(InputStream in) { super.setInputStream(in); }
  public final synchronized InputStream getInputStream() { return super.getInputStream(); }
/*-</editor-block>-*/

  public final synchronized void setCurrentMessage(MicrosMessage currentMessage)
  {
    this.currentMessage = currentMessage;
  }
  /**
   * Read under the same lock as setCurrentMessage, since transmit sets it from another thread.
   */
  private final synchronized MicrosMessage getCurrentMessage() { return currentMessage; }
  
/*-</editor-block>-*/
  
/*-<editor-block desc="Initialization Methods">-*/
  private final void initialize()
  {
    currentMessage = null;
  }
/*-</editor-block>-*/

/*-<editor-block desc="Default Constructor">-*/
  /**
   * Default constructor.
   */
  public MicrosCommReceiver()
  {
    initialize();
  }
/*-</editor-block>-*/
  
}
