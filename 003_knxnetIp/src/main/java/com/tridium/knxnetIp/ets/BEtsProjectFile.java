/*
 * Converts a parsed ETS project tree into imported devices and points for the Niagara import job.
 * `interpretEtsElementsAsImportedDevicesAndPoints` drives the work for each project and each
 * installation in turn. It first counts every group address, so that progress can be reported as a
 * percentage. It then turns IP-capable device instances into `BImportedDevice` entries. After that
 * it indexes which com-object references point at each group address, and finally walks the group
 * range tree, turning referenced group addresses into `BImportedPoint` children of nested
 * `BImportedPointGroup`s. Cross-references in the tree are resolved by `getReferee`, which walks
 * slot names built from underscore-separated id prefixes. The progress counters and `referersMap`
 * are instance state shared by these steps, so the steps must run in this order.
 */
package com.tridium.knxnetIp.ets;

import com.tridium.knxnetIp.addresses.BGroupAddress;
import com.tridium.knxnetIp.addresses.BIndividualDeviceAddress;
import com.tridium.knxnetIp.addresses.BKnxAddressStyleEnum;
import com.tridium.knxnetIp.enums.BKnxComObjectSizeEnum;
import com.tridium.knxnetIp.ets.enums.BEtsComObjectPriorityEnum;
import com.tridium.knxnetIp.ets.enums.BEtsNameSpaceEnum;
import com.tridium.knxnetIp.ets.job.BEtsProjectFileImportJob;
import com.tridium.knxnetIp.ets.manufacturer.BEtsApplicationProgram;
import com.tridium.knxnetIp.ets.manufacturer.BEtsApplicationProgramRef;
import com.tridium.knxnetIp.ets.manufacturer.BEtsHardware;
import com.tridium.knxnetIp.ets.manufacturer.BEtsHardware2Program;
import com.tridium.knxnetIp.ets.manufacturer.BEtsParameter;
import com.tridium.knxnetIp.ets.manufacturer.BEtsProduct;
import com.tridium.knxnetIp.ets.master.BEtsMaskVersion;
import com.tridium.knxnetIp.ets.master.BEtsMasterData;
import com.tridium.knxnetIp.ets.project.BEtsArea;
import com.tridium.knxnetIp.ets.project.BEtsComObjectInstanceRef;
import com.tridium.knxnetIp.ets.project.BEtsConnector;
import com.tridium.knxnetIp.ets.project.BEtsDeviceInstance;
import com.tridium.knxnetIp.ets.project.BEtsGroupAddress;
import com.tridium.knxnetIp.ets.project.BEtsGroupRange;
import com.tridium.knxnetIp.ets.project.BEtsIPConfig;
import com.tridium.knxnetIp.ets.project.BEtsInstallation;
import com.tridium.knxnetIp.ets.project.BEtsLine;
import com.tridium.knxnetIp.ets.project.BEtsProject;
import com.tridium.knxnetIp.ets.project.BEtsReceive;
import com.tridium.knxnetIp.knxSpec.KnxSpec;
import com.tridium.knxnetIp.wb.BImportedDevice;
import com.tridium.knxnetIp.wb.BImportedEtsProjectFile;
import com.tridium.knxnetIp.wb.BImportedPoint;
import com.tridium.knxnetIp.wb.BImportedPointGroup;
import com.tridium.knxnetIp.xml.XmlChildImportSpec;
import com.tridium.knxnetIp.xml.XmlPropertyImportSpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.baja.naming.SlotPath;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BEtsProjectFile is the logical map of an ETS Project File.
 * <br><br>
 * It shows the relationships and hierarchy of all the components that have images and that are mapped to XML elements.
 */
public final class BEtsProjectFile extends BEtsImportableComponent
{
////////////////////////////////////////////////////////////////
// Property Constants
////////////////////////////////////////////////////////////////

	public final static Property targetNamespace = newProperty(65, BEtsNameSpaceEnum.DEFAULT, null);

/* ****************************************************************
 * Methods that act on Properties
 * ****************************************************************/

	public final BEtsNameSpaceEnum getTargetNamespace() { return (BEtsNameSpaceEnum)get(targetNamespace); }
	public final void setTargetNamespace(BEtsNameSpaceEnum val) { set(targetNamespace, val, null); }

/*
 * ************************************************************************************************************************
 * METADATA
 * ************************************************************************************************************************
 */
  public final Type getType() { return TYPE; }
  /**
   * Registers the type with the Niagara runtime; `getType` returns this so that slot lookups and
   * `getChildren` filtering work on instances.
   */
  public static final Type TYPE = Sys.loadType(BEtsProjectFile.class);

/*
 * ************************************************************************************************************************
 * Local Member variables
 * ************************************************************************************************************************
 */
  private HashMap referersMap;

/**
 * Is never a valid child of any other class.
 *
 * @param parent The parent to test for legality.
 */
	public final boolean isParentLegal(BComponent parent) { return false; }

	/**
	 * The root has no identifying XML attribute, so the empty string is returned instead of a
	 * property name.
	 */
	public final String getIdPropertyName() { return ""; }

/*
 * ****************************************************
 * Import/Export Methods
 * ****************************************************
 */
  public final XmlPropertyImportSpec[] getImportSpecs() { return null; }
  /**
   * No child import specs are declared at this level, so the importer attaches children by other
   * means than these specs.
   */
  public final XmlChildImportSpec[] getImportChildSpecs() { return emptyChildImportSpecs; }

