/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.velnetec.rossmaxconnect;

public class DataBindingTriggerClass {
}
