package com.tridium.knxnetIp.xml;

import com.tridium.knxnetIp.knxDataDefs.IXmlImportableComponent;

import java.io.InputStream;
import java.util.Vector;

import javax.baja.log.Log;
import javax.baja.naming.SlotPath;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFloat;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Property;
import javax.baja.util.BTypeSpec;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

/**
 *  Imports selected components out of an XML file.
 */
public final class XmlImporter
{
   private static final Log log =Log.getLog( "knxnetIp.xmlImporter" );

   /**
    * Loads an instance from xmlStream.  Returns true if successful, or
    * false if not.  XML importer can be used for components
    * that implement IXmlImportableComponent.  The component itself
    * must implement IXmlImportableComponentSpec.
    */
   public final boolean loadFromInputStream( IXmlImporterHelper helper, InputStream in, long size, IXmlImportableComponent importee )
      throws Throwable
   {
      // version with nullspec just calls the version with a spec
      return loadFromInputStream( helper, in, size, importee, null );
   }

   /**
    * Loads an instance from xmlStream.  Returns true if successful, or
    * false if not.  XML importer can be used for components
    * that implement IXmlImportableComponent.  If no spec is given
    * then the component itself must implement IXmlImportableComponentSpec.
    */
   public final boolean loadFromInputStream( IXmlImporterHelper helper, InputStream in, long size, IXmlImportableComponent importee, IXmlImportableComponentSpec spec )
      throws Throwable
   {
      boolean success =false;

      // Make sure the incoming stream is valid
      if( in != null )
      {
         XParser xParser =null;
         try
         {
            // The stream is kept in a field so that progress can be read from it during the nested
            // recursive calls, which means one importer cannot run two imports at the same time.
            xmlInputStream = new XmlInputStream( in, size );

            xParser = XParser.make(  xmlInputStream );

            //Note that this preserves the parents of the passed in importee.
            success = loadFrom_XParser( helper, xParser, null, importee, spec );
         }
         catch( final Throwable t )
         {
            t.printStackTrace();

            String message =new StringBuffer( "ERROR: - An Exception occurred in function " )
               .append( "'loadFrom_XML_File(IXmlImporterHelper, BIFile)' in 'XmlImporter'." ).append( "\n\r" )
               .append( t.getMessage() )
               .toString();

            if( helper != null )
            {
               // The message is recorded with the helper before the rethrow, so the caller's
               // problem list holds it even if the throwable is swallowed further up.
               helper.getImportProblemReports().add( message );
            }

            // Failures are rethrown wrapped rather than returned as false, so a false return here
            // only means a null stream, a missing root element or a cancelled import.
            throw new Throwable( message, t );
         }
         finally
         {
            // The parser is closed before the counting stream, and both references are cleared so
            // the next call on this importer starts without a stale stream.
            if( xParser != null )
            {
               xParser.close();
               xParser =null;
            }

            if( xmlInputStream != null )
            {
               xmlInputStream.close();
               xmlInputStream =null;
            }
         }
      }
      return success;
   }

