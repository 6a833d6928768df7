package com.taltalia.qvfun.me.bean;

/**
 * Display mode of the lists that can be edited: Normal opens an item, Edit selects it.
 */
public enum Mode {
    Normal,
    Edit
}
