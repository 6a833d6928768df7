package com.taltalia.qvfun.push.getui;

import java.io.Serializable;

/**
 * The "aps" part of an alarm message. Serializable because AlarmMessage holds it as a field.
 */
public class AlarmMessageBody implements Serializable {
}
