package com.tridium.knxnetIp.ets.project;

import com.tridium.knxnetIp.ets.BEtsImportableSubFileComponent;
import com.tridium.knxnetIp.ets.BEtsProjectFile;
import com.tridium.knxnetIp.ets.BEtsSubFileEntry;
import com.tridium.knxnetIp.ets.enums.BEtsAttributeTypeEnum;
import com.tridium.knxnetIp.ets.enums.BEtsGroupAddressStyleEnum;
import com.tridium.knxnetIp.ets.enums.BEtsNameSpaceEnum;
import com.tridium.knxnetIp.xml.XmlChildImportSpec;
import com.tridium.knxnetIp.xml.XmlPropertyImportSpec;

import java.util.Vector;

import javax.baja.naming.SlotPath;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
@NiagaraType
*/
/*
@NiagaraProperty(
  name = "xmlNameSpace",
  type = "BString",
  defaultValue = ""
)
*/
/*
@NiagaraProperty(
  name = "projectId",
  type = "BString",
  defaultValue = ""
)
*/
/*
@NiagaraProperty(
  name = "projectName",
  type = "BString",
  defaultValue = ""
)
*/
/*
@NiagaraProperty(
  name = "piProjectId",
  type = "BString",
  defaultValue = ""
)
*/
/*
@NiagaraProperty(
  name = "groupAddressStyle",
  type = "BEtsGroupAddressStyleEnum",
  defaultValue = BEtsGroupAddressStyleEnum.Unknown
)
*/
// *
//   <KNX xmlns="http://knx.org/xml/project/12"                                                           |<KNX Id="KNX"
//        CreatedBy="ETS4"                                                                                ||CreatedBy="ETS4"
//        xmlns:xs="http://www.w3.org/2001/XMLSchema"                                                     |ToolVersion="4.0.5"
//        xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance"                                           |xmlns="http://knx.org/xml/project/13"
//        xsi:schemaLocation="http://knx.org/xml/project/12 http://www.knx.org/xml/project/12/knx-project.xsd"|xsdVersion="12">
//     <Project                                                                                             ||<Project Id = "theProjectId">
//         Id = "theProjectId">
//       <ProjectInformation Name = "theProjectName"                                                        ||<ProjectInformation Name="theProjectName"
//                           GroupAddressStyle="ThreeLevel"                                                ||GroupAddressStyle="3Level" 
//                           ProjectId="x">                                                                |Guid="{theProjectGuid}">
//         </ProjectInformation>
//       </Project>
//     </KNX>
// 
// where 'xmlNameSpace'                        is stored in property 'xmlNameSpace'
//       'theProjectId'                        is stored in property 'projectId'
//       'theProjectName'                      is stored in property 'projectName'
//       'GroupAddressStyle="ThreeLevel"'      is stored in property 'groupAddressStyle'
//       'ProjectId="0"'                       is stored in property 'piProjectId'
/**/
public final class BEtsProject extends BEtsImportableSubFileComponent
{
  /*
  @NiagaraProperty(
    name = "xmlNameSpace",
    type = "BString",
    defaultValue = ""
  )
  */
  public String getXmlNameSpace()                    { return getString(xmlNameSpace); }
  public void setXmlNameSpace(String group)          { setString(xmlNameSpace, group, null); }
  /**
   * Taken from the xmlns attribute on the root KNX element, so it records which schema namespace
   * the file declares.
   */
  public static final Property xmlNameSpace          = newProperty(Flags.READONLY,"",null);
  
  /*
  @NiagaraProperty(
    name = "projectId",
    type = "BString",
    defaultValue = ""
  )
  */
  public String getProjectId()                    { return getString(projectId); }
  public void setProjectId(String group)          { setString(projectId, group, null); }
  public static final Property projectId          = newProperty(Flags.READONLY,"",null);
  
