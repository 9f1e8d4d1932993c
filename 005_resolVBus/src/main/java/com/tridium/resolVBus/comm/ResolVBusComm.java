/*
 * Serial transport for the ResolVBus network, sharing its receiver with SerialComm and clearing
 * that receiver's buffer before each transmission.
 */
package com.tridium.resolVBus.comm;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.serial.SerialComm;
import com.tridium.resolVBus.BResolVBusNetwork;

import javax.baja.sys.BRelTime;

public class ResolVBusComm
   extends SerialComm
{
   public Message transmit(Message message, BRelTime replyTimer, int retries)
   {
     // Discards bytes already buffered, such as partial unsolicited frames, so they cannot prefix
     // the reply.
     commReceiver.resetReceiveBuffer();
     return super.transmit(message, replyTimer, retries);
   }
   
   /**
    * The ResolVBusCommReceiver, supplied at construction time.
    */
   private ResolVBusCommReceiver commReceiver;
/**
 * Resets the fields to their defaults.
 */
private final void initFields()
{ 
  commReceiver = null;
}
/**
 * Constructor for ResolVBusComm
 */
public ResolVBusComm(BResolVBusNetwork network, ResolVBusCommReceiver commReceiver) 
{
	super(network, commReceiver);
	initFields();
	// Must follow initFields, which sets commReceiver to null.
	this.commReceiver = commReceiver;
}
}
