/*
 * Holds the package's C2D_MESSAGE permission name as one string constant.
 */
package com.zenbevex.alarmclock.free;

public final class Manifest {

  public static final class permission {
    public static final String C2D_MESSAGE = "com.zenbevex.alarmclock.free.permission.C2D_MESSAGE";
  }

}