  /**
   * Entry point of the second import phase, run after the XML has been parsed into this tree. It
   * returns quietly whenever the job stops running, so the imported file may be left partly
   * filled. It throws if a project has no installations.
   */
  public final void interpretEtsElementsAsImportedDevicesAndPoints(BEtsProjectFileImportJob projectFileImportJob) throws Exception
  {
		BEtsProject[] aProjects = (BEtsProject[])getChildren(BEtsProject.class);
		for (int ip = 0; ip < aProjects.length; ip++)
		{
			// Cancellation is checked per project here, and again per installation, per group
			// range and per group address further down.
			if (!projectFileImportJob.getJobState().isRunning())
			{
				return;
			}

			BEtsProject project = aProjects[ip];

			// The ETS group address style is mapped to the driver enum by ordinal, so the two
			// enums must list their styles in the same order.
			BKnxAddressStyleEnum addressStyle = BKnxAddressStyleEnum.make(project.getGroupAddressStyle().getOrdinal());
			projectFileImportJob.getImportedEtsProjectFile().setGroupAddressStyle(addressStyle);

			// The total is reset per project and summed over all of that project's installations
			// before any address is processed, so the percentage sent by `updateProgress` covers
			// the whole project.
			m_iTotalAddresses = 0;
			BEtsInstallation[] aInstallations = (BEtsInstallation[])project.getChildren(BEtsInstallation.class);

			// An installation holds the topology and the group ranges, so a project without one
			// cannot yield anything and aborts the whole import.
			if (aInstallations.length <= 0)
			{
				String msg = "No 'Installations' found in Project '" + project.getProjectName() + "'.";
				throw new Exception(msg);
			}

			for (int ii = 0; ii < aInstallations.length; ii++)
			{
				BEtsInstallation installation = aInstallations[ii];

				// The running total is pushed after each installation, so the imported file's
				// count always matches what has been summed so far.
				m_iTotalAddresses += countGroupAddresses(installation);
				projectFileImportJob.getImportedEtsProjectFile().setGroupAddressCount(m_iTotalAddresses);
			}

			// The current-address counter is reset only once per project, so progress keeps
			// climbing across installations instead of restarting at zero.
			m_iCurrentAddress = 0;
			for (int ii = 0; ii < aInstallations.length; ii++)
			{
				if (!projectFileImportJob.getJobState().isRunning())
				{
					return;
				}

				BEtsInstallation installation = aInstallations[ii];

				if (log.isTraceOn())
					log.trace("Processing installation " + installation.getName() + " at slotpath : " + installation.getSlotPath());

				// Devices are created first; they depend only on the topology, not on the referer
				// index.
				interpretTopology(installation, projectFileImportJob);

				// This must run before the group ranges are interpreted, because
				// `interpretGroupAddressesAsImportedPoints` reads `referersMap` through
				// `getReferers`. The map is rebuilt for each installation, so only referers inside
				// the current installation are seen.
				preFetchReferers(installation);

				// Depth starts at 0 with the installation as the container. Top-level ranges
				// become groups at depth 0 directly under the imported points folder.
				interpretGroupRangesAsImportedPoints(0, addressStyle, installation, projectFileImportJob.getImportedEtsProjectFile().getImportedPoints(), projectFileImportJob);
			}
		}
	}