   /**
    * Loads an instance from xmlStream. Returns true if successful, or
    * false if not.  XML importer can be used for components
    * that implement IXmlImportableComponent.  If a parent is given
    * then the imported component is added to it.
    */
   private final boolean loadFrom_XParser( IXmlImporterHelper helper, XParser xParser, BComponent parent, IXmlImportableComponent importableComponent, IXmlImportableComponentSpec importeeSpec )
      throws Throwable
   {
      boolean success = false;

      if( xParser == null )
      {
         log.error( new StringBuffer( "ERROR - Unable to import '" )
            .append( importableComponent.asComponent().getTypeDisplayName( null ) )
            .append( "' because " )
            .append( "'xParser == null'" )
            .append( '.' )
            .toString() );
      }
      else
      {
         IXmlImportableComponent importee =importableComponent;

         IXmlImportableComponentSpec spec = importeeSpec;
         // Fall back to the importee itself as the spec
         if( spec == null && importee instanceof IXmlImportableComponentSpec )
         {
            spec = (IXmlImportableComponentSpec)importee;
         }

         if( spec == null )

         {
            String message = new StringBuffer( "Cannot load Component '" )
                                .append( importableComponent )
                                .append( "' from XML because it doesn't have any XML attribute to "
                                + "Property Slot imports specs.")
                               .toString();

            throw new IllegalArgumentException( message );
         }

         XmlPropertyImportSpec[] importSpecs = spec.getImportSpecs();
         if( log.isTraceOn() ) log.trace( "importSpecs.length = " + importSpecs.length );

         XmlChildImportSpec[]    childImportSpecs = spec.getImportChildSpecs();
         if( childImportSpecs == null ) childImportSpecs = new XmlChildImportSpec[ 0 ];
         if( log.isTraceOn() ) log.trace( "childImportSpecs.length = " + childImportSpecs.length );

         /////////////////////////////////
         // local variables
         /////////////////////////////////
         int iStartImportSpec =0;
         // The value -1 marks that the importee has not yet been attached to its parent. The first
         // element reached after all property specs are used does the attach and sets this to 0,
         // and child specs are only matched on later elements; an importee left with only optional
         // specs is attached at its end tag.
         int iStartChildImportSpec =-1;

         // Create a vector for storing the Opening and Closing tag names.
         Vector vOpenTags =new Vector( 1, 1 );

         // Load the 'xe' (BXElement) with the current xml element that is the
         // parent of all of the other xml elements we are interested in
         XElem xeParent =xParser.elem();

         // Make sure the current element is not 'null'.  If is is, step forward
         // one element.
         if( xeParent == null )
         {
            //If this is at the start of the file then step forward.
            if(   ( xParser.depth() == 0 )
               && ( xParser.type() != XParser.EOF ) )
            {
               xParser.next();
               xeParent =xParser.elem();
            }
         }


         // Progress is reported once per element level, using the bytes the parser has pulled so
         // far, not once per element.
         helper.updateProgress( xmlInputStream.getPercentRead() );


         if( xeParent == null )
         {
            log.error( new StringBuffer( "ERROR - Unable to import '" )
               .append( importableComponent.asComponent().getTypeDisplayName( null ) )
               .append( "' because " )
               .append( "'xe == null'" )
               .append( '.' )
               .toString() );
         }
         else
         {
            // finally variable
            XElem xe = null;

            success = true;

            // If the import is cancelled at any time then 'abortImport' will
            // become true.  Be sure to not do anything else with the import.
            boolean abortImport =helper.isCancelled();

            try
            {
               // The following loop walks through the xml file and pulls
               // out the attribute values.  Child elements are imported
               // by a recursive call.
               do
               {
                  // Cancellation is checked before each element is read, so a cancelled import
                  // stops at an element boundary and leaves whatever was already set or added in
                  // place.
                  abortImport =helper.isCancelled();
                  if( abortImport )
                  {
                     break;
                  }

                  // Load the 'xe' (BXElement) with the current element
                  xe =xParser.elem();

                  ////////////////////////////////////////////
                  // Entered an XML Element
                  if( xParser.type() == XParser.ELEM_START )
                  {
                     // Get the current xml element's tag name
                     String sTagName =xe.name();

                     // Push the tag name onto the stack for later verification
                     vOpenTags.add( new COpenTag( sTagName, xParser.depth() ) );

                     ////////////////////////////////////////////
                     // Loop through all of the import specs
                     int i = 0;
                     // Property specs are matched in order against consecutive start elements. The
                     // loop stops at the first spec whose element name differs, and the next
                     // element resumes from that spec, so specs must be listed in the same order
                     // as the elements appear in the file.
                     for( i = iStartImportSpec; i < importSpecs.length; i++ )
                     {
                        if( log.isTraceOn() )
                        {
                           log.trace( "iStart = " + iStartImportSpec );
                           log.trace( "i = " + i );
                        }
                        XmlPropertyImportSpec importSpec = importSpecs[ i ];

                        String sSpecElementName = importSpec.getElementName();
                        if( log.isTraceOn() )
                        {
                           log.trace( "sSpecElementName = " + sSpecElementName );
                           log.trace( "sTagName = " + sTagName );
                        }

                        ////////////////////////////////////////////
                        // If the import spec element name is the
                        // same as the xml element tag name being
                        // iterated then import the property.
                        if( sTagName.equals( sSpecElementName ) )
                        {
                           if( log.isTraceOn() )
                           {
                              log.trace( "propertySpec.getPropertyName() = " + importSpec.getPropertyName() );
                              log.trace( "propertySpec.getAttributeName() = " + importSpec.getAttributeName() );
                           }

                           String sPropertyName =importSpec.getPropertyName();
                           String sAttributeName =importSpec.getAttributeName();

                           // If an attribute or property name is blank
                           // then skip to the next spec
                           if( sPropertyName.equals( "" ) || sAttributeName.equals( "" ) )
                           {
                              // Here continue moves on to the next spec without leaving the loop,
                              // so a blank spec is skipped while the element stays current.
                              continue;
                           }

                           ////////////////////////////////////////////
                           // Get the new String value which defaults to the the initial value
                           String sNewVal = importSpec.getDefaultValue();
                           if( log.isTraceOn() ) log.trace( "sNewVal = '" + sNewVal + "' (default)" );

                           ////////////////////////////////////////////
                           // If the the element has the simple name
                           // specified for example:
                           //   'Value="MyVal"'
                           if( xe.attrIndex( sAttributeName ) != -1 )
                           {
                              sNewVal = xe.get( sAttributeName );
                           }
                           else
                           {
                              // At this point if the attribute requested is not
                              // optional and doesn't exist, this is an error and we
                              // shouldn't be able to continue.
                              if( !importSpec.getAttributeIsOptional() )
                              {
                                 StringBuffer Ex =
                                    new StringBuffer(
                                       new StringBuffer(
                                          "The mandatory attribute \"" )
                                       .append( sAttributeName )
                                       .append(  "\" of XML element \"")
                                       .append( sTagName )
                                       .append(  "\"" )
                                       .toString() );

                                 if( parent != null )
                                 {
                                    Property propertyInParent =  parent.getPropertyInParent();

                                    if( propertyInParent != null )
                                    {
                                       Ex.append(
                                          new StringBuffer(
                                             " (propertyInParent = \"" )
                                          .append( propertyInParent.getName() )
                                          .append( "\")" ).toString()
                                       );
                                    }
                                 }

                                 Ex.append( " is missing." );
                                 throw new Exception( Ex.toString() );
                              }
                              // A missing optional attribute falls back to the spec default, which
                              // is an empty string for specs built without one.
                              sNewVal = importSpec.getDefaultValue();
                           }

                           if( log.isTraceOn() ) log.trace( "sNewVal = '" + sNewVal + "'" );

                           // Set the property slot on the importee.
                           switch( getPropertySetType( importSpec ).getOrdinal() )
                           {
                              ////////////////////////////////////////////
                              case 1:
                                 if( importee.asComponent().get( importSpec.getPropertyName() ) instanceof BBoolean )
                                 {
                                    // In the string case a boolean property accepts "0" or "1", or
                                    // else "true" in any letter case. For example, "Yes" gives
                                    // false.
                                    if( sNewVal.equals( "0" ) || sNewVal.equals( "1" ) )
                                    {
                                       importee.asComponent().set( importSpec.getPropertyName(), BBoolean.make( sNewVal.equals( "1" ) ) );
                                    }
                                    else
                                    {
                                       importee.asComponent().set( importSpec.getPropertyName(), BBoolean.make( sNewVal.toLowerCase().equals( "true" ) ) );
                                    }
                                 }
                                 else
                                 {
                                    importee.asComponent().set( importSpec.getPropertyName(), BString.make( sNewVal ) );
                                 }
                                 break;
                              ////////////////////////////////////////////
                              case 2:
                                 if( importee.asComponent().get( importSpec.getPropertyName() ) instanceof BBoolean )
                                 {
                                    // In the integer case a boolean property is true only for
                                    // exactly "1", so "true" gives false.
                                    importee.asComponent().set( importSpec.getPropertyName(), BBoolean.make( sNewVal.equals( "1" ) ) );
                                 }
                                 else if( importee.asComponent().get( importSpec.getPropertyName() ) instanceof BFrozenEnum )
                                 {
                                    BFrozenEnum knxEnumeration = (BFrozenEnum)importee.asComponent().get( importSpec.getPropertyName() );

                                    // The attribute text is parsed as an ordinal, and the lookup
                                    // is made with the second argument false. A non-numeric value
                                    // makes BInteger.make fail, and that failure aborts the whole
                                    // import.
                                    importee.asComponent().set( importSpec.getPropertyName(), knxEnumeration.getRange().get( BInteger.make( sNewVal ).getInt(), false ) );
                                 }
                                 else if( importee.asComponent().get( importSpec.getPropertyName() ) instanceof BInteger )
                                 {
                                    importee.asComponent().set( importSpec.getPropertyName(), BInteger.make( sNewVal ) );
                                 }
                                 else if( importee.asComponent().get( importSpec.getPropertyName() ) instanceof BLong )
                                 {
                                    importee.asComponent().set( importSpec.getPropertyName(), BLong.make( sNewVal ) );
                                 }
                                 else
                                 {
                                    importee.asComponent().set( importSpec.getPropertyName(), BString.make( sNewVal ) );
                                 }
                                 break;
                              ////////////////////////////////////////////
                              case 3:
                                 if( importee.asComponent().get( importSpec.getPropertyName() ) instanceof BBoolean )
                                 {
                                    importee.asComponent().set( importSpec.getPropertyName(), BBoolean.make( sNewVal.toLowerCase().equals( "true" ) ) );
                                 }
                                 else if( importee.asComponent().get( importSpec.getPropertyName() ) instanceof BDouble )
                                 {
                                    importee.asComponent().set( importSpec.getPropertyName(), BDouble.make( sNewVal ) );
                                 }
                                 else if( importee.asComponent().get( importSpec.getPropertyName() ) instanceof BFloat )
                                 {
                                    importee.asComponent().set( importSpec.getPropertyName(), BFloat.make( sNewVal ) );
                                 }
                                 else if( importee.asComponent().get( importSpec.getPropertyName() ) instanceof BInteger )
                                 {
                                    importee.asComponent().set( importSpec.getPropertyName(), BInteger.make( sNewVal ) );
                                 }
                                 else if( importee.asComponent().get( importSpec.getPropertyName() ) instanceof BFrozenEnum )
                                 {
                                    // An empty value leaves the enum property unchanged, because
                                    // looking up an empty tag would not give a usable enum.
                                    if( !sNewVal.equals( "" ) )
                                    {
                                       // The helper may rewrite the text before it is looked up as
                                       // a tag in the enum's range.
                                       sNewVal = helper.preProcessEnumImport( importSpec, sNewVal );

                                       BFrozenEnum importeeEnum = (BFrozenEnum)importee.asComponent().get( importSpec.getPropertyName() );

                                       importee.asComponent().set( importSpec.getPropertyName(), importeeEnum.getRange().get( sNewVal ) );
                                    }
                                 }
                                 else
                                 {
                                    importee.asComponent().set( importSpec.getPropertyName(), BString.make( sNewVal ) );
                                 }
                                 break;
                              ////////////////////////////////////////////
                              // Default
                              default:
                           }
                        }
                        else
                        {
                           break;
                        }
                     }

                     ////////////////////////////////////////////
                     //  Finished importing simple properties from
                     //  the current xml element.  Loop back
                     //  around to the top and load up 'xe' with the new
                     //  xml element and get it ready for processing.
                     iStartImportSpec = i;

                     ////////////////////////////////////////////
                     // Import Child Elements
                     // 1st finish importing simple properties then analize child elements.
                     if( iStartImportSpec == importSpecs.length )
                     {
                        ////////////////////////////////////////////
                        // xParser.elem() has not been advanced over the 'childElement' tag.

                        ////////////////////////////////////////////
                        // 1st time - Add Newly Created Instance to the Parent
                        if( iStartChildImportSpec == -1 )
                        {
                           if( log.isTraceOn() )
                           {
                              log.trace( "importee.toDebugString() = " + importee.asComponent().toDebugString() );
                              log.trace( "importeeComponent.toDebugString() = " + importableComponent.asComponent().toDebugString() );
                              log.trace( "importeeSpec.getSlotName(importee.asComponent()) = " + spec.getSlotName( importee.asComponent() ) );
                           }

                           if( parent != null )
                           {
                              // The importee is attached only if it is not already parented and
                              // the spec's filter accepts it. If a slot of that name already
                              // exists, addChild returns the existing child, and later properties
                              // and children are then written to that child.
                              if( importee.asComponent().getParent() == null && spec.doesImporteeMatchFilter( parent, importee ) )
                              {
                                 importee = addChild( parent, importee, spec );
                              }
                           }

                           iStartChildImportSpec = 0;
                        }
                        else
                        {
                           if( childImportSpecs.length > 0 )
                           {
                              String sChildTagName = xe.name();

                              int iBreakChildSpecLoop =0;

                              ////////////////////////////////////////////
                              // Loop through all of the child import specs
                              for( int ii =iStartChildImportSpec; ii < childImportSpecs.length; ii++ )
                              {
                                 ////////////////////////////////////////////
                                 // Calculate the values needed for processing
                                 XmlChildImportSpec xmlChildImportSpec = childImportSpecs[ ii ];
                                 String sChildSpecElementName = xmlChildImportSpec.getElementName();
                                 String sSwallowGroupElemNames = xmlChildImportSpec.getSwallowGroupElemNames();
                                 if( log.isTraceOn() )
                                 {
                                    log.trace( "sTagName = " + sChildTagName );
                                    log.trace( "xeCurrent.attrSize() = " + xe.attrSize() );
                                 }

                                 ////////////////////////////////////////////
                                 // The following tags are to be swallowed.
                                 if( !sSwallowGroupElemNames.equals( "" ) )
                                 {
                                    // The swallow group might have the same group name
                                    // as the child import spec element name.  Check for this.
                                    if( ( !sSwallowGroupElemNames.equals( sChildSpecElementName ) ) || ( xe.attrSize() == 0 ) )
                                    {
                                       // The swallow group is a colon-separated list of wrapper
                                       // element names. A wrapper is stepped into without creating
                                       // anything, so child elements inside it are matched
                                       // directly.
                                       String[] sSwallowElemList = TextUtil.split( sSwallowGroupElemNames, ':' );
                                       for( int iE =0; iE < sSwallowElemList.length; iE++ )
                                       {
                                          String sSwallow =sSwallowElemList[ iE ];
                                          if( !sSwallow.equals( "" ) && ( sChildTagName.equals( sSwallow ) ) )
                                          {
                                             // Look at the next element.
                                             //
                                             // If the next element is a child element or a
                                             // closing tag, only than are allowed to continue.
                                             //
                                             // If a closing (end) element tag is encountered,
                                             // make sure it is the appropriate end tag for
                                             // the swallow group.
                                             //
                                             // If it is not then throw an exception.

                                             if( xParser.next() == XParser.EOF )
                                             {
                                                throw new BajaRuntimeException( "Unexpected 'EndOfFile' in the middle of importing '"
                                                   + xmlChildImportSpec.getChildClassName()
                                                   + "' child elements of '?'."
                                                );
                                             }
                                             else
                                             {
                                                // Forward check the next item
                                                if( xParser.type() == XParser.ELEM_START )
                                                {
                                                   // Read the next element and update the
                                                   // current tag name
                                                   xe = xParser.elem();
                                                   sChildTagName = xe.name();

                                                   vOpenTags.add( new COpenTag( sChildTagName, xParser.depth() ) );
                                                }
                                                else if( xParser.type() == XParser.ELEM_END )
                                                {
                                                   // An end tag right after a wrapper that has the
                                                   // wrapper's own name means the wrapper is empty, so
                                                   // child matching stops for this element.
                                                   if( xParser.elem().name().equals(
                                                         sChildTagName
                                                      )
                                                   )
                                                   {
                                                      // The flag carries the inner break out through the
                                                      // element-name loop, because a plain break would
                                                      // leave only the innermost loop.
                                                      iBreakChildSpecLoop = 1;
                                                      break;
                                                   }
                                                   else
                                                   {
                                                      throw new Exception(
                                                         "Expected 'ElementStart' [0x01], found instead '[0x0" +  xParser.type() + "]' in the middle of importing '" +
                                                         xmlChildImportSpec.getChildClassName() + "' child elements of '" + sChildTagName + "'."
                                                      );
                                                   }
                                                }
                                                else
                                                {
                                                   throw new Exception(
                                                      "Expected 'ElementStart' [0x01], found instead '[0x0" +  xParser.type() + "]' in the middle of importing '" +
                                                      xmlChildImportSpec.getChildClassName() + "' child elements of '" + sChildTagName + "'."
                                                   );
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }

                                 ////////////////////////////////////////////
                                 // An inner 'break' requires an outer
                                 // break as well.
                                 if( iBreakChildSpecLoop ==1 ) break;

                                 ////////////////////////////////////////////
                                 // Child Element Processing
                                 // If the tag name of the current element is
                                 // the same as the the current child spec
                                 // element name then import it and its children.
                                 if( sChildTagName.equals( sChildSpecElementName ) )
                                 {
                                    ////////////////////////////////////////////
                                    // At this point, 'xParser.elem()' has not been advanced over the 'childElement' tag.
                                    XElem xeCurrentChild =xParser.elem();

                                    ////////////////////////////////////////////
                                    // Skip the parent element itself.
                                    if( xeCurrentChild != xeParent )
                                    {
                                       if( xParser.type() == XParser.ELEM_START )
                                       {
                                          if( log.isTraceOn() ) log.trace( "xeCurrentChild.name() = " + xeCurrentChild.name() );

                                          // Instantiate the child type named by the spec
                                          BTypeSpec childTypeSpec =null;
                                          // A class name without a module prefix is looked up in
                                          // the knxnetIp module. For example, "Foo" becomes the
                                          // spec "knxnetIp:Foo".
                                          if( xmlChildImportSpec.getChildClassName().indexOf( ':' ) == -1 )
                                          {
                                             childTypeSpec =BTypeSpec.make( "knxnetIp", xmlChildImportSpec.getChildClassName() );
                                          }
                                          else
                                          {
                                             childTypeSpec =BTypeSpec.make( xmlChildImportSpec.getChildClassName() );
                                          }
                                          BObject childInstance =childTypeSpec.getInstance();
                                          IXmlImportableComponentSpec ixsNewChildSpec =null;
                                          IXmlImportableComponent newChildComponent =null;
                                          // A type that implements the spec interface acts as a
                                          // factory, and its newInstance supplies the component to
                                          // fill. Any other type must be an importable component
                                          // itself, or the cast fails.
                                          if( childInstance instanceof IXmlImportableComponentSpec )
                                          {
                                             ixsNewChildSpec = (IXmlImportableComponentSpec)childInstance;
                                             newChildComponent = ixsNewChildSpec.newInstance();
                                          }
                                          else
                                          {
                                             newChildComponent =(IXmlImportableComponent)childInstance;
                                          }

                                          try
                                          {
                                             // The recursive call shares this parser and returns
                                             // positioned on the child's closing tag. That end tag
                                             // is handled below by the nested call's own tag
                                             // stack, not by this one.
                                             loadFrom_XParser( helper, xParser, importee.asComponent(), newChildComponent, ixsNewChildSpec );
                                          }
                                          catch( Exception e )
                                          {
                                             e.printStackTrace();

                                             throw e;
                                          }

                                          xe = xParser.elem();

                                          String sChildTagNameAfter =xe.name();

                                          if( log.isTraceOn() )
                                          {
                                             log.trace( "xParser.type() = " + xParser.type() );
                                             log.trace( "After Children - sTagName = " + sChildTagNameAfter );
                                             log.trace( "vOpenTags.size() = " + vOpenTags.size() );
                                          }

                                       }
                                    }

                                    // Each element matches at most one child spec, and the first
                                    // matching spec in order wins.
                                    break;
                                 }
                              }
                           }
                        }
                     }
                  }

                  ////////////////////////////////////////////
                  // Finished Processing an XML Element
                  if( xParser.type() == XParser.ELEM_END )
                  {
                     // Save the current element found into 'xe'
                     xe = xParser.elem();

                     // Get the element's tag name
                     String sTagName = xe.name();

                     if( log.isTraceOn() )
                     {
                        log.trace( "ELEM_END - sTagName = " + sTagName );
                        log.trace( "vOpenTags.size() = " + vOpenTags.size() );
                     }

                     int iCount = vOpenTags.size();

                     // If the current element has no opening tag then it
                     // is malformed.  Throw an exception.
                     if( iCount > 0 )
                     {
                        // Get the element tag name that is being closed
                        COpenTag oTag = (COpenTag)vOpenTags.lastElement();

                        // A closing tag must match both the name and the depth of the most recent
                        // open tag at this level.
                        if( !sTagName.equals( oTag.tagName ) || ( xParser.depth() != oTag.tagDepth ) )
                        {
                           // We probably had a mixed closing tag.  In either case,
                           // it is an exception.
                           throw new Exception(
                              "Malformed XML, closing element tag '"                                         + sTagName +
                              "' doesn't match expected element tag '"                                       +
                              ( (COpenTag)vOpenTags.lastElement() ).tagName                                  +
                              "' at line "                                                                   +
                              xParser.line()                                                                 +
                              " column "                                                                     +
                              xParser.column() + '.'
                           );
                        }

                        // We may have really only encountered an opening tag with
                        // no child elements or actual data.  Remove the most
                        // recently added tag from the stack.
                        vOpenTags.removeElementAt( vOpenTags.size() - 1 );

                        // If the current element had only one set of tags
                        // then 'iCount' will be equal to 1.  In this case
                        // we are guaranteed to have reached a closing
                        // element tag.  Break, clean up the current
                        // element and return.
                        if( iCount == 1 )
                        {
                           // An importee not yet attached whose remaining specs are all optional
                           // (a Parameter without Memory) is attached at its own end tag.
                           while( iStartImportSpec < importSpecs.length && importSpecs[ iStartImportSpec ].getAttributeIsOptional() ) iStartImportSpec++;
                           if( iStartChildImportSpec == -1 && iStartImportSpec == importSpecs.length && parent != null
                              && importee.asComponent().getParent() == null && spec.doesImporteeMatchFilter( parent, importee ) )
                           {
                              addChild( parent, importee, spec );
                           }
                           break;
                        }
                     }
                     // If 'iCount' is zero then there are more closing
                     // tags than there are opening ones.
                     // Throw an exception.
                     else if( ( iCount == 0 ) )
                     {
                        throw new Exception(
                           "Malformed XML, excess closing element tag '" +
                           sTagName + "' found at line " + xParser.line() + " column " +
                           xParser.column() + '.'
                        );
                     }
                  }
               }  // Ripple through till EOF
               // The index checks can never fail, because both indexes stay within their array
               // lengths, so in practice the loop ends only on break, exception or EOF.
               while( ( iStartImportSpec <= importSpecs.length )
                  && ( iStartChildImportSpec <= childImportSpecs.length )
                  && ( xParser.next() != XParser.EOF ) );

               ////////////////////////////////////////////
               // Check to ensure all tags match up otherwise that
               // opening tag has never been closed.
               if( ( abortImport ==false ) && ( vOpenTags.size() > 0 ) )
               {
                  throw new Exception(
                     "Malformed XML, missing a closing element tag '" + ( ( COpenTag )
                     vOpenTags.lastElement() ).tagName + "' at line " +
                     xParser.line() + " column " + xParser.column() + '.'
                  );
               }
            }
            ////////////////////////////////////////////
            // Processed an unsuccessful XML import
            catch( Throwable t )
            {
               t.printStackTrace();

               String message = new StringBuffer()
                   .append( "A (\'Throwable\') Problem has occurred while importing an ETS project file." )
                   .append( "\n\rIn XmlImporter::loadFrom_XParser() " ).toString();

               message = new StringBuffer( message ).append( "\n\rt.toString() = '" )
                  .append( t.toString() )
                  .append( '\'' )
                  .toString();
               message = new StringBuffer( message ).append( "\n\rt.getMessage() = '" )
                  .append( t.getMessage() )
                  .append( '\'' )
                  .toString();

               helper.getImportProblemReports().add( message );

               // Each recursion level that the failure passes through adds one more problem report
               // and wraps the exception once more, so nested failures show up several times.
               throw new Throwable( message, t );
            }
            finally
            {
               if( xe != null )
               {
                  xe =null;
               }
            }

            ////////////////////////////////////////////
            // The import either finished or was cancelled.
            if( abortImport )
            {
               if( log.isTraceOn() ) log.trace( "The import was cancelled." );

               // A cancelled import returns false without throwing, and it leaves the components
               // that were already imported as they are.
               success =false;
            }
            else
            {
               if( log.isTraceOn() ) log.trace( new StringBuffer(
                    "OK - Able to import '" )
                  .append( importableComponent.asComponent().getTypeDisplayName( null ) )
                  .append( "' because xParser & xElem are not null." )
                  .toString()
               );
            }
         }
      }

      return success;
   }


   ////////////////////////////////////////////////////////////////
   // Property Set Type
   ////////////////////////////////////////////////////////////////

   private static final BXmlPropertySetTypeEnum getPropertySetType( XmlPropertyImportSpec importSpec )
   {
      BXmlPropertySetTypeEnum bpstePropertySetType =BXmlPropertySetTypeEnum.DEFAULT;
      // The attribute type ordinals map as follows: 7 and any unlisted value go to string, 2 goes
      // to bool and 5 goes to integer.
      switch( importSpec.getAttributeType().getOrdinal() )
      {
         // String
         case 7:
            bpstePropertySetType = BXmlPropertySetTypeEnum.string;
            break;

         // Boolean
         case 2:
            bpstePropertySetType = BXmlPropertySetTypeEnum.bool;
            break;
         // Integer
         case 5:
            bpstePropertySetType = BXmlPropertySetTypeEnum.integer;
            break;
         default:
            bpstePropertySetType = BXmlPropertySetTypeEnum.string;
            break;
      }
      return bpstePropertySetType;
   }


   ////////////////////////////////////////////////////////////////
   // Utility Methods
   ////////////////////////////////////////////////////////////////
   public static final IXmlImportableComponent addChild( BComponent importParent, IXmlImportableComponent importChild, IXmlImportableComponentSpec importeeSpec )
   {
      if( log.isTraceOn() )
      {
         log.trace( "importParent.toDebugString() = " + importParent.toDebugString() );
         log.trace( "importChild.toDebugString() = " + importChild.asComponent().toDebugString() );
      }

      ////////////////////////////////////////////
      // Get the name of the Slot where the import should be
      // created
      String sDestinationSlotName =SlotPath.escape( importeeSpec.getSlotName( importChild.asComponent() ) );
      // An empty slot name falls back to the escaped type display name followed by '?'.
      if( sDestinationSlotName.equals( "" ) )
      {
         sDestinationSlotName = new StringBuffer( SlotPath.escape( importChild.asComponent().getTypeDisplayName( null ) ) ).append( '?' ).toString();
      }

      ////////////////////////////////////////////
      // If the importParent doesn't already contain a property
      // by that name then add the imported child.  If it does,
      // copy the imported data into the existing child and
      // return that one.
      Property knxImporteeSlot = null;
      // If the slot name already exists, the imported data is copied into the existing child, and
      // that child is returned so that later writes reach the component that is actually in the
      // tree.
      if( ( knxImporteeSlot = importParent.getProperty( sDestinationSlotName ) ) == null )
      {
         importParent.add( sDestinationSlotName, importChild.asComponent() );
      }
      else
      {
         // copy the data from the pt into the slot
         ( (BComponent)importParent.get( knxImporteeSlot ) ).copyFrom( importChild.asComponent() );
         // The returned object replaces the instance passed in, which is then left detached.
         importChild = (IXmlImportableComponent)importParent.get( sDestinationSlotName );
      }

      return importChild;
   }

   private final void initialize()
   {
      xmlInputStream =null;
   }

   /**
    * Default Constructor
    */
   public XmlImporter()
   {
      initialize();
   }


   ////////////////////////////////////////////////////////////////
   // Inner Classes
   ////////////////////////////////////////////////////////////////
   private class COpenTag
   {
      public String tagName;
      public int tagDepth;

      private final void initialize()
      {
         tagName = "";
         tagDepth = -1;
      }

      public COpenTag( String tagName, int tagDepth )
      {
         super();
         initialize();

         this.tagName = tagName;
         this.tagDepth = tagDepth;
      }
   }

   ////////////////////////////////////////////////////////////////
   // Attributes
   ////////////////////////////////////////////////////////////////

   private XmlInputStream xmlInputStream;

}
