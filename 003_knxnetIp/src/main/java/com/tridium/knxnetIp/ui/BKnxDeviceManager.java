/*
 * Provides the workbench manager for KNX devices, with a device table, a discovery (learn) table,
 * editable columns for installation, connection method and proxy device, and a command that checks
 * data definitions. The framework builds the model, controller, state and learn parts through the
 * make factories, and the model's column builder stores its columns in fields on the manager that
 * the learn rows and cell editors later read. A discovery request resets the discoveredDevices
 * vector and submits a job through the network's local interfaces. Each deviceLearned topic fired
 * by that job is caught in handleComponentEvent, stored under a unique name and pushed to the
 * learn table, and the table is refreshed again when the job completes. The state object carries
 * the same vector across navigation, while loading runs the data-definition check and then enables
 * or disables commands from its outcome.
 */
package com.tridium.knxnetIp.ui;

import com.tridium.knxnetIp.comms.BDiscoveryKnxInstallations;
import com.tridium.knxnetIp.comms.BKnxInstallationRef;
import com.tridium.knxnetIp.comms.BProxyDeviceRef;
import com.tridium.knxnetIp.driver.BKnxDevice;
import com.tridium.knxnetIp.driver.BKnxNetwork;
import com.tridium.knxnetIp.job.BDiscoverDevicesJob;
import com.tridium.knxnetIp.job.BDiscoveredDevice;
import com.tridium.knxnetIp.knxDataDefs.BKnxStationDataDefs;
import com.tridium.knxnetIp.ui.editors.BKnxInstallationRefFE;
import com.tridium.knxnetIp.ui.editors.BProxyDeviceRefFE;
import com.tridium.knxnetIp.util.CatchAll;
import com.tridium.knxnetIp.util.Dump;
import com.tridium.knxnetIp.wb.BKnxWbDataDefs;
import com.tridium.knxnetIp.wb.BKnxWbService;
import com.tridium.knxnetIp.wb.DiscoverDevicesController;
import com.tridium.knxnetIp.wb.IKnxDeviceManager;

import javax.baja.driver.BDevice;
import javax.baja.driver.BIDeviceFolder;
import javax.baja.driver.ui.device.BDeviceManager;
import javax.baja.driver.ui.device.DeviceController;
import javax.baja.driver.ui.device.DeviceModel;
import javax.baja.driver.ui.device.DeviceState;
import javax.baja.gx.BImage;
import javax.baja.job.BJob;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.registry.TypeInfo;
import javax.baja.space.Mark;
import javax.baja.sys.ActionInvokeException;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.NotRunningException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.util.UiLexicon;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.BMgrEditDialog;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrState;
import javax.baja.workbench.mgr.MgrTypeInfo;

/**
 * BKnxDeviceManager is the device manager for KNX IP devices.
 */
public final class BKnxDeviceManager extends BDeviceManager implements IKnxDeviceManager, ICheckDataDefsDialogClient
{
    /**
     * Registered type handed back by getType, so the framework can resolve this manager by its
     * type.
     */
    public static final javax.baja.sys.Type TYPE = Sys.loadType(BKnxDeviceManager.class);

    /**
     * Shared by the inner classes for the check command's text and for the display name of the KNX
     * device type info.
     */
    static final UiLexicon lex = new UiLexicon(BKnxDeviceManager.class);

    /**
     * Used only to test whether trace is on; the trace text itself is written with
     * System.out.println, not through this log.
     */
    private static final Log log = Log.getLog("knxnetIp.deviceManager");

    /* This lexicon entry is used for the display name for the mgr type info. */
    private static final String DEVICEMANAGER_MGRTYPEINFO_DESCRIPTION_LEX_KEY = "deviceManager.mgrTypeInfo.description";
    /**
     * The single type offered for creating new rows: the KNX device type, with a display name
     * taken from the lexicon; getNewTypes returns this array.
     */
    private static final MgrTypeInfo[] NEW_TYPES = new MgrTypeInfo[] { new MyTypeInfoImpl(BKnxDevice.TYPE.getTypeInfo(), lex.getText(DEVICEMANAGER_MGRTYPEINFO_DESCRIPTION_LEX_KEY))
                                                                     };

    /**
     * Get the type.
     */
    @Override
    public javax.baja.sys.Type getType() { return BKnxDeviceManager.TYPE; }


    /**
     * Factory hook for the base manager; the controller adds the data-definition check command and
     * gates all commands on data integrity.
     */
    @Override
    protected MgrController makeController() { return new KnxDeviceMgrController(this); }

    /**
     * Factory hook for the device table model, whose makeColumns also fills the manager's column
     * fields.
     */
    @Override
    protected MgrModel makeModel() { return new KnxDeviceMgrModel(this); }

    /**
     * Factory hook for the state that keeps the discovered-device vector across navigation.
     */
    @Override
    protected MgrState makeState() { return new KnxDeviceMgrState(); }

