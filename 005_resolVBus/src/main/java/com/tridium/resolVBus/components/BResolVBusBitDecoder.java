/*
 * Splits a numeric input into eight boolean outputs, one for each bit of its low byte. When
 * byteInput changes, changed() truncates the value to an int and writes all of bit0Output to
 * bit7Output with new BStatusBoolean values. The outputs therefore only move after an input write,
 * and nothing in this class reads them back.
 */
package com.tridium.resolVBus.components;

import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BResolVBusBitDecoder extends BComponent
{
    
    /**
     * The single input. changed() uses only its numeric value; the input's status is not carried
     * over to the bit outputs, which are always built from a plain boolean.
     */
    public static final Property byteInput = newProperty(8, new BStatusNumeric(), null);
    
    public BStatusNumeric getByteInput() {return (BStatusNumeric)get(byteInput);}

    
    public void setByteInput(BStatusNumeric v) {set(byteInput, v, null);}
    
    /**
     * Bit 0 is the least significant bit and is true when the truncated input is odd. Each
     * following bitNOutput tests the next higher power of two, up to bit7Output for 128.
     */
    public static final Property bit0Output = newProperty(9, new BStatusBoolean(), null);
    
    public BStatusBoolean getBit0Output() {return(BStatusBoolean)get(bit0Output);}

    
    public void setBit0Output(BStatusBoolean v) {set(bit0Output, v, null);}
    
    public static final Property bit1Output = newProperty(9, new BStatusBoolean(), null);
    
    public BStatusBoolean getBit1Output() {return(BStatusBoolean)get(bit1Output);}

    
    public void setBit1Output(BStatusBoolean v) {set(bit1Output, v, null);}
    
    public static final Property bit2Output = newProperty(9, new BStatusBoolean(), null);
    
    public BStatusBoolean getBit2Output() {return(BStatusBoolean)get(bit2Output);}

    
    public void setBit2Output(BStatusBoolean v) {set(bit2Output, v, null);}
    
    public static final Property bit3Output = newProperty(9, new BStatusBoolean(), null);
    
    public BStatusBoolean getBit3Output() {return(BStatusBoolean)get(bit3Output);}

    
    public void setBit3Output(BStatusBoolean v) {set(bit3Output, v, null);}
    
    public static final Property bit4Output = newProperty(9, new BStatusBoolean(), null);
    
    public BStatusBoolean getBit4Output() {return(BStatusBoolean)get(bit4Output);}

    
    public void setBit4Output(BStatusBoolean v) {set(bit4Output, v, null);}
    
    public static final Property bit5Output = newProperty(9, new BStatusBoolean(), null);
    
    public BStatusBoolean getBit5Output() {return(BStatusBoolean)get(bit5Output);}

    
    public void setBit5Output(BStatusBoolean v) {set(bit5Output, v, null);}
    
    public static final Property bit6Output = newProperty(9, new BStatusBoolean(), null);
    
    public BStatusBoolean getBit6Output() {return(BStatusBoolean)get(bit6Output);}

    
    public void setBit6Output(BStatusBoolean v) {set(bit6Output, v, null);}
    
    public static final Property bit7Output = newProperty(9, new BStatusBoolean(), null);
    
    public BStatusBoolean getBit7Output() {return(BStatusBoolean)get(bit7Output);}

    
    public void setBit7Output(BStatusBoolean v) {set(bit7Output, v, null);}

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BResolVBusBitDecoder.class);

////////////////////////////////////////////////////////////////
// Component Callbacks
////////////////////////////////////////////////////////////////
  
    public void changed(Property prop, Context cx)
    {
        // Any other property change falls through without work. This includes the writes to the
        // bit outputs below, so those setters cannot retrigger the decoding.
        if(prop == byteInput)
        {
            // The double is truncated toward zero, so 5.9 gives 5. NaN becomes 0 and turns every
            // output false. Values above Integer.MAX_VALUE saturate to 0x7FFFFFFF and turn every
            // output true. A negative value such as -1 is all ones in two's complement, so it also
            // sets every bit.
            int num = (int)getByteInput().getValue();
            
            // Worked example: an input of 165 is 128 + 32 + 4 + 1, so bits 0, 2, 5 and 7 become
            // true and bits 1, 3, 4 and 6 false. Every output is rewritten on each change, even
            // when its value stays the same.
            if((num & 1) > 0)
                setBit0Output(new BStatusBoolean(true));
            else
                setBit0Output(new BStatusBoolean(false));
            if((num & 2) > 0)
                setBit1Output(new BStatusBoolean(true));
            else
                setBit1Output(new BStatusBoolean(false));
            if((num & 4) > 0)
                setBit2Output(new BStatusBoolean(true));
            else
                setBit2Output(new BStatusBoolean(false));
            if((num & 8) > 0)
                setBit3Output(new BStatusBoolean(true));
            else
                setBit3Output(new BStatusBoolean(false));
            if((num & 16) > 0)
                setBit4Output(new BStatusBoolean(true));
            else
                setBit4Output(new BStatusBoolean(false));
            if((num & 32) > 0)
                setBit5Output(new BStatusBoolean(true));
            else
                setBit5Output(new BStatusBoolean(false));
            if((num & 64) > 0)
                setBit6Output(new BStatusBoolean(true));
            else
                setBit6Output(new BStatusBoolean(false));
            // This is the last mask, so anything from 256 up is ignored. For example, 300 (256 +
            // 32 + 8 + 4) drops its 256 part and yields only bits 2, 3 and 5 true.
            if((num & 128) > 0)
                setBit7Output(new BStatusBoolean(true));
            else
                setBit7Output(new BStatusBoolean(false));
        }
    }

}
