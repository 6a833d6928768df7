package com.taltalia.publico.entity;

/**
 * One device of a transfer record.
 */
public class QvTransferDeviceInfo {
}