    /**
     * Factory hook for the learn part that turns discovered devices into rows for the new-device
     * dialog.
     */
    @Override
    protected MgrLearn makeLearn() { return new KnxDeviceMgrLearn(this); }

    /**
     * Table model for existing devices: defines the columns, accepts child components and adds new
     * device instances.
     */
    private static final class KnxDeviceMgrModel extends DeviceModel
    {
        final BKnxDeviceManager deviceManager;
        KnxDeviceMgrModel(BKnxDeviceManager dm)
        {
            super(dm);
            deviceManager = dm;
        }

        /**
         * Besides returning the columns, each assignment stores a column in a field of the
         * manager; KnxDeviceMgrLearn.toRow and the cell editors read those fields, so they stay
         * null until this method has run. The proxy device column is a computed MgrColumn, not a
         * property column, so its load and save logic governs edits.
         */
        @Override
        protected final MgrColumn[] makeColumns()
        {
            return new MgrColumn[] {
                       new MgrColumn.Path(2)
                       , new MgrColumn.Name()
                       , new MgrColumn.Type(2)
                       , new MgrColumn.Prop(BDevice.enabled, 1)
                       , deviceManager.colKnxInstallation = deviceManager.new KnxInstallationMgrColumnProp(BKnxDevice.knxInstallation, 1)
                       , deviceManager.colIpAddress = new MgrColumn.Prop(BKnxDevice.ipAddress, 1)
                       , deviceManager.colPortNumber = new MgrColumn.Prop(BKnxDevice.controlPortNumber, 1)
                       , deviceManager.colIndividualDeviceAddress = new MgrColumn.Prop(BKnxDevice.individualDeviceAddress, 1)

                       , deviceManager.colConnectionMethod = deviceManager.new ConnectionMethodMgrColumnProp(BKnxDevice.connectionMethod, 1)
                       , deviceManager.colProxyDevice = deviceManager.new ProxyDeviceMgrColumn("Proxy Device", 1)
                       , deviceManager.colMacAddress = new MgrColumn.Prop(BKnxDevice.macAddress, 5)
                       , deviceManager.colFriendlyName = new MgrColumn.Prop(BKnxDevice.friendlyName, 5)
                       , new MgrColumn.Prop(BKnxDevice.status, 0),
                   };
        }

        /**
         * Every component is accepted, since the method always returns true; only KNX devices are
         * also registered for component events, so that their changes reach handleComponentEvent.
         */
        @Override
        public boolean accept(BComponent c)
        {
            if (c instanceof BKnxDevice)
            {
                deviceManager.registerForComponentEvents(c, 1);
            }
            return true;
        }

        /**
         * Builds parallel arrays of slot names and target devices and moves them together in one
         * Mark into the add container of the first row's edit, so every row lands in the same
         * container. Rows must not be empty, because rows[0] is read. Returning null gives no
         * command artifact.
         */
        @Override
        public CommandArtifact addInstances(MgrEditRow[] rows, Context cx)
        throws Exception
        {
            BKnxDevice[] components = new BKnxDevice[rows.length];
            String[] names = new String[components.length];

            for (int i=0; i<rows.length; ++i)
            {
                // Row names are display text and are escaped into slot names here; toRow unescapes
                // the discovered slot name, so the pair round-trips.
                names[i] = SlotPath.escape(rows[i].getName());
                // Each target is cast to BKnxDevice, so every row must target a KNX device.
                components[i] = (BKnxDevice)rows[i].getTarget();
            }
            new Mark(components, names).moveTo(rows[0].getEdit().getAddContainer(), null);
            return null;
        }
    }

    /**
     * Learn part for the discovery table: its columns show BDiscoveredDevice properties, and toRow
     * copies a discovered device into a new-device row.
     */
    final class KnxDeviceMgrLearn extends MgrLearn
    {
        final BKnxDeviceManager deviceManager;
        public KnxDeviceMgrLearn(BKnxDeviceManager dm)
        {
            super(dm);
            deviceManager = dm;
        }

        /**
         * These columns are not stored in manager fields; toRow writes into the device table
         * columns (colIpAddress and the rest) instead.
         */
        @Override
        protected MgrColumn[] makeColumns()
        {
            return new MgrColumn[] {
                       deviceManager.new KnxInstallationMgrColumnProp(BDiscoveredDevice.knxInstallation, 0)
                       , new MgrColumn.Prop(BDiscoveredDevice.ipAddress, 0)
                       , new MgrColumn.Prop(BDiscoveredDevice.individualDeviceAddress, 0)
                       , new MgrColumn.Prop(BDiscoveredDevice.macAddress, 0)
                       , new MgrColumn.Prop(BDiscoveredDevice.friendlyName, 0)
                       , deviceManager.new ConnectionMethodMgrColumnProp(BDiscoveredDevice.connectionMethod, 0)
                       , deviceManager.new ProxyDeviceMgrColumnProp(BDiscoveredDevice.proxyDevice, 0)
                       , new MgrColumn.Prop(BDiscoveredDevice.comment, 0)
                   };
        }