  /*
  @NiagaraProperty(
    name = "projectName",
    type = "BString",
    defaultValue = ""
  )
  */
  public String getProjectName()                    { return getString(projectName); }
  public void setProjectName(String group)          { setString(projectName, group, null); }
  public static final Property projectName          = newProperty(Flags.READONLY,"",null);
  
  /*
  @NiagaraProperty(
    name = "piProjectId",
    type = "BString",
    defaultValue = ""
  )
  */
  public String getPiProjectId()                    { return getString(piProjectId); }
  public void setPiProjectId(String group)          { setString(piProjectId, group, null); }
  /**
   * Taken from ProjectInformation ProjectId with default "0"; getSubFiles requires every
   * installation id to equal this and falls back to it when there are no installations.
   */
  public static final Property piProjectId          = newProperty(Flags.READONLY,"",null);
  
  /*
  @NiagaraProperty(
    name = "groupAddressStyle",
    type = "BEtsGroupAddressStyleEnum",
    defaultValue = BEtsGroupAddressStyleEnum.Unknown
  )
  */
  public BEtsGroupAddressStyleEnum getGroupAddressStyle()                    { return (BEtsGroupAddressStyleEnum)get(groupAddressStyle); }
  public void setGroupAddressStyle(BEtsGroupAddressStyleEnum group)          { set(groupAddressStyle, group, null); }
  /**
   * The default is Unknown, so a file that leaves out GroupAddressStyle can be told apart from one
   * that declares a style.
   */
  public static final Property groupAddressStyle          = newProperty(Flags.READONLY,BEtsGroupAddressStyleEnum.Unknown,null);
  
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEtsProject.class);
  
  
  ////////////////////////////////////////////////////////////////
  // Import
  ////////////////////////////////////////////////////////////////
  
  /*
  <KNX xmlns="http://knx.org/xml/project/12"                                                           |<KNX Id="KNX"
       CreatedBy="ETS4"                                                                                ||CreatedBy="ETS4"
       xmlns:xs="http://www.w3.org/2001/XMLSchema"                                                     |ToolVersion="4.0.5"
       xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance"                                           |xmlns="http://knx.org/xml/project/13"
       xsi:schemaLocation="http://knx.org/xml/project/12 http://www.knx.org/xml/project/12/knx-project.xsd"|xsdVersion="12">
    <Project                                                                                             ||<Project Id = "theProjectId">
        Id = "theProjectId">
      <ProjectInformation Name = "theProjectName"                                                        ||<ProjectInformation Name="theProjectName"
                          GroupAddressStyle="ThreeLevel"                                                ||GroupAddressStyle="3Level" 
                          ProjectId="x">                                                                |Guid="{theProjectGuid}">
      </ProjectInformation>
    </Project>
  </KNX>
  */
  
  /**
   * Gets property name used as ID for children.
   *
   * <p> Needed for resolving IDREFs
   */
  public String getIdPropertyName() { return projectId.getName(); }
  
  /**
   * Gets XML properties spec
   */
  public XmlPropertyImportSpec[] getImportSpecs() { return XML_PROPERTY_SPECS; }
  
  /**
   * Gets XML children spec
   */
  public XmlChildImportSpec[] getImportChildSpecs() { return emptyChildImportSpecs; }
  
  /**
   * Gets name as which this component is stored in the ets
   * zip archive; depends on the namespace ordinal.
   */
  public String getFileNameInZip(BEtsNameSpaceEnum nameSpace)
  {
    // Any ordinal not listed below returns the empty string rather than throwing an error.
    String s = "";
    switch(nameSpace.getOrdinal())
    {
      // Ordinals 1 and 2 use the capitalised entry name and ordinals 3 to 6 the lower-case one;
      // the entry lookup is exact, so the case matters.
      case 1:
      case 2:
      s = "Project.xml";
      break;
      
      case 3:
      case 4:
      case 5:
      case 6:
      s = "project.xml";
      break;
    } //^ switch(nameSpace.getOrdinal())
    
    return s;
  }
  
  /**
   * Gets list of installation sub files, using the target
   * namespace of the given project file.
   *
   * @param project    needed for deriving the xmlNameSpace from
   * @throws Exception
   */
  public BEtsSubFileEntry[] getSubFiles(BEtsProjectFile project) throws Exception
  {
    // The namespace comes from the project file, not from the xmlNameSpace slot.
    BEtsNameSpaceEnum nameSpace = project.getTargetNamespace();
    return getSubFiles(nameSpace);
  }
  
  /**
   * Gets list of installation sub files.
   *
   * @param nameSpace    needed for switching the FileNameInZip for different BEtsNameSpaceEnum
   * @throws Exception if an installation id differs from the piProjectId
   */
  public BEtsSubFileEntry[] getSubFiles(BEtsNameSpaceEnum nameSpace) throws Exception
  {
    Vector entries = new Vector(1,1);
    // Only direct children are scanned; any installation nested deeper is not listed.
    BEtsInstallation[] installations = (BEtsInstallation[]) getChildren(BEtsInstallation.class);
    
    if (installations.length > 0)
    {
      for(int i=0; i<installations.length; i++)
      {
        BEtsInstallation installation = installations[i];
        
        String id = installation.getInstallationId();
        // An installation whose id does not match the project id aborts the whole listing; no
        // entries are returned. The message says '0' because that is the default id, but the value
        // compared is piProjectId.
        if (!id.equals(getPiProjectId()))
          throw new Exception("A 'KNX Project Installation' has been found with InstallationId != \'0\', InstallationId = \'"+id+'\'');
        
        // build subfile item if id == projectId.
        BEtsSubFileEntry subFile = new BEtsSubFileEntry();
        subFile.childId = id;
        subFile.fileNameInZip = installation.getFileNameInZip(nameSpace);
        subFile.etsType = installation.getType();
        entries.add(subFile);
        
      }//^  for(int i=0...
    }
    else
    {
      // without Installation children the sub file is derived from piProjectId
      String piProjectId = getPiProjectId();
      if (!piProjectId.equals(""))
      {
        // The slot is looked up by the escaped id, which may differ from the "Installation Data -
        // " name given by BEtsInstallation.getSlotName.
        BEtsInstallation installation = (BEtsInstallation)get(SlotPath.escape(piProjectId));
        if (installation==null)
        {
          // This temporary installation is never added to the tree; it exists only to derive the
          // entry name, which is the id plus ".xml", for example "0.xml".
          installation = new BEtsInstallation();
          installation.setInstallationId(piProjectId);
        }
        
        BEtsSubFileEntry subFile = new BEtsSubFileEntry();
        subFile.childId = piProjectId;
        subFile.fileNameInZip = installation.getFileNameInZip(nameSpace);
        subFile.etsType = installation.getType();
        entries.add(subFile);
      }
        
    } //^ else

    // Returns an empty array, never null, when there are no installations and piProjectId is
    // empty.
    return (BEtsSubFileEntry[])entries.toArray(new BEtsSubFileEntry[0]);
  }
  
  
  /* ------------------------------------------------------------
   *  Import specifications
   * ------------------------------------------------------------ */

  /** XML attribute import specs */
  public final static XmlPropertyImportSpec[] XML_PROPERTY_SPECS =
  {
    XmlPropertyImportSpec.make(xmlNameSpace, "KNX", "xmlns", BEtsAttributeTypeEnum.xs_string),
    XmlPropertyImportSpec.make(projectId, "Project", "Id", BEtsAttributeTypeEnum.xs_ID),
    XmlPropertyImportSpec.make(projectName, "ProjectInformation", "Name", BEtsAttributeTypeEnum.knx_String50_t),
    XmlPropertyImportSpec.make(groupAddressStyle, "ProjectInformation", "GroupAddressStyle", BEtsAttributeTypeEnum.knx_GroupAddressStyle_t),
    XmlPropertyImportSpec.make(piProjectId, "ProjectInformation", "ProjectId", BEtsAttributeTypeEnum.xs_unsignedShort, true, "0")
  };
  
}