  /**
   * Collects the distinct, non-empty `Hardware2Program` reference ids of every device instance
   * across all projects, installations, areas and lines. Ids keep the order in which they are
   * first met; `Vector.contains` is a linear scan, which keeps duplicates out.
   */
  public final String[] getHardware2ProgramIds()
  {
	  Vector vIds = new Vector(1, 1);
	  BEtsProject[] aProjects = (BEtsProject[])getChildren(BEtsProject.class);
	  for (int ip = 0; ip < aProjects.length; ip++)
	  {
		  BEtsProject etsProject = aProjects[ip];
		  BEtsInstallation[] aInstallations = (BEtsInstallation[])etsProject.getChildren(BEtsInstallation.class);
		  for (int ii = 0; ii < aInstallations.length; ii++)
		  {
			  BEtsInstallation etsInstallation = aInstallations[ii];
			  BEtsArea[] aAreas = (BEtsArea[])etsInstallation.getChildren(BEtsArea.class);
			  for (int ia = 0; ia < aAreas.length; ia++)
			  {
				  BEtsArea etsArea = aAreas[ia];
				  BEtsLine[] aLines = (BEtsLine[])etsArea.getChildren(BEtsLine.class);
				  for (int il = 0; il < aLines.length; il++)
				  {
					  BEtsLine etsLine = aLines[il];
					  BEtsDeviceInstance[] aDeviceInstances = (BEtsDeviceInstance[])etsLine.getChildren(BEtsDeviceInstance.class);
					  for (int id = 0; id < aDeviceInstances.length; id++)
					  {
						  BEtsDeviceInstance etsDeviceInstance = aDeviceInstances[id];

						  String strProgramRefId = etsDeviceInstance.getHardware2ProgramRefId();
						  if (!strProgramRefId.equals(""))
						  {
							  if (!vIds.contains(strProgramRefId))
							  {
								  vIds.add(strProgramRefId);
							  }
						  }
					  }
				  }
			  }
		  }
	  }

	  return (String[])vIds.toArray(new String[vIds.size()]);
  }
/*
 * ****************************************************
 * Local Methods
 * ****************************************************
 */
  private final void interpretTopology(BEtsInstallation installation, BEtsProjectFileImportJob projectFileImportJob) throws Exception
  {
	  // Scans every device instance under the installation's areas and lines and adds an imported
	  // device for each one judged IP-capable. A device is silently skipped when its
	  // `Hardware2Program` or its application program cannot be resolved, or when it has no
	  // program reference.
	  BEtsArea[] aAreas = (BEtsArea[])installation.getChildren(BEtsArea.class);
	  for (int ia = 0; ia < aAreas.length; ia++)
	  {
		  BEtsArea area = aAreas[ia];
		  BEtsLine[] aLines = (BEtsLine[])area.getChildren(BEtsLine.class);
		  for (int il = 0; il < aLines.length; il++)
		  {
			  BEtsLine line = aLines[il];
			  BEtsDeviceInstance[] aDeviceInstances = (BEtsDeviceInstance[])line.getChildren(BEtsDeviceInstance.class);
			  for (int ir = 0; ir < aDeviceInstances.length; ir++)
			  {
				  BEtsDeviceInstance deviceInstance = aDeviceInstances[ir];

				  // An empty or unresolvable id yields null through `getHardware2Program`, which
				  // skips the device.
				  BEtsHardware2Program hw2p = getHardware2Program(deviceInstance.getHardware2ProgramRefId());
				  if (hw2p == null)
				  {
					  continue;
				  }
				  // The `Hardware2Program` element is expected to sit directly under its hardware
				  // element; the hardware is used for the IP flag and for product names.
				  BEtsHardware hw = (BEtsHardware)hw2p.getParent();
				  BEtsApplicationProgramRef[] aRefs = (BEtsApplicationProgramRef[])hw2p.getChildren(BEtsApplicationProgramRef.class);
				  // Only the first application program reference is used. Its mask version is
				  // copied to the imported device.
				  if (aRefs.length > 0)
				  {
					  BEtsApplicationProgram application = (BEtsApplicationProgram)getReferee(aRefs[0].getRefId());
					  if (application == null)
					  {
						  continue;
					  }

					  String strMaskVersion = application.getMaskVersion();

					  boolean isIpDevice = false;
					  // When the hardware is not flagged as IP-enabled, the application parameters
					  // are searched. A device also counts as IP when a parameter's name or text,
					  // lower-cased, contains "ip" together with "addr" or "adr" (for example "IP
					  // Address" becomes "ip address"). The first match ends the search.
					  if (!hw.getIsIpEnabled())
					  {
						  // we still need to check for IP parameters just in case (sigh)
						  BEtsParameter[] aParameters = (BEtsParameter[])application.getChildren(BEtsParameter.class);
						  for (int ip = 0; ip < aParameters.length; ip++)
						  {
							  BEtsParameter parameter = aParameters[ip];

							  String strParameterName = parameter.getParameterName().toLowerCase();
							  if (strParameterName.indexOf("ip") >= 0 &&
									 (strParameterName.indexOf("addr") >= 0 || strParameterName.indexOf("adr") >= 0))
							  {
								  isIpDevice = true;
								  break;
							  }

							  strParameterName = parameter.getText().toLowerCase();
							  if (strParameterName.indexOf("ip") >= 0 &&
									 (strParameterName.indexOf("addr") >= 0 || strParameterName.indexOf("adr") >= 0))
							  {
								  isIpDevice = true;
								  break;
							  }
						  }
					  }
					  else
					  {
						  isIpDevice = true;
					  }

					  if (isIpDevice)
					  {
						  // it's IP based
						  BImportedDevice dev = new BImportedDevice();
						  dev.setKnxId(deviceInstance.getDeviceInstanceId());
						  BIndividualDeviceAddress idaddress = BIndividualDeviceAddress.make(((BEtsArea)line.getParent()).getAddress(), line.getAddress(), deviceInstance.getAddress());
						  dev.setIndividualDeviceAddress(idaddress);

						  // The IP address is the instance's IPConfig one, at the KNXnet/IP port.
						  BEtsIPConfig[] aIpConfigs = (BEtsIPConfig[])deviceInstance.getChildren(BEtsIPConfig.class);
						  // Only the first IPConfig child is read. IP address and port are set
						  // together, and only when an address is present, so a device without one
						  // keeps the defaults of `BImportedDevice`.
						  if (aIpConfigs.length > 0 && !aIpConfigs[0].getIpAddress().equals(""))
						  {
							  dev.setIpAddress(aIpConfigs[0].getIpAddress());
							  dev.setPort(Integer.toString(KnxSpec.KNXNETIP_PORT_NUMBER));
						  }

						  // deviceName can come from three locations:
						  String strDeviceName = deviceInstance.getDeviceInstanceName();
						  // Falls back to the text of the product whose escaped ref id names a
						  // slot on the hardware element; a slot of any other type is ignored.
						  if (strDeviceName.equals(""))
						  {
							  String strProductRefId = deviceInstance.getProductRefId();

							  BValue oRef  = hw.get(SlotPath.escape(strProductRefId));

							  if (oRef instanceof BEtsProduct)
							  {
								  strDeviceName = ((BEtsProduct)oRef).getText();
							  }
						  }
						  // Last fallback: the friendly form of the individual address, so the
						  // name is never empty at this point.
						  if (strDeviceName.equals(""))
						  {
							  strDeviceName = dev.getIndividualDeviceAddress().getFriendlyAddress();
						  }
						  dev.setDeviceName(strDeviceName);

						  dev.setMaskVersion(strMaskVersion);

						  // Devices failing `BImportedDevice.isValid` are dropped without any log
						  // entry.
						  if (dev.isValid())
						  {
							  // need to make deviceName unique (appending knxID if need be)
							  BValue  devName = (BValue)projectFileImportJob.getImportedEtsProjectFile().getImportedDevices().get(SlotPath.escape(dev.getDeviceName()));
							  // On a name clash the display name gets the friendly address as a
							  // prefix, and the slot name also gets " - " plus the KNX id. For
							  // example, a second "Router" at 1.1.5 gets display name "1.1.5
							  // Router" and slot "1.1.5 Router - " followed by its id. The first
							  // device keeps its plain name.
							  if (devName != null)
							  {
								  dev.setDeviceName(dev.getIndividualDeviceAddress().getFriendlyAddress() + ' ' + dev.getDeviceName());
							  }

							  // add the device
							  projectFileImportJob.getImportedEtsProjectFile().getImportedDevices().add(SlotPath.escape(dev.getDeviceName() + (devName == null ? "" : " - " + dev.getKnxId())), dev);
						  }
					  }
				  }
			  }
		  }
	  }
  }