        /**
         * A discovered device counts as already present when its MAC address string equals the
         * device's MAC address; any other pairing of types is never a match. For example, two
         * entries whose MAC strings are both empty compare equal.
         */
        @Override
        public boolean isExisting(Object o, BComponent c)
        {
            if ((c instanceof BKnxDevice) && o instanceof BDiscoveredDevice)
            {
                BDiscoveredDevice discoveredDevice = (BDiscoveredDevice) o;
                BKnxDevice knxDevice = (BKnxDevice) c;

                return discoveredDevice.getMacAddress().equals(knxDevice.getMacAddress());
            }
            else
            {
                return false;
            }
        }

        /**
         * Refreshes the learn table from the discoveredDevices vector once more when the discovery
         * job ends.
         */
        @Override
        public final void jobComplete(BJob job)
        {
            deviceManager.updateDiscoveryRows();
        }

        /**
         * Whatever the object, exactly one type is offered: a fresh KNX device type info carrying
         * the lexicon display name.
         */
        public MgrTypeInfo[] toTypes(Object o) { return new MgrTypeInfo[] { new MyTypeInfoImpl() }; }

        /**
         * Copies only values that differ from their defaults, so unset discovered fields leave the
         * row's own cells as they are. The name is filled only when the row has none.
         */
        public void toRow(Object o, MgrEditRow row) throws Exception
        {
            BDiscoveredDevice discoveredDevice = (BDiscoveredDevice)o;
            if ((row.getName() == null) || (row.getName().equals("")))
                row.setName(SlotPath.unescape(discoveredDevice.getName()));

            // Ordinal 0 of the installation id enum is treated as not set. newCopy(true) gives the
            // row its own copy, so editing the row does not change the discovered device.
            if (discoveredDevice.getKnxInstallation().getKnxInstallationIdEnum().getOrdinal() != 0)
            {
                row.setCell(deviceManager.colKnxInstallation, discoveredDevice.getKnxInstallation().newCopy(true));
            }

            if (!discoveredDevice.getControlHPAI().getIpAddress().equals(""))
            {
                // An empty IP string means no control address was found, and the cell is then left
                // alone.
                row.setCell(deviceManager.colIpAddress, BString.make(discoveredDevice.getControlHPAI().getIpAddress()));
            }

            //-1 is default port for BHPAI
            if (discoveredDevice.getControlHPAI().getPort() != -1)
            {
                // For example, a discovered port of 3700 is written as BInteger 3700, while -1
                // leaves the port cell unchanged.
                row.setCell(deviceManager.colPortNumber, BInteger.make(discoveredDevice.getControlHPAI().getPort()));
            }

            // An individual device address of 0 is treated as not set.
            if (discoveredDevice.getIndividualDeviceAddress().getAddress() != 0)
            {
                row.setCell(deviceManager.colIndividualDeviceAddress, discoveredDevice.getIndividualDeviceAddress().newCopy(true));
            }

            // Copied without any check, so the connection method cell is always filled;
            // ProxyDeviceMgrColumn.toEditor and save decide what to do from this cell.
            row.setCell(deviceManager.colConnectionMethod, discoveredDevice.getConnectionMethod());

            // Ordinal 0 of the proxy device id enum is treated as no proxy device.
            if (discoveredDevice.getProxyDevice().getProxyDeviceIdEnum().getOrdinal() != 0)
            {
                row.setCell(deviceManager.colProxyDevice, discoveredDevice.getProxyDevice().newCopy(true));
            }

            if (!discoveredDevice.getMacAddress().equals(""))
            {
                row.setCell(deviceManager.colMacAddress, BString.make(discoveredDevice.getMacAddress()));
            }

            if (!discoveredDevice.getFriendlyName().equals(""))
            {
                row.setCell(deviceManager.colFriendlyName, BString.make(discoveredDevice.getFriendlyName()));
            }

        } //end of toRow() method

    }

