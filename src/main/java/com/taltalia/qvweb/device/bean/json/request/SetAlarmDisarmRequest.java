/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class SetAlarmDisarmRequest {
}
