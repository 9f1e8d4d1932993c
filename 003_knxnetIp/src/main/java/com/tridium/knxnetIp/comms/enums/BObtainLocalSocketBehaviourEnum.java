package com.tridium.knxnetIp.comms.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BObtainLocalSocketBehaviourEnum specifies how local ports are chosen
 * when obtaining a local socket.
 */
public final class BObtainLocalSocketBehaviourEnum extends BFrozenEnum
{

  ////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////

  /**
   * recyclePortsImmediately ordinal
   */
  public static final int RECYCLE_PORTS_IMMEDIATELY = 0;

  /**
   * cycleThroughAllPorts ordinal
   */
  public static final int CYCLE_THROUGH_ALL_PORTS = 1;


  /**
   * Static value for recyclePortsImmediately.
   */  
  public static final BObtainLocalSocketBehaviourEnum recyclePortsImmediately = new BObtainLocalSocketBehaviourEnum(RECYCLE_PORTS_IMMEDIATELY);

  /**
   * Static value for cycleThroughAllPorts.
   */  
  public static final BObtainLocalSocketBehaviourEnum cycleThroughAllPorts = new BObtainLocalSocketBehaviourEnum(CYCLE_THROUGH_ALL_PORTS);

  /**
   * Return the BObtainLocalSocketBehaviourEnum with the specified ordinal.
   */
  public static final BObtainLocalSocketBehaviourEnum make(int ordinal)
  {
    // An ordinal outside 0 to 1 is handled by the range lookup according to the false argument,
    // and not by any check here.
    return (BObtainLocalSocketBehaviourEnum)recyclePortsImmediately.getRange().get(ordinal, false);
  }

  /**
   * Return the BObtainLocalSocketBehaviourEnum with the specified tag.
   */
  public static final BObtainLocalSocketBehaviourEnum make(String tag)
  {
    // Tags are the field names, "recyclePortsImmediately" or "cycleThroughAllPorts".
    return (BObtainLocalSocketBehaviourEnum)recyclePortsImmediately.getRange().get(tag);
  }

  /** Default instance of this enum. */ 
  public static final BObtainLocalSocketBehaviourEnum DEFAULT = recyclePortsImmediately;

  ////////////////////////////////////////////////////////////////
  // Meta
  ////////////////////////////////////////////////////////////////

  /**
   * Private constructor for the fixed instances.
   */
  private BObtainLocalSocketBehaviourEnum(int ordinal)
  {
    // The ordinals are fixed at 0 and 1, and DEFAULT is ordinal 0. Swapping them would change what
    // every stored value means, so new behaviours belong after CYCLE_THROUGH_ALL_PORTS.
    super(ordinal);
  }

 /**
  * @return the <code>Type</code> this class represents.
  */
  public final Type getType() { return TYPE; }

 /**
  * <code>Type</code> instance of this class.
  */
  public static final Type TYPE = Sys.loadType(BObtainLocalSocketBehaviourEnum.class);

}