    /**
     * MgrTypeInfo built on a registry TypeInfo. getDisplayName returns the explicit name if one
     * was given; otherwise it returns the lexicon name for KNX device types and their subtypes,
     * and the type's own display name for any other type. The no-argument constructor always sets
     * both fields to the KNX device type and the lexicon name.
     */
    private static class MyTypeInfoImpl extends MgrTypeInfo
    {
        MyTypeInfoImpl(TypeInfo ti) { this.ti = ti; }
        MyTypeInfoImpl(TypeInfo ti, String displayName)
        {
            this.ti = ti;
            this.displayName = displayName;
        }
        final TypeInfo ti;
        String displayName;
        MyTypeInfoImpl()
        {
            this.ti = BKnxDevice.TYPE.getTypeInfo();
            this.displayName = lex.getText(DEVICEMANAGER_MGRTYPEINFO_DESCRIPTION_LEX_KEY);
        }
        @Override public String getDisplayName()
        {
            if (displayName != null) return displayName;
            else if (ti.is(BKnxDevice.TYPE)) return lex.getText(DEVICEMANAGER_MGRTYPEINFO_DESCRIPTION_LEX_KEY);
            else return ti.getDisplayName(null);
        }
        /**
         * Icon, instance creation and matching all go through the wrapped TypeInfo.
         */
        @Override public BImage getIcon() { return BImage.make(ti.getIcon(null)); }
        @Override public BComponent newInstance() { return (BComponent)ti.getInstance(); }
        /**
         * Uses is, so subtypes of the wrapped type also match.
         */
        @Override public boolean isMatchable(BComponent c) { return c.getType().is(ti); }
    }

    // Column for the KNX installation, edited with a BKnxInstallationRefFE.
    public class KnxInstallationMgrColumnProp extends MgrColumn.Prop
    {
        /**
         * Reference to the enclosing manager, used for its network and its installation column
         * field.
         */
        final BKnxDeviceManager deviceManager = BKnxDeviceManager.this;

        public KnxInstallationMgrColumnProp(String name, Property property, int flags) { super(name, property, flags); }
        public KnxInstallationMgrColumnProp(Property property, int flags) { super(property, flags); }
        public KnxInstallationMgrColumnProp(Property property) { super(property); }

        @SuppressWarnings("rawtypes")
        @Override
        public String toDisplayString(Object o, Object value, Context cx)
        {
            if (value instanceof BKnxInstallationRef)
            {
                BKnxInstallationRef ref = (BKnxInstallationRef) value;
                return ref.getKnxInstallationIdEnum().getDisplayTag(cx);
            }
            else
            {
                return super.toDisplayString(o,value,cx);
            }
        }

        /**
         * Reuses the previous editor when it is already a BKnxInstallationRefFE, so the open field
         * keeps its widget, and gives it the manager's network before loading a value. The value
         * always comes from the first row's colKnxInstallation cell, whatever colNo is, so a
         * multi-row edit shows the first row's installation.
         */
        @Override
        public BWbEditor toEditor(MgrEditRow[] row, int colNo, BWbEditor oldEd)
        {
            BKnxInstallationRefFE ipRefFe = null;

            if ((oldEd != null) && (oldEd instanceof BKnxInstallationRefFE))
            {
                ipRefFe = (BKnxInstallationRefFE) oldEd;
            }
            else
            {
                ipRefFe = new BKnxInstallationRefFE();
            }

            ipRefFe.setNetwork(this.deviceManager.getNetwork());
            ipRefFe.loadValue(row[0].getCell(deviceManager.colKnxInstallation));
            return ipRefFe;
        }
    }

    /**
     * Property column for the connection method, which refreshes the edit dialog after a change so
     * that the dialog shows the inputs matching the new method.
     */
    public class ConnectionMethodMgrColumnProp extends MgrColumn.Prop
    {
        public ConnectionMethodMgrColumnProp(String name, Property property, int flags) { super(name, property, flags); }
        public ConnectionMethodMgrColumnProp(Property property, int flags) { super(property, flags); }
        public ConnectionMethodMgrColumnProp(Property property) { super(property); }

        @Override public void fromEditor(MgrEditRow[] row, int colNo, BWbEditor ed) throws Exception
        {
            super.fromEditor(row, colNo, ed);

            //After changing the value of connection method by the dropdown we need to manually refresh
            //the input pane, so that the correct input properties are displayed in the edit dialog.
            BMgrEditDialog dialog = getMgrEditDialog(ed);
            dialog.syncInputPane();
        }

        /**
         * Walks up the parent chain from the editor until it finds a BMgrEditDialog; it returns
         * null if the editor has no such ancestor.
         */
        private final BMgrEditDialog getMgrEditDialog(BWbEditor ed)
        {
            BComplex parent = ed.getParent();

            while (parent != null && !(parent instanceof BMgrEditDialog))
            {
                parent = parent.getParent();
            }

            return (BMgrEditDialog) parent;
        }
    }

    /**
     * Learn-table column for a discovered device's proxy device. It shows the proxy id tag only
     * for the proxy connection method, "NA" for other methods, and an empty string for
     * non-discovered rows.
     */
    public class ProxyDeviceMgrColumnProp extends MgrColumn.Prop
    {
        final BKnxDeviceManager deviceManager = BKnxDeviceManager.this;

        public ProxyDeviceMgrColumnProp(String name, Property property, int flags) { super(name, property, flags); }
        public ProxyDeviceMgrColumnProp(Property property, int flags) { super(property, flags); }
        public ProxyDeviceMgrColumnProp(Property property) { super(property); }