  /**
   * Resolves an id through `getReferee` and returns the element only if it is a
   * `BEtsHardware2Program`. An empty id, a missing path, a wrong type, or an exception from
   * `getReferee` (printed) all give null, so callers only need a null check.
   */
  public final BEtsHardware2Program getHardware2Program(String strHardware2ProgramId)
  {
	  try
	  {
		  BEtsHardware2Program h2p = null;
		  BEtsImportableComponent c = getReferee(strHardware2ProgramId);
		  if (!(c instanceof BEtsHardware2Program))
		  {
			  // not found, or not a hardware-to-program element
			  return null;
		  }
		  h2p = (BEtsHardware2Program)c;

		  return h2p;
	  }
	  catch (Exception e)
	  {
		  e.printStackTrace();
	  }

	  return null;
  }

  /**
   * Recursively sums the group address children of every group range below the container. The
   * container itself contributes only when it is a group range. For example, an installation
   * holding range A with 3 addresses, where A holds range B with 2, gives 3 + 2 = 5.
   */
  private final int countGroupAddresses(IEtsGroupRangesContainer parentGroupRange)
  {
	  int groupAddressCount = 0;
	  if (parentGroupRange instanceof BEtsGroupRange)
	  {
		  BEtsGroupRange groupRange = (BEtsGroupRange)parentGroupRange;

		  groupAddressCount += groupRange.getChildren(BEtsGroupAddress.class).length;
	  }
	  BEtsGroupRange[] aGroupRanges = parentGroupRange.getGroupRanges();
	  for (int i = 0; i < aGroupRanges.length; i++)
	  {
		  groupAddressCount += countGroupAddresses(aGroupRanges[i]);
	  }

	  return groupAddressCount;
  }

  // depth is the depth at which the group ranges of parentGroupRange are placed; at depth 0 the container is the installation.
  private final void interpretGroupRangesAsImportedPoints(int depth, BKnxAddressStyleEnum groupAddressStyle, IEtsGroupRangesContainer parentGroupRange, BImportedPointGroup rootGroup, BEtsProjectFileImportJob importJob) throws Exception
  {
	  try
	  {
		  BImportedEtsProjectFile importedEtsProjectFile = importJob.getImportedEtsProjectFile();

		  // Records the deepest level reached: processing depth 2 makes the group depth at least
		  // 3.
		  if (importedEtsProjectFile != null && importedEtsProjectFile.getMaxGroupDepth() < depth + 1)
			  importedEtsProjectFile.setMaxGroupDepth(depth + 1);

		  BEtsGroupRange[] aGroupRanges = parentGroupRange.getGroupRanges();
		  // The null check covers containers whose `getGroupRanges` returns null;
		  // `countGroupAddresses` uses the same call without it.
		  if (aGroupRanges != null)
		  {
			  if (log.isTraceOn())
				  log.trace("Processing group ranges, aGroupRanges.length = \"" + String.valueOf(aGroupRanges.length) + '"');

			  for (int ig = 0; ig < aGroupRanges.length; ig++)
			  {
				  if (!importJob.getJobState().isRunning())
				  {
					  return;
				  }

				  if (log.isTraceOn())
					  log.trace("Processing group range number " + String.valueOf(ig) + " which is at slotpath " + aGroupRanges[ig].getSlotPath());

				  // stays blank unless set; reported in the error message
				  String knxId = "";

				  try
				  {
					  BEtsGroupRange knxGroupRange = aGroupRanges[ig];

					  knxId = knxGroupRange.getGroupRangeId();

					  BImportedPointGroup group = BImportedPointGroup.make(knxId, depth, knxGroupRange.getGroupRangeName());
					  String slotName = SlotPath.escape(group.getGroupName());

					  // group names aren't required to be unique, so append the range values
					  if (rootGroup.get(slotName) != null)
					  {
						  slotName = slotName + SlotPath.escape(" (" + knxGroupRange.getRangeStart() + " - " + knxGroupRange.getRangeEnd() + ')');
					  }

					  // still not unique, so append the id
					  if (rootGroup.get(slotName) != null)
					  {
						  slotName = slotName + SlotPath.escape(" {Id = '" + knxGroupRange.getGroupRangeId() + "'}");
					  }

					  // The group is attached before recursion, so nested groups and points are
					  // added to a component already in the tree.
					  rootGroup.add(slotName, group);
					  importJob.logMessage("Group - '" + SlotPath.unescape(slotName) + '\'');

					  // Nested ranges are processed before this range's own addresses, so
					  // subgroups are added to a group ahead of its points.
					  interpretGroupRangesAsImportedPoints(depth + 1, groupAddressStyle, knxGroupRange, group, importJob);

					  interpretGroupAddressesAsImportedPoints(depth + 1, groupAddressStyle, knxGroupRange, group, importJob);
				  }
				  catch (Exception exGeneral)
				  {
					  String strD = "iDepth = '" + String.valueOf(depth) + "' & parentGroupRange = '" + parentGroupRange.toString() + "'.";
					  String err = "There was a problem in 'interpretGroupRangesAsImportedPoints', looping through the 'GroupRanges' of an 'IEtsGroupRangesContainer' with KnxID = '" + knxId + "',  where " + strD;
					  // A failing range is recorded and the loop moves on to the next one. When
					  // adding the report returns true, the remaining ranges at this level are
					  // abandoned.
					  if (importJob.getImportProblemReports().add(err + "\n\r" + exGeneral.toString()))
					  {
						  return;
					  }
				  }
			  }
		  }
	  }
	  catch (Throwable ex)
	  {
		  ex.printStackTrace();
		  String strD = "iDepth = '" + String.valueOf(depth) + "' & parentGroupRange = '" + parentGroupRange.toString() + "'.";
		  throw new Exception("There was a problem in 'interpretGroupRangesAsImportedPoints' where " + strD, ex);
	  }
  }

