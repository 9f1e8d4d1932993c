/*
 * Holds a numeric writable point as a child property, together with an integer index that defaults
 * to 9. The class only stores these two properties and has no callbacks, so any code that uses the
 * index or the point's value does so through the getters and setters.
 */
package com.tridium.resolVBus.components;

import javax.baja.control.BNumericWritable;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BResolVBusValue extends BComponent
{
    public static final Property inputValue = newProperty(1, new BNumericWritable(), null);
    
    public BNumericWritable getInputValue() {return (BNumericWritable)get(inputValue);}

    
    public void setInputValue(BNumericWritable v) {set(inputValue, v, null);}
    
    public static final Property index = newProperty(0, 9, null);
    
    public int getIndex() {return getInt(index);}

    
    public void setIndex(int v) {setInt(index, v, null);}

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BResolVBusValue.class);

}