        @SuppressWarnings("rawtypes")
        @Override
        public String toDisplayString(Object o, Object value, Context cx)
        {
            if (o instanceof BDiscoveredDevice)
            {
                BDiscoveredDevice discoveredDevice = (BDiscoveredDevice) o;

                // ordinal 1 is the proxy device connection method
                if (discoveredDevice.getConnectionMethod().getOrdinal() == 1)
                    return ((BProxyDeviceRef) value).getProxyDeviceIdEnum().getDisplayTag(cx);
                else
                    // If ConnectionMethod is not set to proxydevice then
                    // just return an NA (bvalue.empty/null would have to marked dirty/modified to take effect)
                    return "NA";
            }

            return "";

        }

        /**
         * Same editor pattern as the installation column: it reuses or creates a
         * BProxyDeviceRefFE, sets the network and loads the first row's colProxyDevice cell.
         */
        @Override
        public BWbEditor toEditor(MgrEditRow[] row, int colNo, BWbEditor oldEd) {
            BProxyDeviceRefFE proxyDeviceRefFe = null;

            if ((oldEd != null) && (oldEd instanceof BProxyDeviceRefFE))
            {
                proxyDeviceRefFe = (BProxyDeviceRefFE) oldEd;
            }
            else
            {
                proxyDeviceRefFe = new BProxyDeviceRefFE();
            }

            proxyDeviceRefFe.setNetwork(this.deviceManager.getNetwork());
            proxyDeviceRefFe.loadValue(row[0].getCell(deviceManager.colProxyDevice));
            return proxyDeviceRefFe;
        }
    }

    /**
     * Computed device-table column for the proxy device. get reads the device's ref; load and save
     * tie the value to the connection method, so a proxy is kept only while that method is the
     * proxy method.
     */
    public class ProxyDeviceMgrColumn extends MgrColumn
    {
        final BKnxDeviceManager deviceManager = BKnxDeviceManager.this;

        public ProxyDeviceMgrColumn(String name) { super(name); }
        public ProxyDeviceMgrColumn(String name, int flags) { super(name, flags); }

        /**
         * Non-device rows such as folders have no proxy value and give null.
         */
        @Override
        public Object get(Object o)
        {
            if (o instanceof BKnxDevice)
            {
                return ((BKnxDevice) o).getProxyDevice();
            }

            return null;
        }

        @SuppressWarnings("rawtypes")
        @Override
        public String toDisplayString(Object o, Object value, Context cx)
        {
            if (o instanceof BKnxDevice)
            {
                if (value instanceof BProxyDeviceRef)
                {
                    BProxyDeviceRef proxyDeviceRef = (BProxyDeviceRef) value;
                    return proxyDeviceRef.getProxyDeviceIdEnum().getDisplayTag(cx);
                }
                else
                {
                    // If ConnectionMethod is not set to proxydevice then
                    // just return an NA (bvalue.empty/null would have to marked dirty/modified to take effect)
                    return "NA";
                }
            }

            return "";
        }

        /**
         * Create the property editor; only offered when all rows use the proxy device connection method.
         */
        public BWbEditor toEditor(MgrEditRow[] row, int rowNumber, BWbEditor ed)
        {
            BDynamicEnum firstConnectionMethod = null;
            boolean allTheSame = true;

            for (int i=0; i<row.length; i++)
            {
                BValue value = row[i].getCell(deviceManager.colConnectionMethod);

                if (value instanceof BDynamicEnum)
                {
                    if (firstConnectionMethod == null)
                    {
                        firstConnectionMethod = (BDynamicEnum)value;
                    }
                    else if (firstConnectionMethod.getOrdinal() != (((BDynamicEnum)value).getOrdinal()))
                    {
                        allTheSame = false;
                        break;
                    }
                }
            }

            // ordinal 1 is the proxy device connection method
            if (!(allTheSame) || (firstConnectionMethod == null) || (firstConnectionMethod.getOrdinal() != 1))
            {
                return null;
            }
            else
            {
                BProxyDeviceRefFE proxyDeviceRefFe = null;

                if ((ed != null) && (ed instanceof BProxyDeviceRefFE))
                {
                    proxyDeviceRefFe = (BProxyDeviceRefFE) ed;
                }
                else
                {
                    proxyDeviceRefFe = new BProxyDeviceRefFE();
                }

                proxyDeviceRefFe.setNetwork(this.deviceManager.getNetwork());
                proxyDeviceRefFe.loadValue(row[0].getCell(deviceManager.colProxyDevice));
                return proxyDeviceRefFe;
            }
        }

        @Override
        public void fromEditor(MgrEditRow[] row, int colNo, BWbEditor ed) throws Exception { fromFieldEditor(row, colNo, ed, null); }

