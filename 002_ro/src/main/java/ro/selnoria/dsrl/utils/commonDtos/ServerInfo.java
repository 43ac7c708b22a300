/*
 * Holds a snapshot of one server's CPU, memory and disk capacity and usage, plus its state, cloud
 * ID, MAC address and host name, as a mutable data holder. Values go in through setters and come
 * out through getters. No method computes or validates anything, so used and total figures are
 * never checked against each other. Every accessor does its one field read or write inside a try
 * block. Its catch passes any Throwable to the handler on ErrorStackTraceLoggingAspect.aspectOf()
 * and then rethrows the same Throwable.
 */
package ro.selnoria.dsrl.utils.commonDtos;

import aspects.ErrorStackTraceLoggingAspect;

public class ServerInfo {

    /**
     * Stored as a float with no unit fixed by this class, so producers and readers must agree on
     * one.
     */
    private float cpuFrequency;
    private int totalCpu;
    private float usedCpu;
    /**
     * Totals are ints while used amounts are floats, so a used reading such as 7.5 can sit beside
     * a whole-number total such as 16. Nothing ties the two to one unit or keeps used at or below
     * total.
     */
    private int totalMem;
    private float usedMem;
    private int totalDisk;
    private float usedDisk;
    /**
     * Int fields start at 0, so a freshly built object already reports this state until setState
     * is called.
     */
    public static final int STATE_PEND = 0;
    /**
     * Accepts any int through setState; nothing limits it to STATE_PEND or to any other set of
     * values.
     */
    private int state;
    private int cloudID;
    /**
     * macAddress and hostName stay null until set, so their getters can return null.
     */
    private String macAddress;
    private String hostName;

    /**
     * Leaves every numeric field at zero and both strings null; all data must be supplied through
     * the setters.
     */
    public ServerInfo() {
        super(); 
    }
 /**
  * The rethrow compiles without a throws clause because the try body can only throw unchecked
  * throwables. The caller receives the original Throwable after the handler runs, unless the
  * handler itself throws first.
  */
 public int getCloudID() { try { return this.cloudID; 	} catch (Throwable ae) { ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ae); throw ae; 	}}
 public float getCpuFrequency() { try { return this.cpuFrequency; } catch (Throwable ae) { ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ae); throw ae; }}
 /**
  * Stores the value as given, so negative or NaN frequencies are kept unchanged.
  */
 public void setCpuFrequency(float cpuFrequency) { try { this.cpuFrequency = cpuFrequency; } catch (Throwable ae) { ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ae); throw ae; }}
 public void setCloudID(int cloudID) { try { this.cloudID = cloudID; 	} catch (Throwable ae) { ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ae); throw ae; 	}}
 public String getMacAddress() { try { return this.macAddress; } catch (Throwable ae) { ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ae); throw ae; 	}}
 public void setMacAddress(String macAddress) { try { this.macAddress = macAddress; } catch (Throwable ae) { ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ae); throw ae; 	}}
 public String getHostName() { try { return this.hostName; 	} catch (Throwable ae) { ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ae); throw ae; 	}}
 public void setHostName(String hostName) { try { this.hostName = hostName; 	} catch (Throwable ae) { ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ae); throw ae; 	}}
 public int getTotalCpu() { try { return this.totalCpu; 	} catch (Throwable ae) { ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ae); throw ae; 	}}
 public void setTotalCpu(int totalCpu) { try { this.totalCpu = totalCpu; 	} catch (Throwable ae) { ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ae); throw ae; 	}}
 public float getUsedCpu() { try { return this.usedCpu; } catch (Throwable ae) { ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ae); throw ae; 	}}
 /**
  * Like every setter here, it overwrites the previous value with no range check or clamping.
  */
 public void setUsedCpu(float usedCpu) { try { this.usedCpu = usedCpu;     	} catch (Throwable ae) { ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ae); throw ae; 	}}
 public int getTotalMem() { try { return this.totalMem; 	} catch (Throwable ae) { ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ae); throw ae; 	}}
 public void setTotalMem(int totalMem) { try {this.totalMem = totalMem;	} catch (Throwable ae) { ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ae); throw ae; 	}}
 public float getUsedMem() { try { return this.usedMem; 	} catch (Throwable ae) { ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ae); throw ae; }}
 public void setUsedMem(float usedMem) { try { this.usedMem = usedMem; } catch (Throwable ae) { ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ae); throw ae; 	}}
 public int getTotalDisk() { try { return this.totalDisk; 	} catch (Throwable ae) { ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ae); throw ae; 	}}
 public void setTotalDisk(int totalDisk) { try { this.totalDisk = totalDisk; 	} catch (Throwable ae) { ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ae); throw ae; 	}}
 public float getUsedDisk() { try { return this.usedDisk; 	} catch (Throwable ae) { ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ae); throw ae; }}
 public void setUsedDisk(float usedDisk) { try { this.usedDisk = usedDisk; 	} catch (Throwable ae) { ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ae); throw ae; 	}}
 public int getState() { try { return this.state; 	} catch (Throwable ae) { ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ae); throw ae; 	}}
 /**
  * Stores any int. A later getState equals STATE_PEND only when 0 was passed.
  */
 public void setState(int state) { try { this.state = state; } catch (Throwable ae) { ErrorStackTraceLoggingAspect.aspectOf().ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(ae); throw ae; 	}}
}
