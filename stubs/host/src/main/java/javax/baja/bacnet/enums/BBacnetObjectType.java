// Stand-in for the host framework's BACnet object type enum: the standard object types by ordinal.
package javax.baja.bacnet.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BBacnetObjectType
  extends BFrozenEnum
{
  public static final int ANALOG_INPUT = 0;
  public static final int ANALOG_OUTPUT = 1;
  public static final int ANALOG_VALUE = 2;
  public static final int BINARY_INPUT = 3;
  public static final int BINARY_OUTPUT = 4;
  public static final int BINARY_VALUE = 5;
  public static final int CALENDAR = 6;
  public static final int COMMAND = 7;
  public static final int DEVICE = 8;
  public static final int EVENT_ENROLLMENT = 9;
  public static final int FILE = 10;
  public static final int GROUP = 11;
  public static final int LOOP = 12;
  public static final int MULTI_STATE_INPUT = 13;
  public static final int MULTI_STATE_OUTPUT = 14;
  public static final int NOTIFICATION_CLASS = 15;
  public static final int PROGRAM = 16;
  public static final int SCHEDULE = 17;
  public static final int AVERAGING = 18;
  public static final int MULTI_STATE_VALUE = 19;
  public static final int TREND_LOG = 20;
  public static final int LIFE_SAFETY_POINT = 21;
  public static final int LIFE_SAFETY_ZONE = 22;
  public static final int ACCUMULATOR = 23;
  public static final int PULSE_CONVERTER = 24;
  public static final int EVENT_LOG = 25;
  public static final int GLOBAL_GROUP = 26;
  public static final int TREND_LOG_MULTIPLE = 27;
  public static final int LOAD_CONTROL = 28;
  public static final int STRUCTURED_VIEW = 29;

  public static final BBacnetObjectType analogInput = new BBacnetObjectType(ANALOG_INPUT);
  public static final BBacnetObjectType analogOutput = new BBacnetObjectType(ANALOG_OUTPUT);
  public static final BBacnetObjectType analogValue = new BBacnetObjectType(ANALOG_VALUE);
  public static final BBacnetObjectType binaryInput = new BBacnetObjectType(BINARY_INPUT);
  public static final BBacnetObjectType binaryOutput = new BBacnetObjectType(BINARY_OUTPUT);
  public static final BBacnetObjectType binaryValue = new BBacnetObjectType(BINARY_VALUE);
  public static final BBacnetObjectType calendar = new BBacnetObjectType(CALENDAR);
  public static final BBacnetObjectType command = new BBacnetObjectType(COMMAND);
  public static final BBacnetObjectType device = new BBacnetObjectType(DEVICE);
  public static final BBacnetObjectType eventEnrollment = new BBacnetObjectType(EVENT_ENROLLMENT);
  public static final BBacnetObjectType file = new BBacnetObjectType(FILE);
  public static final BBacnetObjectType group = new BBacnetObjectType(GROUP);
  public static final BBacnetObjectType loop = new BBacnetObjectType(LOOP);
  public static final BBacnetObjectType multiStateInput = new BBacnetObjectType(MULTI_STATE_INPUT);
  public static final BBacnetObjectType multiStateOutput = new BBacnetObjectType(MULTI_STATE_OUTPUT);
  public static final BBacnetObjectType notificationClass = new BBacnetObjectType(NOTIFICATION_CLASS);
  public static final BBacnetObjectType program = new BBacnetObjectType(PROGRAM);
  public static final BBacnetObjectType schedule = new BBacnetObjectType(SCHEDULE);
  public static final BBacnetObjectType averaging = new BBacnetObjectType(AVERAGING);
  public static final BBacnetObjectType multiStateValue = new BBacnetObjectType(MULTI_STATE_VALUE);
  public static final BBacnetObjectType trendLog = new BBacnetObjectType(TREND_LOG);
  public static final BBacnetObjectType lifeSafetyPoint = new BBacnetObjectType(LIFE_SAFETY_POINT);
  public static final BBacnetObjectType lifeSafetyZone = new BBacnetObjectType(LIFE_SAFETY_ZONE);
  public static final BBacnetObjectType accumulator = new BBacnetObjectType(ACCUMULATOR);
  public static final BBacnetObjectType pulseConverter = new BBacnetObjectType(PULSE_CONVERTER);
  public static final BBacnetObjectType eventLog = new BBacnetObjectType(EVENT_LOG);
  public static final BBacnetObjectType globalGroup = new BBacnetObjectType(GLOBAL_GROUP);
  public static final BBacnetObjectType trendLogMultiple = new BBacnetObjectType(TREND_LOG_MULTIPLE);
  public static final BBacnetObjectType loadControl = new BBacnetObjectType(LOAD_CONTROL);
  public static final BBacnetObjectType structuredView = new BBacnetObjectType(STRUCTURED_VIEW);

  public static final BBacnetObjectType DEFAULT = analogInput;

  /** The object type of that ordinal; InvalidEnumException for an ordinal that is not one. */
  public static BBacnetObjectType make(int ordinal) { return (BBacnetObjectType)DEFAULT.getRange().get(ordinal, false); }
  public static BBacnetObjectType make(String tag) { return (BBacnetObjectType)DEFAULT.getRange().get(tag); }

  private BBacnetObjectType(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetObjectType.class);
}