        /**
         * Returns a copy of the device's proxy ref only when the saved connection method is the
         * proxy method. New rows, non-device targets and other methods get an empty
         * BProxyDeviceRef, so the cell is never null.
         */
        @Override
        public BValue load(MgrEditRow row) throws Exception
        {
            BComponent c = row.getTarget();

            if (c instanceof BKnxDevice)
            {
                BKnxDevice knxDevice = (BKnxDevice) c;

                if ((knxDevice.getConnectionMethod().getOrdinal()) == 1)
                {
                    BValue value = knxDevice.getProxyDevice();
                    return value.newCopy();
                }
            }

            return new BProxyDeviceRef();
        }

        /**
         * Decides from the row's edited connection method cell, not from the device's stored
         * method, so a method changed in the same dialog takes effect here. With the proxy method,
         * the device is written only when its ref is null or not equivalent to the new value, so
         * unchanged values cause no property change.
         */
        @Override
        public void save(MgrEditRow row, BValue value, Context cx) throws Exception
        {
            BComponent c = row.getTarget();

            if (c instanceof BKnxDevice)
            {
                BKnxDevice knxDevice = (BKnxDevice) c;
                BValue connectionMethodValue = row.getCell(deviceManager.colConnectionMethod);

                if (connectionMethodValue instanceof BDynamicEnum)
                {
                    if (((BDynamicEnum)connectionMethodValue).getOrdinal() == 1)
                    {
                        BValue proxyDeviceRef = knxDevice.getProxyDevice();
                        if (proxyDeviceRef == null || !proxyDeviceRef.equivalent(value)) knxDevice.setProxyDevice((BProxyDeviceRef) value.newCopy(), cx);
                    }
                    else
                    {
                        // Needed to "void" this slot if using a different connection method.
                        knxDevice.setProxyDevice(null, cx);
                    }
                }
            }
        }
    }//end ProxyDeviceMgrColumn inner class

    /**
     * Controller that adds the data-definition check command and overrides updateCommands, so that
     * commands are disabled while either the workbench data definitions or the station data
     * definitions are missing or fail their integrity check.
     */
    private final class KnxDeviceMgrController extends DeviceController
    {
        final BKnxDeviceManager deviceManager;
        public KnxDeviceMgrController(BKnxDeviceManager dm)
        {
            super(dm);
            deviceManager = dm;
            // The command targets the manager widget and calls back into this controller through
            // doCheckDataDefs.
            checkDataDefsCommand = new CheckDataDefsCommand(dm);
            checkDataDefsCommand.setFlags(7);
        }

        @Override
        protected IMgrCommand[] makeCommands()
        {
            // The check command is appended after the base commands.
            return MgrController.append(super.makeCommands(), new IMgrCommand[] {checkDataDefsCommand});
        }

        /**
         * Runs the base discover step first and then opens the import dialog through a
         * DiscoverDevicesController for the network's local interfaces; that dialog's artifact is
         * returned.
         */
        @Override
        public CommandArtifact doDiscover(Context cx) throws Exception
        {
            super.doDiscover(cx);

            DiscoverDevicesController discoverDevicesController = new DiscoverDevicesController();
            return discoverDevicesController.doImport((BKnxDeviceManager) getManager(),
                                                      "Discover/Import Devices",
                                                      this.deviceManager.getNetwork().getLocalInterfaces(),
                                                      cx);
        }

        /**
         * Commands are enabled only when the workbench service exists, its data definitions exist
         * and pass the check, a network is known, and the station data definitions exist and pass
         * the check; every other path sets disableCommands. Any throwable is passed to CatchAll
         * instead of reaching the caller.
         */
        public void updateCommands()
        {
            try
            {
                boolean disableCommands = false;

                BKnxWbService wbService = BKnxWbService.getService();

                if (wbService != null)
                {
                    BKnxWbDataDefs knxWbDataDefs = (BKnxWbDataDefs) wbService.getKnxDataDefs();

                    if (knxWbDataDefs != null)
                    {
                        boolean isKnxWbDataDefsOk = knxWbDataDefs.isDataIntegrityGood(false);

                        if (!isKnxWbDataDefsOk) disableCommands = true;

                        else if (deviceManager.network != null) //must have a network to check station data defs
                        {
                            BKnxStationDataDefs knxStationDataDefs = (BKnxStationDataDefs) deviceManager.network.getKnxDataDefs();

                            if (knxStationDataDefs != null)
                            {
                                boolean isKnxStationDataDefsOk = knxStationDataDefs.isDataIntegrityGood(false);

                                if (!isKnxStationDataDefsOk) disableCommands = true;
                            }
                            else
                            {
                                disableCommands = true;
                            }
                        }
                        else
                        {
                            disableCommands = true;
                        }

                    }
                    else
                    {
                        disableCommands = true;
                    }
                }
                else
                {
                    disableCommands = true;
                }

                if (disableCommands)
                {
                    IMgrCommand[] cmds = this.getCommands();
                    for (int i=0; i<cmds.length; i++)
                    {
                        // Every Command except the check command is disabled, so the check command
                        // stays usable to repair the data definitions.
                        if ((cmds[i] instanceof Command) && (!(cmds[i] instanceof CheckDataDefsCommand)))
                        {
                            ((Command)cmds[i]).setEnabled(false);
                        }
                    }

                }
                else
                {
                    // Re-enables the commands that the disabling branch may have switched off,
                    // then lets the base class apply its own enablement rules.
                    checkDataDefsCommand.setEnabled(true);

                    newFolder.setEnabled(true);
                    allDescendants.setEnabled(true);
                    newCommand.setEnabled(true);

                    learnMode.setEnabled(true);

                    super.updateCommands();
                }
            }
            catch(Throwable t)
            {
                CatchAll.throwable(t);
            }

        }