  /**
   * Processes the group addresses of one range. An address becomes a point only when some
   * com-object reference points at it; otherwise it is just logged. Both cases advance the
   * progress counter.
   */
  private final void interpretGroupAddressesAsImportedPoints(int depth, BKnxAddressStyleEnum groupAddressStyle, BEtsGroupRange knxGroupRange, BImportedPointGroup group, BEtsProjectFileImportJob importJob) throws Exception
  {
	  BEtsGroupAddress[] aGroupAddresses = (BEtsGroupAddress[])knxGroupRange.getChildren(BEtsGroupAddress.class);

	  for (int ri = 0; ri < aGroupAddresses.length; ri++)
	  {
		  if (!importJob.getJobState().isRunning())
		  {
			  return;
		  }

		  // Collects context for the problem report as processing advances, so the report shows
		  // how far the address got before failing.
		  String exExtra = "";
		  try
		  {
			  exExtra += "/n/ri = '" + String.valueOf(ri) + '\'';

			  BEtsGroupAddress knxGroupAddress = aGroupAddresses[ri];

			  String raddressKnxId = knxGroupAddress.getGroupAddressId();
			  exExtra += "/n/raddressKnxId = '" + raddressKnxId + '\'';

			  // Reads the per-installation index built by `preFetchReferers`. Ids missing from it
			  // yield an empty array, which routes the address to the log-only branch.
			  BEtsImportableComponent[] aRefers = getReferers(raddressKnxId);
			  if (aRefers.length > 0)
			  {
				  BImportedPoint point = BImportedPoint.make(raddressKnxId, depth, knxGroupAddress.getGroupAddressName(), groupAddressStyle, knxGroupAddress.getAddress());

				  BKnxComObjectSizeEnum comObjectSize = BKnxComObjectSizeEnum.unknownSize;
				  BEtsComObjectPriorityEnum priority = BEtsComObjectPriorityEnum.DEFAULT;
				  // Start values before the referers are merged: unknown size, default priority,
				  // send-only, and all flags off. Each flag becomes true if any referer sets it.
				  boolean isSendNotReceive = true;
				  boolean isActive = false;
				  boolean readFlag = false;
				  boolean writeFlag = false;
				  boolean commFlag = false;
				  boolean transFlag = false;
				  boolean updateFlag = false;
				  boolean readOnInitFlag = false;

				  String strDataType = knxGroupAddress.getDatapointType();
				  for (int ir = 0; ir < aRefers.length; ir++)
				  {
					  BEtsImportableComponent refer = aRefers[ir];

					  // only if every reference (for this groupAddressKnxId) is a send (from us) can we claim send not receive
					  if (refer instanceof BEtsReceive)
					  {
						  isSendNotReceive = false;
					  }

					  BEtsComObjectInstanceRef cir = getInstanceRef(refer);

					  // The first size met is adopted even if it is unknown, and an unknown first
					  // size is replaced by the next one. Once a size is set, any referer
					  // reporting a different size throws, which the catch below turns into a
					  // problem report, so no point is made for that address.
					  BKnxComObjectSizeEnum objectSize = cir.getObjectSize(this);
					  if (comObjectSize.equals(BKnxComObjectSizeEnum.unknownSize))
					  {
						  comObjectSize = objectSize;
					  }
					  else if (!objectSize.equals(comObjectSize))
					  {
						  throw new IllegalStateException("Different 'ComObjectSize's found for GroupAddress " + raddressKnxId);
					  }

					  // The group address's own datapoint type wins. Otherwise the first non-empty
					  // type found among the referers is taken.
					  if (strDataType.equals(""))
						  strDataType = cir.getDatapointType(this);

					  BEtsComObjectPriorityEnum ethPriority = cir.getPriority(this);
					  // The priority with the highest ordinal among all referers is kept.
					  if (ethPriority.getOrdinal() > priority.getOrdinal())
					  {
						  priority = ethPriority;
					  }

					  isActive |= cir.getIsActive();
					  readFlag |= cir.getReadFlag(this);
					  writeFlag |= cir.getWriteFlag(this);
					  commFlag |= cir.getCommunicationFlag(this);
					  transFlag |= cir.getTransmitFlag(this);
					  updateFlag |= cir.getUpdateFlag(this);
					  readOnInitFlag |= cir.getReadOnInitFlag(this);
				  }

				  point.setComObjectSize(comObjectSize);
				  point.setPriority(priority);
				  point.setSendNotReceive(isSendNotReceive);

				  point.setIsActive(isActive);
				  point.setReadFlag(readFlag);
				  point.setWriteFlag(writeFlag);
				  point.setCommunicationFlag(commFlag);
				  point.setTransmitFlag(transFlag);
				  point.setUpdateFlag(updateFlag);
				  point.setReadOnInitFlag(readOnInitFlag);

				  exExtra += "/n/rdataPointType = '" + strDataType + '\'';
				  point.setDataValueTypeId(strDataType);

				  String slotName = SlotPath.escape(point.getPointName());

				  // add the address if necessary
				  if (group.get(slotName) != null)
				  {
					  slotName = slotName + SlotPath.escape(" (" + knxGroupAddress.getAddress() + ')');
				  }

				  // point names aren't required to be unique, so append the id if still needed
				  if (group.get(slotName) != null)
				  {
					  slotName = slotName + SlotPath.escape(" {Id = '" + knxGroupAddress.getGroupAddressId() + "'}");
				  }

				  group.add(slotName, point);
				  importJob.logMessage("Processed GroupAddress - '" + SlotPath.unescape(slotName) + '\'');
			  }
			  else
			  {
				  BKnxAddressStyleEnum addressStyle = groupAddressStyle;
				  BGroupAddress theGa = BGroupAddress.make(knxGroupAddress.getAddress(), addressStyle);
				  importJob.logMessage("Processed GroupAddress - '" + knxGroupAddress.getGroupAddressName() + "' (" + knxGroupAddress.getGroupAddressId() + ") " + '(' + theGa.getFriendlyAddress() + ')');
			  }
			  // Reached only when no exception occurred, so a failed address is not counted toward
			  // progress.
			  m_iCurrentAddress++;
			  updateProgress(importJob);
		  }
		  catch (Exception e)
		  {
			  e.printStackTrace();
			  String strD = "knxGroupRange = '" + knxGroupRange.toString() + "'.";
				  String err = "There was a problem in 'interpretGroupAddressesAsImportedPoints', looping through the 'aGroupAddresses' of a 'BEtsGroupRange' with KnxID = '" + knxGroupRange.getGroupRangeId() + "',  where iDepth = '" + String.valueOf(depth) + "' & " + strD + " exExtra = " + exExtra;
			  if (importJob.getImportProblemReports().add(err + "\n\r" + e.toString()))
			  {
				  // When adding the report returns true, the remaining addresses of this range are
				  // skipped; otherwise the loop goes on.
				  break;
			  }
		  }
	  }
  }

