package com.callavia.hundred.hundredcabs.config;

/**
 * App-wide settings. Every server URL is built from BASE_URL; a run or a test points it at
 * another backend with the system property "hundredcabs.backend" or by assigning it.
 */
public class Config {
    public static String BASE_URL = System.getProperty("hundredcabs.backend", "https://www.cityride.example/");
    // GST charged on outstation and group kilometre amounts, in percent.
    public static int gstPercent = 5;
}