        /**
         * Runs the check dialog against the manager, prints the elapsed milliseconds when trace is
         * on, and then recomputes command enablement so the outcome takes effect at once.
         */
        public CommandArtifact doCheckDataDefs(Context cx) throws Exception
        {
            long t1 = System.currentTimeMillis();
            BCheckDataDefsDialog.doCheckDataDefs((ICheckDataDefsDialogClient)getManager(), cx);

            if (log.isTraceOn())
                System.out.println("BKnxDeviceManager.KnxDeviceMgrController.doCheckDataDefs(...) Total: "+(System.currentTimeMillis() - t1));

            updateCommands();

            return null;
        }

        /**
         * Lexicon-labelled command that invokes the check with a null context.
         */
        final class CheckDataDefsCommand extends MgrCommand
        {
            final KnxDeviceMgrController controller;

            CheckDataDefsCommand(BWidget target) { super(target, lex, "checkDataDefsCommand"); controller = KnxDeviceMgrController.this; }

            public final CommandArtifact doInvoke() throws Exception
            {
                return controller.doCheckDataDefs(null);
            }
        }

        public final MgrCommand checkDataDefsCommand;
    }

    /**
     * State kept per ord so that returning to the manager restores the discovery results.
     * saveForOrd stores a reference to the manager's vector rather than a copy, and restoreForOrd
     * puts that reference back and refreshes the learn table.
     */
    static class KnxDeviceMgrState extends DeviceState
    {
        @Override
        protected void saveForOrd(BAbstractManager mgr)
        {
            BKnxDeviceManager mgr2 = (BKnxDeviceManager) mgr;
            discoveredDevices = mgr2.discoveredDevices;
        }

        @Override
        protected void restoreForOrd(BAbstractManager mgr)
        {
            BKnxDeviceManager mgr2 = (BKnxDeviceManager) mgr;
            mgr2.discoveredDevices = discoveredDevices;
            mgr2.updateDiscoveryRows();
        }

        /**
         * Starts with no saved vector, so a restore before any save sets the manager's vector to
         * null.
         */
        private final void resetDiscoveredDevices() { discoveredDevices = null; }

        private BVector discoveredDevices;
        KnxDeviceMgrState() { resetDiscoveredDevices(); }

    }

    public final void handleComponentEvent(BComponentEvent event)
    {
        if (log.isTraceOn()) System.out.println("BKnxDeviceManager.handleComponentEvent(BComponentEvent event = "+Dump.dump(event,"\t"));

        super.handleComponentEvent(event);
        //Event is from the job. If we are going to add it the discoveredDevices vector
        //then we need to update the panel rows to get picked up by the rows panel.
        BJob job = getLearn().getJob();
        // event id 5 is a fired topic
        if (job != null && event.getSourceComponent() == job && event.getId() == 5)
        {
            if (event.getSlotName().equals(BDiscoverDevicesJob.deviceLearned.getName()))
            {
                BDiscoveredDevice discoveredDevice = (BDiscoveredDevice)event.getValue();

                if (log.isTraceOn()) System.out.println("intercepted 'DeviceLearned' topic - " +
                                                        "IpAddress="+discoveredDevice.getIpAddress()+" " +
                                                        "IndividualDeviceAddress="+discoveredDevice.getIndividualDeviceAddress()+" " +
                                                        "MacAddress="+discoveredDevice.getMacAddress()+" " +
                                                        "FriendlyName="+discoveredDevice.getFriendlyName());

                String escapedFriendlyName = discoveredDevice.getFriendlyName();
                // Lookups and the add both use the escaped form, since escaped names are the keys
                // of the vector's slots.
                if (discoveredDevices.get(SlotPath.escape(escapedFriendlyName)) != null)
                {
                    escapedFriendlyName = escapedFriendlyName + " " + discoveredDevice.getIpAddress();
                    if (discoveredDevices.get(SlotPath.escape(escapedFriendlyName)) != null)
                    {
                        escapedFriendlyName = escapedFriendlyName + " " + discoveredDevice.getControlHPAI().getPort();
                    }
                }

                discoveredDevices.add(SlotPath.escape(escapedFriendlyName), discoveredDevice);
                updateDiscoveryRows();
            }
        }
    }