  /**
   * Maps a referer stored in `referersMap` to its com-object instance ref. Connectors (stored by
   * the pre-2.0 prefetch) map to their parent; refs stored directly (post-2.0 prefetch) map to
   * themselves. Any other type throws.
   */
  private static final BEtsComObjectInstanceRef getInstanceRef(BEtsImportableComponent refer)
  {
	  if (refer instanceof BEtsConnector)
	  {
		  return (BEtsComObjectInstanceRef)refer.getParent();
	  }
	  else if (refer instanceof BEtsComObjectInstanceRef)
	  {
		  return (BEtsComObjectInstanceRef)refer;
	  }
	  else
	  {
		  throw new BajaRuntimeException("Unrecognized referer type: " + refer.getClass().toString());
	  }
  }

  /**
   * Integer percentage of addresses handled so far; for example 37 of 150 gives 3700 / 150 = 24.
   */
  private final void updateProgress(BEtsProjectFileImportJob importJob)
  {
	  if (importJob != null)
	  {
		  importJob.updateProgress((m_iCurrentAddress*100) / m_iTotalAddresses);
	  }
  }

	/*
	 * **************************************************************************
	 * Find the sub object represented by strRefereeId, searching from this
	 * **************************************************************************
	 */
		public final BEtsImportableComponent getReferee(String strRefereeId) throws Exception
		{
			BEtsImportableComponent etsImportableComponent = null;

			if (!strRefereeId.equals(""))
			{
				if (log.isTraceOn())
					log.trace("Referee iD to scan for = " + strRefereeId);

				String[] asD = TextUtil.split(strRefereeId, '_');

				BEtsImportableComponent parentComp = this;

				String strCurrent = "";

				for (int i = 0; i < asD.length; i++)
				{
					strCurrent += (i == 0 ? "" : "_") + asD[i];

					// from the third part on, the rest of the id is joined into one slot name
					while (i > 1 && i < asD.length)
					{
						i++;

						if (i < asD.length)
						{
							strCurrent += '_' + asD[i];
						}
					}

					BValue oRef = parentComp.get(SlotPath.escape(strCurrent));
					if (oRef != null)
					{
						if (oRef instanceof BEtsImportableComponent)
						{
							parentComp = (BEtsImportableComponent)oRef;
						}
						else
						{
							String msg = "An object of type other than 'BEtsImportableComponent' has been found in the 'Referee' 'Slot Path', slotName = \"" + strCurrent + "\".  Its TYPE is \"" + oRef.getType().toString() + "\".";
							throw new Exception(msg);
						}
					}
					else
					{
						parentComp = null;
						break;
					}
				}
				etsImportableComponent = (parentComp != null) ? parentComp : null;
			}

			return etsImportableComponent;
		}

