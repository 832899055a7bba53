/*
 * Holds one public static integer that any class can read or write.
 */
package com.lanvenex;

public class AppConstants {

    public static int sharedValue;

}
