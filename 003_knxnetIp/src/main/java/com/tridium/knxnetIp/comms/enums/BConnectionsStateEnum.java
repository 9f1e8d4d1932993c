/*
 * Frozen Niagara enum of the ten steps a KNX client connection routine reports. The steps run from
 * connectionsClosed through fetching and opening the control port, fetching the description,
 * opening the connection and fetching its state, to three closing steps. Int constants give each
 * ordinal for switches, and matching singletons hold the instances.
 */
package com.tridium.knxnetIp.comms.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BConnectionsStateEnum
 * This is used to monitor the KNX client's connection routine
 *
 */

public final class BConnectionsStateEnum
  extends BFrozenEnum
{
  private BConnectionsStateEnum(int ordinal)
  {
    super(ordinal);
  }

  /**
   * Both lookups go through the range of connectionsClosed, which spans all ten values.
   */
  public static final BConnectionsStateEnum make(int ordinal)
  {
    return (BConnectionsStateEnum) connectionsClosed.getRange().get(ordinal, false);
  }

  public static final BConnectionsStateEnum make(String tag)
  {
    return (BConnectionsStateEnum) connectionsClosed.getRange().get(tag);
  }

  /**
   * Ordinals run from 0 to 9 without gaps, in the order the names list the stages of the routine,
   * and each backs exactly one singleton below.
   */
  public static final int CONNECTIONS_CLOSED = 0;
  public static final int FETCHING_CONTROL_PORT_NUMBER = 1;
  public static final int OPENING_CONTROL_PORT = 2;
  public static final int FETCHING_DESCRIPTION = 3;
  public static final int DESCRIPTION_FETCHED = 4;
  public static final int OPENING_CONNECTION = 5;
  public static final int FETCHING_CONNECTION_STATE = 6;
  public static final int CLOSING_CONNECTIONS = 7;
  public static final int CLOSING_CONNECTION = 8;
  public static final int CLOSING_CONTROL_PORT = 9;

  public static final BConnectionsStateEnum connectionsClosed = new BConnectionsStateEnum(CONNECTIONS_CLOSED);
  public static final BConnectionsStateEnum fetchingControlPortNumber = new BConnectionsStateEnum(FETCHING_CONTROL_PORT_NUMBER);
  public static final BConnectionsStateEnum openingControlPort = new BConnectionsStateEnum(OPENING_CONTROL_PORT);
  public static final BConnectionsStateEnum fetchingDescription = new BConnectionsStateEnum(FETCHING_DESCRIPTION);
  public static final BConnectionsStateEnum descriptionFetched = new BConnectionsStateEnum(DESCRIPTION_FETCHED);
  public static final BConnectionsStateEnum openingConnection = new BConnectionsStateEnum(OPENING_CONNECTION);
  public static final BConnectionsStateEnum fetchingConnectionState = new BConnectionsStateEnum(FETCHING_CONNECTION_STATE);
  public static final BConnectionsStateEnum closingConnections = new BConnectionsStateEnum(CLOSING_CONNECTIONS);
  public static final BConnectionsStateEnum closingConnection = new BConnectionsStateEnum(CLOSING_CONNECTION);
  public static final BConnectionsStateEnum closingControlPort = new BConnectionsStateEnum(CLOSING_CONTROL_PORT);

  /**
   * connectionsClosed, ordinal 0, is the value before any step of the routine has run.
   */
  public static final BConnectionsStateEnum DEFAULT = connectionsClosed;

  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BConnectionsStateEnum.class);
}