		/*
		 * **************************************************************************
		 * Collect the referers of all group addresses of an installation into referersMap
		 * **************************************************************************
		 */
		private final void preFetchReferers(BEtsInstallation installation)
		{
			// Chooses how referers are indexed from the target namespace ordinal of the enclosing
			// imported file. Ordinals below 6 use connector children; higher ones use the
			// space-separated group address link lists. Both fill `referersMap` keyed by full
			// group address id.
			int target = ((BImportedEtsProjectFile)getParent()).getEtsNamespace().getOrdinal();

			if (target < 6)
			{
				preFetchReferersPre20(installation);
			}
			else
			{
				preFetchReferersPost20(installation);
			}
		}

		private final void preFetchReferersPre20(BEtsInstallation installation)
		{
			// The map is replaced, not cleared, each time, so it only ever holds the current
			// installation. The project-wide address total is used as the initial capacity.
			referersMap = new HashMap(m_iTotalAddresses);

			BEtsArea[] aAreas = (BEtsArea[])installation.getChildren(BEtsArea.class);

			for (int ia = 0; ia < aAreas.length; ia++)
			{
				BEtsArea area = aAreas[ia];
				BEtsLine[] aLines = (BEtsLine[])area.getChildren(BEtsLine.class);

				for (int il = 0; il < aLines.length; il++)
				{
					BEtsLine line = aLines[il];
					BEtsDeviceInstance[] aDeviceInstances = (BEtsDeviceInstance[])line.getChildren(BEtsDeviceInstance.class);

					for (int id = 0; id < aDeviceInstances.length; id++)
					{
						BEtsDeviceInstance deviceInstance = aDeviceInstances[id];
						BEtsComObjectInstanceRef[] aComRefs = (BEtsComObjectInstanceRef[])deviceInstance.getChildren(BEtsComObjectInstanceRef.class);

						for (int ic = 0; ic < aComRefs.length; ic++)
						{
							BEtsComObjectInstanceRef comRef = aComRefs[ic];
							BEtsConnector[] aConnectors = (BEtsConnector[])comRef.getChildren(BEtsConnector.class);

							for (int cn = 0; cn < aConnectors.length; cn++)
							{
								BEtsConnector connector = aConnectors[cn];
								String strKey = connector.getGroupAddressRefId();
								// The key is the connector's group address ref id. Each id maps to
								// a list of connectors, in tree order, duplicates included.
								if (!referersMap.containsKey(strKey))
								{
									ArrayList referers = new ArrayList();
									referersMap.put(strKey, referers);
								}
								((ArrayList)referersMap.get(strKey)).add(connector);
							}
						}
					}
				}
			}
		}

		private final void preFetchReferersPost20(BEtsInstallation installation)
		{
			referersMap = new HashMap(m_iTotalAddresses);

			BEtsProject project = (BEtsProject)installation.getParent();
			// Link ids here are relative, so they are turned into full group address ids by adding
			// the project id, '-', the installation id and '_' in front. For example, project
			// "P1", installation "0" and link "GA-5" give "P1-0_GA-5". Keys must equal
			// `getGroupAddressId` for `getReferers` to find them.
			String strGroupTableId = project.getProjectId() + '-' + installation.getInstallationId() + '_';

			BEtsArea[] aAreas = (BEtsArea[])installation.getChildren(BEtsArea.class);

			for (int ia = 0; ia < aAreas.length; ia++)
			{
				BEtsArea area = aAreas[ia];
				BEtsLine[] aLines = (BEtsLine[])area.getChildren(BEtsLine.class);

				for (int il = 0; il < aLines.length; il++)
				{
					BEtsLine line = aLines[il];
					BEtsDeviceInstance[] aDeviceInstances = (BEtsDeviceInstance[])line.getChildren(BEtsDeviceInstance.class);

					for (int id = 0; id < aDeviceInstances.length; id++)
					{
						BEtsDeviceInstance deviceInstance = aDeviceInstances[id];
						BEtsComObjectInstanceRef[] aComRefs = (BEtsComObjectInstanceRef[])deviceInstance.getChildren(BEtsComObjectInstanceRef.class);

						for (int ic = 0; ic < aComRefs.length; ic++)
						{
							BEtsComObjectInstanceRef comRef = aComRefs[ic];

							String strGroupLinks = comRef.getGroupAddressLinks();
							// One com-object ref may link to several addresses and is then added
							// to several lists.
							String[] GroupAddressLinkIds = TextUtil.split(strGroupLinks, ' ');

							for (int ig = 0; ig < GroupAddressLinkIds.length; ig++)
							{
								String strKey = strGroupTableId + GroupAddressLinkIds[ig];

								if (!referersMap.containsKey(strKey))
								{
									ArrayList referers = new ArrayList();
									referersMap.put(strKey, referers);
								}
								((ArrayList)referersMap.get(strKey)).add(comRef);
							}
						}
					}
				}
			}
		}

