/*
 * Global mutable flags held in static fields, both true by default.
 */
package com.alnelin.nineteen.config;

/**
 * Simple class that hosts the flags with default values
 */
public class ConfigFlags {
	public static boolean networkAvailable = true;
	public static boolean featureTwoEnabled = true;
}