    /**
     * Resolves the network, runs the data-definition check, selects learn mode only when the
     * vector holds at least one discovered device, and then updates the commands. Any throwable
     * goes to CatchAll.
     */
    public final void doLoadValue(BObject c, Context cx)
    {
        try
        {
            // Fills the network cache before updateCommands reads the network field directly.
            getNetwork();

            long t1 = System.currentTimeMillis();
            BCheckDataDefsDialog.doCheckDataDefs(this, c, cx);

            if (log.isTraceOn()) System.out.println("BKnxDeviceManager.doLoadValue(...) Total: "+(System.currentTimeMillis() - t1));

            if (discoveredDevices != null)
            {
                if (discoveredDevices.getChildren(BDiscoveredDevice.class).length != 0)
                {
                    ((DeviceController)getController()).learnMode.setSelected(true);
                }
                else
                {
                    ((DeviceController)getController()).learnMode.setSelected(false);
                }
            }
            else
            {
                ((DeviceController)getController()).learnMode.setSelected(false);
            }

            ((KnxDeviceMgrController)getController()).updateCommands();
        }
        catch(Throwable t)
        {
            CatchAll.throwable(t);
        }
    }

    //Looks up the network of the current device folder once and caches it.
    public final BKnxNetwork getNetwork()
    {
        if (network == null)
        {
            network = (BKnxNetwork)((BIDeviceFolder)getCurrentValue()).getNetwork();
        }

        return network;
    }

    /**
     * The asynchronous load calls the base doLoadValue, which is the path that loads the table,
     * and prints its elapsed time when trace is on.
     */
    public final void doLoadValueAsync(BObject c, Context cx)
    {
        long t1 = System.currentTimeMillis();
        super.doLoadValue(c,cx);
        if (log.isTraceOn())
            System.out.println("BKnxDeviceManager.doLoadValueAsync: "+(System.currentTimeMillis() - t1));
    }

    /**
     * Pushes the vector's current BDiscoveredDevice children to the learn table as its roots; the
     * vector must not be null here.
     */
    @SuppressWarnings("rawtypes")
    private final void updateDiscoveryRows()
    {
        BDiscoveredDevice[] devices = (BDiscoveredDevice[]) discoveredDevices.getChildren(BDiscoveredDevice.class);
        getLearn().updateRoots(devices);
    }

    //Submits a device discovery job and makes it the learn job; returns false if no job was started.
    public final boolean processDiscoveryRequest(BDiscoveryKnxInstallations discoveryParms, Context cx) throws Exception
    {
        discoveredDevices = new BVector();
        updateDiscoveryRows();
        try
        {
            BKnxNetwork knxNetwork = (BKnxNetwork)getNetwork();
            BOrd ord = knxNetwork.getLocalInterfaces().submitDeviceDiscoveryJob(discoveryParms);
            if (ord == null) { return false; }
            else
            {
                // Making the job the learn job is what lets handleComponentEvent recognise its
                // deviceLearned topics.
                getLearn().setJob(ord);
                return true;
            }
        }
        catch (ActionInvokeException e)
        {
            if (e.getCause() instanceof NotRunningException)
            {
                BDialog.error(this, e.getCause().getMessage());
                return false;
            }
            else
                throw e;
        }
    }

    /**
     * Returns the live vector, not a copy.
     */
    public final BVector getDiscoveredDevices() { return discoveredDevices; }

    public static final MgrTypeInfo[] getNewTypes() { return NEW_TYPES; }

    /**
     * Replaces the vector and empties the learn table in one step.
     */
    public final void clearDiscoveredRows()
    {
        discoveredDevices = new BVector();
        getLearn().updateRoots(new Object[] {});
    }

    private final void initDiscoveredDevices()
    {
        discoveredDevices = new BVector();
    }

    /**
     * Starts with an empty vector so that learned devices can be added before any discovery
     * request.
     */
    public BKnxDeviceManager()
    {
        initDiscoveredDevices();
    }

    /**
     * Column fields filled by KnxDeviceMgrModel.makeColumns and read by toRow, the editors and
     * save.
     */
    private KnxInstallationMgrColumnProp colKnxInstallation;
    private      MgrColumn colIpAddress;
    private      MgrColumn colPortNumber;
    private      MgrColumn colIndividualDeviceAddress;

    private      MgrColumn colConnectionMethod;
    private ProxyDeviceMgrColumn colProxyDevice;
    private      MgrColumn colFriendlyName;

    private      MgrColumn colMacAddress;

    /**
     * Cache filled by getNetwork.
     */
    private BKnxNetwork network;

    /**
     * Discovered devices keyed by escaped unique names; it is shared with KnxDeviceMgrState and
     * handed out by getDiscoveredDevices.
     */
    public BVector discoveredDevices;

}
