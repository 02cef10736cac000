package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics kit handed to Fabric.with. Nothing is reported.
 */
public class Crashlytics {
}
