/*
 * The state of a manager; only the free state is defined.
 */
package com.calrovia.ble.bean.constant;

public enum ManagerStatus {
    FREE
}
