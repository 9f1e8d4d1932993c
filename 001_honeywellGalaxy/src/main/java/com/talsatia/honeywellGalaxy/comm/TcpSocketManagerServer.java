/*
 * Keeps a TCP client connection for a communicator and feeds the bytes it receives into a pipe. A
 * thread calls run(), which steps a three-state machine: 0 closes the socket and idles, 1
 * connects, and 2 reads one chunk per step. On connect the code validates the destination address,
 * pings it, creates the socket and opens its streams. Received bytes are written into a pipe that
 * consumers drain through readByte(). Writers call writeOutputStream, which may first wait for a
 * pending connection, then counts an outstanding request. Every successful read clears that count,
 * and more than one unanswered request forces a reconnect.
 */
package com.talsatia.honeywellGalaxy.comm;

import com.tridium.ddf.comm.singleTransaction.BIDdfSingleTransactionMgr;
import com.tridium.ddfIp.comm.BDdfIpAddressPort;
import com.tridium.ddfIp.tcp.comm.TcpSocketManager;
import com.tridium.platform.tcpip.BPingArgs;
import com.tridium.platform.tcpip.BTcpIpPlatformService;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Socket;
import java.net.SocketException;

import javax.baja.log.Log;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Clock;
import javax.baja.sys.Sys;
import javax.baja.util.ByteArrayUtil;

/**
 * A Runnable whose run() must be given its own thread, because it loops and blocks on socket reads
 * and monitor waits. Other threads call writeOutputStream, readByte and start/stopSocketManager
 * while it runs.
 */
