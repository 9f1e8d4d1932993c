package com.talsatia.honeywellGalaxy.point;

import javax.baja.alarm.BAlarmSourceInfo;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;

/**
 * BHoneywellGalaxyProxyExtAlarmSource is the alarm source info for Honeywell Galaxy proxy points.
 */
public class BHoneywellGalaxyProxyExtAlarmSource extends BAlarmSourceInfo {

    //region Property "sourceName"

    /**
     * Slot for the <i>sourceName</i> property.
     * This format defines the alarm source name.
     * @see com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExtAlarmSource#getSourceName
     * @see com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExtAlarmSource#setSourceName
     */
    public static final Property sourceName = newProperty(0, BFormat.make("%parent.parent.displayName%"), null);
    
    /**
     * Get the <i>sourceName</i> property.
     * This format defines the alarm source name.
     * @see com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExtAlarmSource#sourceName
     */
    public BFormat getSourceName() { return (BFormat)get(sourceName); }
    
    /**
     * Set the <i>sourceName</i> property.
     * This format defines the alarm source name.
     * @see com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExtAlarmSource#sourceName
     */
    public void setSourceName(BFormat v) { set(sourceName, v, null); }

    //endregion Property "sourceName"
    
    //region Property "toOffnormalText"

    /**
     * Slot for the <i>toOffnormalText</i> property.
     * This is the default value for the toOffnormal alarm text field.
     * @see com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExtAlarmSource#getToOffnormalText
     * @see com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExtAlarmSource#setToOffnormalText
     */
    public static final Property toOffnormalText = newProperty(0, BFormat.make("%alarmData.AsciiBlockData%.%alarmData.EventDescription%"), null);
    
    /**
     * Get the <i>toOffnormalText</i> property.
     * This is the default value for the toOffnormal alarm text field.
     * @see com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExtAlarmSource#toOffnormalText
     */
    public BFormat getToOffnormalText() { return (BFormat)get(toOffnormalText); }
    
    /**
     * Set the <i>toOffnormalText</i> property.
     * This is the default value for the toOffnormal alarm text field.
     * @see com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExtAlarmSource#toOffnormalText
     */
    public void setToOffnormalText(BFormat v) { set(toOffnormalText, v, null); }

    //endregion Property "toOffnormalText"

    //region Type

    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BHoneywellGalaxyProxyExtAlarmSource.class);

    //endregion Type
}
