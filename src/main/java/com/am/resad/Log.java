package com.am.resad;

/**
 * Logging of the banner module: prints only while Ad.isLoggingEnabled().
 */
final class Log 
{
    public static void i(String message) {
        if (Ad.isLoggingEnabled()) {
            System.out.println(message);
        }
    }
    
    public static void e(String message) {
        if (Ad.isLoggingEnabled()) {
            System.err.println(message);
        }
    }
}