public class TcpSocketManagerServer
    extends TcpSocketManager
    implements Runnable
{

    /**
     * Sets the starting values: state 0 (idle), no streams, zero counters and running true. It
     * also builds the facets that make debug timestamps show seconds and milliseconds.
     */
    private void initFields()
    {
        idleMonitor = new Object();
        connectMonitor = new Object();
        inStream = null;
        outStream = null;
        numOutstandingRequests = 0;
        numConnectionFailures = 0;
        state = 0;
        running = true;
        readMonitor = new Object();
        messageSent = false;
        SHOW_SECONDS_AND_MILLIS = BFacets.make(BFacets.make("showSeconds", true), BFacets.make("showMilliseconds", true));
    }

    public TcpSocketManagerServer(BHoneywellGalaxyEventTcpCommunicator ddfGalaxyTcpCommunicator)
    {
        super(ddfGalaxyTcpCommunicator);
        initFields();
        this.ddfGalaxyTcpCommunicator = ddfGalaxyTcpCommunicator;
        if(isTraceOn())
            trace("entered constructor TcpSocketManager");
        // initFields already set state to 0, so this call returns early without notifying
        // idleMonitor.
        switchState(0);
        // Connects the pipe pair: bytes the reading thread writes to bos become readable from bin.
        // If the connection fails, the error is logged and bin stays null.
        bos = new PipedOutputStream();
        try
        {
            bin = new PipedInputStream(bos);
        }
        catch(Exception e)
        {
            this.ddfGalaxyTcpCommunicator.getLog().error(e.toString(), e);
        }
    }

    protected boolean isTraceOn()
    {
        return getLog().isTraceOn();
    }

    /**
     * Moving to state 1 makes the next loop step attempt a connection. switchState also wakes a
     * thread idling in doIdle, so the attempt starts without waiting out the 5-second idle wait.
     */
    public void startSocketManager()
    {
        running = true;
        if(isTraceOn())
            trace("entered method startSocketManager");
        switchState(1);
    }

    protected boolean isConnected()
    {
        boolean result = false;
        if(state == 2)
            result = true;
        return result;
    }

    /**
     * Does nothing when the state is unchanged. Because of that, repeated requests for state 1
     * neither reset the failure count nor wake idlers. Entering state 1 resets
     * numConnectionFailures, so the next writer counts as connecting for the first time.
     */
    protected void switchState(int state)
    {
        if(isTraceOn())
        {
            trace("entered method switchState");
            trace((new StringBuilder()).append("old state = ").append(this.state).toString());
            trace((new StringBuilder()).append("new state = ").append(state).toString());
        }
        if(this.state == state)
        {
            return;
        } else
        {
            this.state = state;
            if(state == 1)
                numConnectionFailures = 0;
            synchronized(idleMonitor)
            {
                // Wakes a thread waiting in doIdle so it sees the new state on its next step.
                idleMonitor.notifyAll();
            }
            return;
        }
    }

    public void stopSocketManager()
    {
        if(isTraceOn())
            trace("entered method stopSocketManager");
        switchState(0);
    }

    /**
     * Releases the socket and streams, then waits up to 5 s or until a state change, which keeps
     * run() from spinning while stopped.
     */
    protected void doIdle()
    {
        closeSocket();
        nullStreams();
        synchronized(idleMonitor)
        {
            try
            {
                idleMonitor.wait(5000L);
            }
            catch(InterruptedException e) { }
        }
    }

    /**
     * Performs one step for the current state, and run() calls it repeatedly. States other than 0,
     * 1 and 2 do nothing.
     */
    protected void finiteStateMachine()
    {
        if(isTraceOn())
            trace("entered method finiteStateMachine()");
        switch(state)
        {
        default:
            break;

        case 0:
            doIdle();
            break;

        case 1:
            initSocketConnection();
            break;

        case 2:
            // With a single-transaction manager, the reader first waits up to 1 s for a write to
            // be signalled before it reads.
            if(ddfGalaxyTcpCommunicator.getDdfTransactionMgr() instanceof BIDdfSingleTransactionMgr)
                waitLittleWhileForSend();
            readMessage();
            break;
        }
    }

    protected String getPrefix()
    {
        return "";
    }

    protected void trace(String s)
    {
        // Each trace line carries the optional prefix and the current Clock tick count.
        getLog().trace((new StringBuffer()).append(getPrefix()).append(s).append("[timestamp=").append(Clock.ticks()).append(']').toString());
    }

    protected Log getLog()
    {
        return Log.getLog("HoneywellGalaxy_TcpSocketManager");
    }

    /**
     * Makes one read of up to 261 bytes, which may return fewer. A return of -1 means the peer
     * closed the stream, so the state goes back to 1 to reconnect.
     */
    protected void readMessageFromStream()
    {
        if(isTraceOn())
            trace("entered method readMessageFromStream");
        byte buffer[] = new byte[261];
        try
        {
            int rxSize = 0;
            if(isTraceOn())
                trace((new StringBuilder()).append("Reading from input stream, inStream=").append(inStream).toString());
            rxSize = inStream.read(buffer, 0, 261);
            if(isTraceOn())
                trace((new StringBuilder()).append("finished read from instream, rxSize=").append(rxSize).toString());
            if(rxSize == -1)
            {
                if(isTraceOn())
                    trace("bad read! switching state to force reinitialize socket");
                switchState(1);
            } else
            {
                timeRxEnd = System.currentTimeMillis();
                if(isTraceOn())
                {
                    StringWriter sw = new StringWriter();
                    PrintWriter out = new PrintWriter(sw);
                    ByteArrayUtil.hexDump(out, buffer, 0, rxSize);
                    out.flush();
                    out.close();
                    String s = sw.toString();
                    trace((new StringBuilder()).append(":").append(ddfGalaxyTcpCommunicator.getSlotPath()).append(':').append(getDebugCurTimeSecAndMs()).append(":RX:\n").append(s).append("\nTcp/Ip response time(milliSec) = ").append(timeRxEnd - timeTxEnd).toString());
                }
                // A received chunk counts as the answer to every pending request, so the count
                // drops to zero.
                numOutstandingRequests = 0;
                // hand the received bytes over to readers of readByte()
                bos.write(buffer, 0, rxSize);
            }
        }
        catch(Exception e)
        {
            // Read timeouts and reads on nulled streams land here as well, and they leave
            // numOutstandingRequests unchanged.
            processReadStreamException(e);
        }
        // Runs after both successful and failed reads. For example, two writes with no data
        // received between them leave the count at 2, which exceeds 1 and triggers a reconnect.
        considerReinitialize();
    }

    /**
     * Blocks until the reading thread has piped at least one byte. It returns the byte as 0 to
     * 255.
     */
    public int readByte() throws Exception
    {
        return bin.read();
    }

    protected void processReadStreamException(Exception e)
    {
        if(isTraceOn())
            trace("entered method processReadStreamException");
        // A SocketException means the connection was lost, so the state returns to 1.
        // NullPointerException, which occurs when the streams were nulled, and
        // InterruptedIOException, which includes read timeouts, are ignored silently. Any other
        // exception is logged.
        if(e instanceof SocketException)
        {
            trace((new StringBuilder()).append("Tcp/Ip SOCKET connection lost to ").append(getPrefix()).append("!!!").toString());
            switchState(1);
        } else
        if(!(e instanceof NullPointerException) && !(e instanceof InterruptedIOException))
            ddfGalaxyTcpCommunicator.getLog().error(e.toString(), e);
    }

    protected void considerReinitialize()
    {
        if(isTraceOn())
            trace("entered method considerReinitialize");
        if(numOutstandingRequests > 1)
            switchState(1);
    }

    /**
     * Sets the socket read timeout to the response timeout, so a silent device makes the read
     * throw instead of blocking forever. A failure, including one on a null socket, is only
     * traced.
     */
    protected void setNextReadTimeout()
    {
        if(isTraceOn())
            trace("entered method setNextReadTimeout()");
        try
        {
            int connectionResponseTimeout = (int)getResponseTimeout();
            commSocket.setSoTimeout(connectionResponseTimeout);
        }
        catch(Exception e)
        {
            if(isTraceOn())
                trace((new StringBuilder()).append("exception caught setting so timeout, e=").append(e).toString());
        }
    }

    protected void readMessage()
    {
        setNextReadTimeout();
        readMessageFromStream();
    }

    /**
     * Loops through finiteStateMachine for as long as running is true.
     */
    public void run()
    {
        if(isTraceOn())
            trace("entered method run");
        do
        {
            if(!running)
                break;
            finiteStateMachine();
        } while(true);
    }

    protected void closeSocket()
    {
        if(isTraceOn())
            trace("entered method closeSocket");
        if(commSocket != null)
            try
            {
                commSocket.close();
            }
            catch(Exception e)
            {
                if(isTraceOn())
                    trace((new StringBuilder()).append("exception caught from closeSocket() while closing commSocket").append(e).toString());
            }
    }

    /**
     * Raising numConnectionFailures means later writers during the reconnect wait only the
     * response timeout, not the longer first-connect wait.
     */
    protected void failureSocketConnectionInit(Exception e)
    {
        if(isTraceOn())
        {
            trace("entered method failureSocketConnectionInit");
            trace((new StringBuilder()).append(getDebugCurTimeSecAndMs()).append(" Tcp/Ip - Cannot open socket connection to ").append(getPrefix()).append('.').toString());
        }
        numConnectionFailures++;
        nullStreams();
        closeSocket();
    }

    protected void notifyConnectMonitor()
    {
        synchronized(connectMonitor)
        {
            connectMonitor.notifyAll();
        }
    }

    protected void successSocketConnectionInit()
    {
        if(isTraceOn())
        {
            trace("entered method successSocketConnectionInit");
            trace((new StringBuilder()).append(getDebugCurTimeSecAndMs()).append(" Tcp/Ip - socket connection established to ").append(getPrefix()).append('.').toString());
        }
        // The state switches to 2 before writers are notified, so writers woken in waitForConnect
        // find isConnected() true.
        switchState(2);
        numOutstandingRequests = 0;
        notifyConnectMonitor();
    }

    protected String getDestAddress()
    {
        return ddfGalaxyTcpCommunicator.getTcpIpComm().getDestinationAddress().getIpAddress();
    }

    protected int getConnectionTimeout()
    {
        return (int)ddfGalaxyTcpCommunicator.getTcpIpComm().getSocketConnectionTimeout().getMillis();
    }

    protected long getResponseTimeout()
    {
        long resolvedResponseTimeout = ddfGalaxyTcpCommunicator.getReceiver().getResponseTimeout().getMillis();
        // Clamps the timeout to at least 100 ms. For example, a configured 50 ms gives 100 ms, and
        // 2000 ms stays 2000.
        if(resolvedResponseTimeout < 100L)
            resolvedResponseTimeout = 100L;
        return resolvedResponseTimeout;
    }

    /**
     * Pings with a 500 ms timeout. A non-negative result counts as a reply, and any exception
     * counts as no reply.
     */
    protected boolean icmpPing(String userIpText)
    {
        BTcpIpPlatformService tcpService = (BTcpIpPlatformService)Sys.getService(BTcpIpPlatformService.TYPE);
        tcpService.lease();
        try
        {
            BPingArgs pingArgs = new BPingArgs(userIpText, 500);
            BInteger pingResult = tcpService.ping(pingArgs);
            boolean result = false;
            if(pingResult.getInt() >= 0)
                result = true;
            return result;
        }
        catch(Exception e)
        {
            return false;
        }
    }

    protected void connectSocket()
        throws Exception
    {
        if(isTraceOn())
            trace("entered method connectSocket");
        String userIpText = getDestAddress();
        if(isTraceOn())
            trace((new StringBuilder()).append("userIpText=").append(userIpText).toString());
        // Rejects a null, empty or placeholder address, or one equal to the default ip address,
        // with a SocketException. initSocketConnection catches it and counts it as a failed
        // attempt.
        if(userIpText == null || userIpText.length() <= 0 || userIpText.equals("[***DEFAULT***]") || userIpText.equals(BDdfIpAddressPort.ipAddress.getDefaultValue().toString()))
        {
            if(isTraceOn())
                trace((new StringBuilder()).append("Could not conclude that the IP address [").append(userIpText).append("] is valid.").toString());
            throw new SocketException((new StringBuilder()).append("Could not conclude that the IP address [").append(userIpText).append("] is valid.").toString());
        }
        if(isTraceOn())
            trace("Pinging  device (same ping as DOS cmd prompt would use) using 500 ms. ping timeout...");
        BTcpIpPlatformService tcpService = (BTcpIpPlatformService)Sys.getService(BTcpIpPlatformService.TYPE);
        tcpService.lease();
        // An unreachable device fails the attempt before any socket is created.
        if(!icmpPing(userIpText))
        {
            if(isTraceOn())
                trace("--- NO RESPONSE to ping (same procedure as DOS cmd prompt would use)!!! ---");
            throw new IOException("Device did not respond to ping (same ping as DOS cmd prompt would use)!");
        }
        if(isTraceOn())
            trace("Device responded to ping (same ping as DOS cmd prompt would use)!");
        if(isTraceOn())
            trace("getting new socket");
        commSocket = ddfGalaxyTcpCommunicator.getTcpIpComm().createSocket();
    }

    protected void nullStreams()
    {
        if(isTraceOn())
            trace("entered method nullStreams");
        inStream = null;
        outStream = null;
    }

    /**
     * Needs the socket that connectSocket has just created. Otherwise getInputStream fails and the
     * attempt counts as failed.
     */
    protected void createStreams()
        throws IOException
    {
        if(isTraceOn())
            trace("entered method createStreams");
        if(isTraceOn())
            trace("getting new input stream");
        inStream = commSocket.getInputStream();
        if(isTraceOn())
            trace("getting new output stream");
        outStream = commSocket.getOutputStream();
    }

    /**
     * Always discards the old streams and socket before connecting, then opens new ones in order.
     * On any failure the state stays 1, so after the 1-second pause the loop retries.
     */
    protected synchronized void initSocketConnection()
    {
        if(isTraceOn())
            trace("entered method initSocketConnection");
        try
        {
            nullStreams();
            closeSocket();
            connectSocket();
            createStreams();
            successSocketConnectionInit();
        }
        catch(Exception e)
        {
            failureSocketConnectionInit(e);
            try
            {
                Thread.sleep(1000L);
            }
            catch(Exception ex) { }
        }
    }

    protected void notifyReceiveMonitor()
    {
        synchronized(readMonitor)
        {
            readMonitor.notifyAll();
        }
    }

    /**
     * Blocks with no timeout until notifyReceiveMonitor is called, unless messageSent is already
     * true.
     */
    protected void waitForeverForSend()
    {
        if(isTraceOn())
            trace("entered method waitForeverForSend");
        if(!messageSent)
            synchronized(readMonitor)
            {
                try
                {
                    readMonitor.wait();
                }
                catch(InterruptedException e) { }
            }
        if(isTraceOn())
            trace("exiting method waitForeverForSend");
    }

    /**
     * writeOutputStream calls notifyReceiveMonitor after each write, which ends this wait early.
     * Otherwise the wait lasts up to 1 s.
     */
    protected void waitLittleWhileForSend()
    {
        if(isTraceOn())
            trace("entered method waitLittleWhileForSend");
        if(!messageSent)
            synchronized(readMonitor)
            {
                try
                {
                    readMonitor.wait(1000L);
                }
                catch(InterruptedException e) { }
            }
        if(isTraceOn())
            trace("exiting method waitLittleWhileForSend");
    }

    /**
     * Returns when notifyConnectMonitor runs after a successful connect, when the timeout passes
     * or when interrupted. Callers must check the state afterwards, because the method does not
     * say which of these happened.
     */
    protected void waitForConnect(long connectTimeout)
    {
        synchronized(connectMonitor)
        {
            try
            {
                if(isTraceOn())
                    trace((new StringBuilder()).append("waitForConnect - waiting for up to ").append(connectTimeout).append(" milliseconds.").toString());
                connectMonitor.wait(connectTimeout);
                if(isTraceOn())
                    trace("waitForConnect - woke up from wait");
            }
            catch(InterruptedException e)
            {
                if(isTraceOn())
                    trace("waitForConnect interrupted while waiting");
            }
        }
    }

    protected void waitAWhileForConnect()
    {
        // The connection timeout has a floor of 13000 ms. For example, a configured 5000 ms
        // becomes 13000, and 20000 ms stays 20000.
        long connectTimeout = getConnectionTimeout();
        long minTimeout = 13000L;
        if(connectTimeout < minTimeout)
            connectTimeout = minTimeout;
        if(isTraceOn())
            trace("entered method waitLittleWhileForConnect");
        waitForConnect(connectTimeout);
        if(isTraceOn())
            trace("exiting method waitLittleWhileForConnect");
    }

    protected boolean isConnecting()
    {
        boolean result = false;
        if(state == 1)
            result = true;
        return result;
    }

    /**
     * True only in state 1 when no attempt has failed since state 1 was entered.
     */
    protected boolean isConnectingFirstTime()
    {
        boolean result = false;
        if(isConnecting() && numConnectionFailures == 0)
            result = true;
        return result;
    }

    /**
     * Writes a request from a caller thread. If a connect is in progress, it first waits: up to
     * max(connection timeout, 13 s) on a first attempt, otherwise the response timeout. It throws
     * a message-less SocketException if the state is still not 2.
     */
    public void writeOutputStream(byte buffer[], int ofs, int len)
        throws Exception
    {
        if(isTraceOn())
            trace("entered method writeOutputStream");
        if(isConnecting())
            synchronized(connectMonitor)
            {
                notifyReceiveMonitor();
                if(isConnectingFirstTime())
                    waitAWhileForConnect();
                else
                    waitForConnect(getResponseTimeout());
            }
        if(!isConnected())
        {
            throw new SocketException();
        } else
        {
            // The count rises before the write, so a write that throws still leaves the request
            // counted.
            numOutstandingRequests++;
            outStream.write(buffer, ofs, len);
            outStream.flush();
            // Wakes the reader waiting in waitLittleWhileForSend, so it reads right after the
            // request goes out.
            notifyReceiveMonitor();
            return;
        }
    }

    /**
     * Uses the facets from initFields to show seconds and milliseconds.
     */
    protected String getDebugCurTimeSecAndMs()
    {
        return BAbsTime.now().toString(SHOW_SECONDS_AND_MILLIS);
    }


    private static final int STATE_IDLE = 0;
    private static final int STATE_NO_SOCKET = 1;
    private static final int STATE_GOT_SOCKET = 2;
    /**
     * Waited on by doIdle and notified by switchState on every state change.
     */
    private Object idleMonitor;
    /**
     * Waited on by writers in waitForConnect and notified after a successful connect.
     */
    private Object connectMonitor;
    private Socket commSocket;
    private InputStream inStream;
    private OutputStream outStream;
    /**
     * The number of writes since the last successful read. A value above 1 forces a reconnect.
     */
    private int numOutstandingRequests;
    /**
     * The number of failed connect attempts since state 1 was last entered.
     */
    private int numConnectionFailures;
    /**
     * 0 means idle, 1 means connecting or reconnecting, and 2 means connected and reading.
     */
    private int state;
    BHoneywellGalaxyEventTcpCommunicator ddfGalaxyTcpCommunicator;
    private boolean running;
    /**
     * Write end of the pipe, fed by readMessageFromStream.
     */
    PipedOutputStream bos;
    /**
     * Read end of the pipe, drained by readByte.
     */
    PipedInputStream bin;
    /**
     * Waited on by the reader before reads, and notified by writeOutputStream.
     */
    private Object readMonitor;
    private boolean messageSent;
    private long timeTxEnd;
    private long timeRxEnd;
    private BFacets SHOW_SECONDS_AND_MILLIS;
}
