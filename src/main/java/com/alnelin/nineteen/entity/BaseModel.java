/*
 * Empty class that declares no fields or methods.
 */
package com.alnelin.nineteen.entity;

public class BaseModel {
}
