/*
 * A struct that stores a data value type as four parts: com-object size, datapoint type, subtype
 * and an optional field number. setDataValueTypeDef fills these parts by splitting a definition's
 * KNX ID on '-'. getDataValueTypeId joins them back into a "DPST-type-subtype[-field]" string. The
 * ID is empty while any part is unset, and toString then shows "Unknown".
 */
package com.tridium.knxnetIp.point;

import com.tridium.knxnetIp.enums.BKnxComObjectSizeEnum;
import com.tridium.knxnetIp.knxDataDefs.BDataValueTypeDef;

import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BStruct;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BDataValueType
  extends BStruct
{


  
  
  public static final Property comObjectSize = newProperty(0, BKnxComObjectSizeEnum.DEFAULT, null);

  public final BKnxComObjectSizeEnum getComObjectSize() {
    return (BKnxComObjectSizeEnum)(get(comObjectSize));
  }

  public final void setComObjectSize(BKnxComObjectSizeEnum value) {
    set(comObjectSize, value, null);
  }

  
  
  /**
   * A value of -1 means unset, and getDataValueTypeId returns an empty ID while this or the
   * subtype is negative.
   */
  public static final Property datapointType = newProperty(0, -1, null);

  public final int getDatapointType() {
    return getInt(datapointType);
  }

  public final void setDatapointType(int value) {
    setInt(datapointType, value, null);
  }

  
  
  public static final Property datapointSubtype = newProperty(0, -1, null);

  public final int getDatapointSubtype() {
    return getInt(datapointSubtype);
  }

  public final void setDatapointSubtype(int value) {
    setInt(datapointSubtype, value, null);
  }

  
  
  public static final Property field = newProperty(0, -1, null);

  public final int getField() {
    return getInt(field);
  }

  public final void setField(int value) {
    setInt(field, value, null);
  }

  
  public static final Type TYPE = Sys.loadType(BDataValueType.class);
  public static final String UNKNOWN = "Unknown";
  

  public final Type getType() { return TYPE; }
  
  /**
   * Returns null for a null definition instead of an empty struct.
   */
  public static final BDataValueType make(BDataValueTypeDef def) {
   if (def != null) {
     BDataValueType val = new BDataValueType();
     val.setDataValueTypeDef(def);
     return val;
    } else
      return null;
  }
  
  /**
   * For type 5, subtype 1 and field -1 or 0, the result is "DPST-5-1". With field 2 it is
   * "DPST-5-1-2". An unknown size or any negative type part gives "".
   */
  public final String getDataValueTypeId() {
    String id = "";
    if (getComObjectSize() == BKnxComObjectSizeEnum.unknownSize)
      return id;
    if (getDatapointType() < 0 || getDatapointSubtype() < 0)
      return id;
    id = "DPST-" + getDatapointType() + "-" + getDatapointSubtype();
    if (getField() > 0) {
      id += "-" + getField();
    }
    return id;
  }
  
  public final void setDataValueTypeDef(BDataValueTypeDef def) {
    if (def != null) {
      // Expects an ID shaped like "X-type-subtype" or, for a field, "X-type-subtype-field". The
      // first part is skipped. For example, "DPST-5-1" gives type 5, subtype 1 and field -1. Too
      // few parts or a part that is not a number throws.
      String [] values = TextUtil.split(def.getKNX_ID(), '-');
      int type = new Integer(values[1]).intValue();
      int subType = new Integer(values[2]).intValue();
      int fieldValue = -1;
      if (def.isAField())
        fieldValue = new Integer(values[3]).intValue();
      setComObjectSize(def.getComObjectSize());
      setDatapointSubtype(subType);
      setDatapointType(type);
      setField(fieldValue);
    } else {
      set(comObjectSize, comObjectSize.getDefaultValue());
      set(datapointSubtype, datapointSubtype.getDefaultValue());
      set(datapointType, datapointType.getDefaultValue());
      set(field, field.getDefaultValue());
    }
  }
  
  public final String toString(Context cx) {
    // Computes the ID up to twice, and shows "Unknown" whenever it is empty.
    return getDataValueTypeId().equals("") ? UNKNOWN : getDataValueTypeId();
  }
}