		/**
		 * Returns a new array of the referers indexed for a full group address id. An empty id or
		 * an unknown id gives an empty array. Before any `preFetchReferers` call, `referersMap` is
		 * null, so the lookup throws; the exception is printed and rethrown.
		 */
		public final BEtsImportableComponent[] getReferers(String strKnxGroupAddressId) throws Exception
		{
			try
			{
				if (!strKnxGroupAddressId.equals(""))
				{
					ArrayList referers = (ArrayList)referersMap.get(strKnxGroupAddressId);
					if (referers != null)
					{
						return (BEtsImportableComponent[])referers.toArray(new BEtsImportableComponent[referers.size()]);
					}
				}

				return new BEtsImportableComponent[0];
			}
			catch (Exception e)
			{
				e.printStackTrace();

				throw e;
			}
		}

		  /**
		   * Finds a device instance by searching only the installation encoded in its id (see
		   * `getEtsInstallation`), scanning areas and lines linearly. It returns null for an empty
		   * id or no match.
		   */
		  public final BEtsDeviceInstance getDeviceInstanceById(String strId)
		  {
			  if (!strId.equals(""))
			  {
				  // The id must carry project and installation parts in the positions
				  // `getEtsInstallation` expects; a missing project or installation slot makes the
				  // calls below fail.
				  BEtsInstallation intallation = getEtsInstallation(strId);

				  BEtsArea[] aAreas = (BEtsArea[])intallation.getChildren(BEtsArea.class);
				  for (int ia = 0; ia < aAreas.length; ia++)
				  {
					  BEtsArea etsArea = aAreas[ia];
					  BEtsLine[] aLines = (BEtsLine[])etsArea.getChildren(BEtsLine.class);
					  for (int il = 0; il < aLines.length; il++)
					  {
						  BEtsLine etsLine = aLines[il];
						  BEtsDeviceInstance[] aDeviceInstances = (BEtsDeviceInstance[])etsLine.getChildren(BEtsDeviceInstance.class);
						  for (int id = 0; id < aDeviceInstances.length; id++)
						  {
							  BEtsDeviceInstance etsDeviceInstance = aDeviceInstances[id];

							  if (etsDeviceInstance.getDeviceInstanceId().equals(strId))
							  {
								  return etsDeviceInstance;
							  }
						  }
					  }
				  }
			  }

			  return null;
		  }

		  /**
		   * Looks up a mask version by id among the children of the "Ets Master Data" slot. It
		   * returns null when that slot is absent or no id matches.
		   */
		  public final BEtsMaskVersion getMaskVersion(String strMaskVersionId)
		  {
			  BEtsMaskVersion maskVersion = null;

			  BEtsMasterData masterData = (BEtsMasterData)get(SlotPath.escape("Ets Master Data"));
			  if (masterData != null)
			  {
				  BEtsMaskVersion[] aMaskVersions = (BEtsMaskVersion[])masterData.getChildren(BEtsMaskVersion.class);
				  for (int im = 0; im < aMaskVersions.length; im++)
				  {
					  if (aMaskVersions[im].getMaskVersionId().equals(strMaskVersionId))
					  {
						  return aMaskVersions[im];
					  }
				  }
			  }
			  else
			  {
				  return null;
			  }

			  return maskVersion;
		  }

		/**
		 * Derives slot names from fixed positions in the id: the first 6 characters name the
		 * project slot, and the text from index 7 up to the first '_' names the installation as
		 * "Installation Data - " plus that text. For example, "P-0001-0_X" gives project "P-0001"
		 * and installation "Installation Data - 0". Ids shorter than this, or without a '_' after
		 * index 7, throw.
		 */
		private final BEtsInstallation getEtsInstallation(String id)
		{
			String strProjectId = id.substring(0, 6);
			String strProjectName = "Installation Data - " + id.substring(7, id.indexOf('_'));

			BEtsImportableComponent etsProject = (BEtsImportableComponent)get(SlotPath.escape(strProjectId));
			BEtsImportableComponent etsInstallation = (BEtsImportableComponent)etsProject.get(SlotPath.escape(strProjectName));

			return (BEtsInstallation)etsInstallation;
		}


/*
 * **************************************************************************
 * Housekeeping / Initializers
 * **************************************************************************
 */
	private int m_iTotalAddresses;
	/**
	 * Group addresses handled so far in the current project, whether or not they became points.
	 */
	private int m_iCurrentAddress;

	/**
	 * Zeroes both progress counters; only the constructor calls it. The import entry point resets
	 * them itself for each project.
	 */
	private final void initCounters()
	{
		m_iTotalAddresses = 0;
		m_iCurrentAddress = 0;
	}

  public BEtsProjectFile()
  {
    super();
    initCounters();
	}
}
