/*
 * Sets the inherited data-value-type field editor to the writable string point type when it is
 * constructed, and registers this class's Baja type.
 */
package com.tridium.knxnetIp.ui.editors;

import com.tridium.knxnetIp.enums.BKnxPointTypeEnum;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDataValueTypeFEStringWritable
        extends BDataValueTypeFE {
    public BDataValueTypeFEStringWritable() {
        pointType = BKnxPointTypeEnum.stringWriteable;
    }

    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType( BDataValueTypeFEStringWritable.class );
}
